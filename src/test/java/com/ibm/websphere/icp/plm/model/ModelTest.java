/*
 * Tests the compare-result model that ModelFactory creates: CompareResult holds CompareOutput
 * objects, which hold ObjectRecord and RelationRecord lists, and an ObjectRecord holds
 * ModAttrValue entries. Each wrapper is backed by an SDO DataObject reached through _getSDO, is
 * written as XML by _serialize, and can be rewrapped from a DataObject by
 * PLMCommonServicesUtil.getPLMServicesType or an Impl constructor. The tests check XML round
 * trips, that values written through a wrapper land in its DataObject, which types get wrapped,
 * and the defaults of the diff options.
 */
package com.ibm.websphere.icp.plm.model;

import static com.ibm.websphere.icp.plm.Containers.container;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.websphere.icp.plm.commonsvcs.GeneratedCommonWrapperList;
import com.ibm.websphere.icp.plm.model.impl.CalculateDiffOptionsImpl;
import com.ibm.websphere.icp.plm.model.impl.CompareOutputImpl;
import com.ibm.websphere.icp.plm.model.impl.CompareResultImpl;
import com.ibm.websphere.icp.plm.model.impl.ModAttrValueImpl;
import com.ibm.websphere.icp.plm.model.impl.ObjectRecordImpl;
import com.ibm.websphere.icp.plm.model.impl.RelationRecordImpl;
import com.ibm.websphere.icp.plm.util.PLMCommonServicesUtil;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModelTest {

	/**
	 * Always marks the value as a reference, which the read-back checks through isAReference.
	 */
	static ModAttrValue modAttrValue(String name, String src, String ref) {
		ModAttrValue value = ModelFactory.instance.createModAttrValue();
		value.setAttrName(name);
		value.setSrcValue(src);
		value.setRefValue(ref);
		value.setIsReference(true);
		return value;
	}

	@Test
	void writesTheRecordsAsXmlAndReadsThemBack() throws Exception {
		ObjectRecord objectRecord = ModelFactory.instance.createObjectRecord();
		objectRecord.setUid("i1");
		objectRecord.setRefUid("r1");
		objectRecord.setEntityType("Item");
		objectRecord.setCompareStatus("ENTITY_UPDATED_IN_SOURCE");
		objectRecord.addModAttrValue(modAttrValue("name", "new", "old"));
		RelationRecord relationRecord = ModelFactory.instance.createRelationRecord();
		relationRecord.setUid("i1");
		relationRecord.setRelationName("Item_version");
		relationRecord.setSubEntityUid("v1");
		relationRecord.setCompareStatus("RELATION_IN_SOURCE_ONLY");
		CompareOutput output = ModelFactory.instance.createCompareOutput();
		output.getObjectRecord().add(objectRecord);
		output.getRelationRecord().add(relationRecord);
		CompareResult result = ModelFactory.instance.createCompareResult();
		// Only the source-to-reference output is set, so the reference-only part reads back as
		// null.
		result.setSourceTorefCompareOutput(output);

		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		result._serialize(xml);
		// Loads the written XML with the SDO XMLHelper and takes the root object, which is then
		// rewrapped as a CompareResult.
		DataObject read = XMLHelper.INSTANCE.load(new ByteArrayInputStream(xml.toByteArray())).getRootObject();

		CompareResult readResult = (CompareResult)PLMCommonServicesUtil.getPLMServicesType(read);
		assertNull(readResult.getReferenceOnlyEntitiesAndRels());
		ObjectRecord readObject = readResult.getSourceTorefCompareOutput().getObjectRecord().get(0);
		// Gathers the fields into one list so that a single assertion reports all of them.
		assertEquals(List.of("i1", "r1", "Item", "ENTITY_UPDATED_IN_SOURCE"), List.of(readObject.getUid(),
				readObject.getRefUid(), readObject.getEntityType(), readObject.getCompareStatus()));
		ModAttrValue readValue = readObject.getModAttrValueList().get(0);
		assertEquals(List.of("name", "new", "old"), List.of(readValue.getAttrName(), readValue.getSrcValue(), readValue.getRefValue()));
		assertTrue(readValue.isAReference());
		RelationRecord readRelation = readResult.getSourceTorefCompareOutput().getRelationRecord().get(0);
		assertEquals(List.of("i1", "Item_version", "v1", "RELATION_IN_SOURCE_ONLY"), List.of(readRelation.getUid(),
				readRelation.getRelationName(), readRelation.getSubEntityUid(), readRelation.getCompareStatus()));
	}

	@Test
	void keepsTheModAttrValuesOfARecordInItsDataObject() {
		ObjectRecord record = ModelFactory.instance.createObjectRecord();
		record.addModAttrValue(modAttrValue("a", "1", "0"));
		// A null value is not added, so only one entry is counted.
		record.addModAttrValue(null);
		// A new wrapper over the same DataObject still sees the entry, which shows the list is
		// kept in the DataObject rather than in the wrapper.
		assertEquals(1, new ObjectRecordImpl(record._getSDO()).getModAttrValueList().size());

		// Setting the list replaces the earlier entry, so two values remain, not three.
		record.setModAttrValueList(List.of(modAttrValue("b", "2", "0"), modAttrValue("c", "3", "0")));
		List<ModAttrValue> values = new ObjectRecordImpl(record._getSDO()).getModAttrValueList();
		assertEquals(List.of("b", "c"), List.of(values.get(0).getAttrName(), values.get(1).getAttrName()));
		assertEquals(2, record.getModAttrValueList().size());
		// The DataObject stores the entries under the property modAttrValueList.
		assertEquals(2, record._getSDO().getList("modAttrValueList").size());
	}

	@Test
	void wrapsEachRecordTypeAndNoOther() {
		assertInstanceOf(CompareResultImpl.class, PLMCommonServicesUtil.getPLMServicesType(new CompareResultImpl()._getSDO()));
		assertInstanceOf(CompareOutputImpl.class, PLMCommonServicesUtil.getPLMServicesType(new CompareOutputImpl()._getSDO()));
		assertInstanceOf(ObjectRecordImpl.class, PLMCommonServicesUtil.getPLMServicesType(new ObjectRecordImpl()._getSDO()));
		assertInstanceOf(RelationRecordImpl.class, PLMCommonServicesUtil.getPLMServicesType(new RelationRecordImpl()._getSDO()));
		assertInstanceOf(ModAttrValueImpl.class, PLMCommonServicesUtil.getPLMServicesType(new ModAttrValueImpl()._getSDO()));
		// Types outside the compare-result model give null: an Options object, a PLM container,
		// and null itself.
		assertNull(PLMCommonServicesUtil.getPLMServicesType(ModelFactory.instance.createOptions()._getSDO()));
		assertNull(PLMCommonServicesUtil.getPLMServicesType(container()));
		assertNull(PLMCommonServicesUtil.getPLMServicesType(null));
	}

	@Test
	void addsThroughTheWrapperListToTheDataObject() {
		CompareOutput output = ModelFactory.instance.createCompareOutput();
		// The wrapper list is laid over the live list of the output's DataObject, so changes
		// through it go straight to that DataObject.
		GeneratedCommonWrapperList<ObjectRecord> list = new GeneratedCommonWrapperList<ObjectRecord>(
				output._getSDO().getList("objectRecord"));
		ObjectRecord record = ModelFactory.instance.createObjectRecord();
		record.setUid("x");

		list.add(record);

		// Adding stores the record's own DataObject, not a copy, and get wraps it again to read
		// the uid.
		assertSame(record._getSDO(), output._getSDO().getList("objectRecord").get(0));
		assertTrue(list.contains(record));
		assertEquals("x", list.get(0).getUid());
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		output._serialize(xml);
		// The added record is written with the rest of the output, with its uid as an element.
		assertTrue(xml.toString().contains("<uid>x</uid>"));
		list.remove(record);
		assertFalse(list.contains(record));
		// The removal shows through the output's own accessor as well.
		assertEquals(0, output.getObjectRecord().size());
	}

	@Test
	void readsTheDiffOptionsOfAGivenDataObject() throws Exception {
		// Only four options are set; the rest are left at their defaults for the read-back to
		// check.
		CalculateDiffOptions options = ModelFactory.instance.createCalculateDiffOptions();
		options.setIncludeSrcEntitiesDeleted(true);
		options.setExtractIncludeIndirectRefsTo(true);
		options.setExtractIncludeReqRefsOnly(false);
		options.setIgnoreValidationErrors(false);
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		options._serialize(xml);

		// The Impl constructor wraps a DataObject loaded from the written XML.
		CalculateDiffOptions read = new CalculateDiffOptionsImpl(
				XMLHelper.INSTANCE.load(new ByteArrayInputStream(xml.toByteArray())).getRootObject());
		assertTrue(read.isIncludeSrcEntitiesDeleted());
		assertTrue(read.isExtractIncludeIndirectRefsTo());
		assertFalse(read.isExtractIncludeReqRefsOnly());
		// Never set, yet it reads true, so its default is true, while the new-entities mode left
		// unset reads false.
		assertTrue(read.isExtractIncludeIndirectReqRefsOnly());
		assertFalse(read.isIncludeSrcEntitiesNew());
		assertFalse(read.isIgnoreValidationErrors());
	}
}
