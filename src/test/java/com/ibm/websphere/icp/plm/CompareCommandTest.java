/*
 * Checks CompareCommand on small containers built in each test, or taken from source() and
 * reference(), by the entities and relations it records and their statuses, in the
 * source-to-reference output and in the reference-only output. The three static helpers flatten an
 * output into sorted maps keyed by uid, relation or changed attribute, so a whole output is
 * checked with one assertEquals against Map.of. Further tests cover the options for reference-only
 * records and validation, NoMatchException with its partial result, the XML round trip, and
 * running one command twice.
 */
package com.ibm.websphere.icp.plm;

import static com.ibm.websphere.icp.plm.Containers.container;
import static com.ibm.websphere.icp.plm.Containers.document;
import static com.ibm.websphere.icp.plm.Containers.item;
import static com.ibm.websphere.icp.plm.Containers.reference;
import static com.ibm.websphere.icp.plm.Containers.source;
import static com.ibm.websphere.icp.plm.Containers.version;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.websphere.icp.plm.exception.InvalidPLMContainerException;
import com.ibm.websphere.icp.plm.model.CompareOutput;
import com.ibm.websphere.icp.plm.model.CompareResult;
import com.ibm.websphere.icp.plm.model.ModAttrValue;
import com.ibm.websphere.icp.plm.model.ObjectRecord;
import com.ibm.websphere.icp.plm.model.RelationRecord;
import com.ibm.websphere.icp.plm.model.impl.CompareResultImpl;
import com.ibm.websphere.icp.plm.validation.ValidationRecord;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XMLHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class CompareCommandTest {

	/** uid of each object record to its status */
	static Map<String, String> objects(CompareOutput output) {
		// A TreeMap compares equal to Map.of whatever the record order; a second record with the
		// same uid overwrites the first.
		Map<String, String> records = new TreeMap<String, String>();
		for (ObjectRecord record : output.getObjectRecord()) {
			records.put(record.getUid(), record.getCompareStatus());
		}
		return records;
	}

	/** "uid relation subEntityUid" of each relation record to its status */
	static Map<String, String> relations(CompareOutput output) {
		Map<String, String> records = new TreeMap<String, String>();
		for (RelationRecord record : output.getRelationRecord()) {
			// The key joins uid, relation name and sub-entity uid with spaces, for example "v1
			// documents d1".
			records.put(record.getUid() + " " + record.getRelationName() + " " + record.getSubEntityUid(), record.getCompareStatus());
		}
		return records;
	}

	/** "uid attrName" of each changed attribute to "srcValue/refValue" */
	static Map<String, String> changes(CompareOutput output) {
		Map<String, String> values = new TreeMap<String, String>();
		for (ObjectRecord record : output.getObjectRecord()) {
			for (ModAttrValue value : record.getModAttrValueList()) {
				// Each value reads source then reference, for example "Bolt M8/Bolt" for an item
				// whose name changed from Bolt.
				values.put(record.getUid() + " " + value.getAttrName(), value.getSrcValue() + "/" + value.getRefValue());
			}
		}
		return values;
	}

	static CompareResult compare(DataObject src, DataObject ref) throws Exception {
		CompareCommand command = new CompareCommand(src, ref);
		// Runs with null options, as most tests here do.
		command.compareContainers(null);
		return command.getCompareResult();
	}

	@Test
	void comparesTwoContainers() throws Exception {
		DataObject src = container();
		version(item(src, "i1", "I1", "Bolt"), "v1", "V1", "first", 1, "d1");
		document(src, "d1", "D1", "v1");
		DataObject ref = container();
		// The reference holds the same entities under other uids, r1, rv1 and rd1; the asserts
		// below show that each still matches, so matching does not go by uid.
		version(item(ref, "r1", "I1", "Bolt"), "rv1", "V1", "first", 1, "rd1");
		document(ref, "rd1", "D1", "rv1");

		CompareCommand command = new CompareCommand(src, ref);
		command.compareContainers(null);

		CompareOutput output = command.getCompareResult().getSourceTorefCompareOutput();
		assertEquals(Map.of("i1", "ENTITY_IN_BOTH_SOURCE_AND_REFERENCE", "v1", "ENTITY_IN_BOTH_SOURCE_AND_REFERENCE",
				"d1", "ENTITY_IN_BOTH_SOURCE_AND_REFERENCE"), objects(output));
		assertEquals(Map.of("i1 Item_version v1", "RELATION_IN_BOTH_SOURCE_AND_REFERENCE",
				"v1 documents d1", "RELATION_IN_BOTH_SOURCE_AND_REFERENCE",
				"d1 version v1", "RELATION_IN_BOTH_SOURCE_AND_REFERENCE"), relations(output));
		// getMappedRefUID gives the reference uid that a source entity matched.
		assertEquals("rv1", command.getMappedRefUID("v1"));
		// With null options the reference-only output exists but is empty here, since every
		// reference entity matched.
		assertEquals(Map.of(), objects(command.getCompareResult().getReferenceOnlyEntitiesAndRels()));
	}

	@Test
	void matchesNoEntityWhoseManyValuedKeyTheReferenceHoldsFewerOf() throws Exception {
		// The private props of the shared finder hold the key features per type; the finally block
		// puts the original key back, so no test runs with the changed one.
		Field field = PLMEntityFinder.class.getDeclaredField("props");
		field.setAccessible(true);
		Properties keys = (Properties)field.get(PLMEntityFinder.getInstance());
		String key = keys.getProperty("Item_version.PK");
		// With the many-valued documents as key, the source v1 holds d1 while the reference rv1
		// holds no document, so they do not match.
		keys.setProperty("Item_version.PK", "documents");
		try {
			DataObject src = container();
			version(item(src, "i1", "I1", "Bolt"), "v1", "V1", "first", 1, "d1");
			document(src, "d1", "D1", null);
			DataObject ref = container();
			version(item(ref, "r1", "I1", "Bolt"), "rv1", "V1", "first", 1);
			document(ref, "rd1", "D1", null);

			assertEquals("ENTITY_IN_SOURCE_ONLY", objects(compare(src, ref).getSourceTorefCompareOutput()).get("v1"));
		} finally {
			keys.setProperty("Item_version.PK", key);
		}
	}

	@Test
	void recordsEachKindOfChangeInTheSourceOutput() throws Exception {
		// Both fixtures come from the test helpers and are rebuilt on each call.
		CompareOutput output = compare(source(), reference()).getSourceTorefCompareOutput();

		assertEquals(Map.of("i1", "ENTITY_UPDATED_IN_SOURCE", "v1", "ENTITY_UPDATED_IN_SOURCE",
				"v3", "ENTITY_IN_SOURCE_ONLY", "d1", "ENTITY_IN_BOTH_SOURCE_AND_REFERENCE",
				"d3", "ENTITY_IN_SOURCE_ONLY"), objects(output));
		// Only changed attributes appear: the name of i1, and the description and revision of v1,
		// each as source/reference.
		assertEquals(Map.of("i1 name", "Bolt M8/Bolt", "v1 description", "second/first", "v1 revision", "2/1"),
				changes(output));
		assertEquals(Map.of("i1 Item_version v1", "RELATION_IN_BOTH_SOURCE_AND_REFERENCE",
				"i1 Item_version v3", "RELATION_IN_SOURCE_ONLY",
				"v1 documents d1", "RELATION_IN_BOTH_SOURCE_AND_REFERENCE",
				"v1 documents d3", "RELATION_IN_SOURCE_ONLY",
				"d1 version v3", "RELATION_IN_SOURCE_ONLY"), relations(output));
		// Index 1 is v1, so this assert also depends on the order in which the records are added.
		ObjectRecord v1 = output.getObjectRecord().get(1);
		assertEquals("rv1", v1.getRefUid());
		assertEquals("Item_version", v1.getEntityType());
	}

	@Test
	void recordsReferenceOnlyEntitiesAndRelations() throws Exception {
		CompareOutput output = compare(source(), reference()).getReferenceOnlyEntitiesAndRels();

		assertEquals(Map.of("rv2", "ENTITY_IN_REFERNCE_ONLY", "r4", "ENTITY_IN_REFERNCE_ONLY",
				"rv4", "ENTITY_IN_REFERNCE_ONLY", "rd2", "ENTITY_IN_REFERNCE_ONLY"), objects(output));
		// Each relation status says whether its entity and sub-entity are mapped or
		// reference-only: r1 matches i1 and rv2 is reference-only, giving
		// MAPPED_ENTITY_REFERENCE_SUBENTITY_RELATION, while rd1 and rv1 both match but their
		// relation exists only in the reference.
		assertEquals(Map.of("r1 Item_version rv2", "MAPPED_ENTITY_REFERENCE_SUBENTITY_RELATION",
				"rv1 documents rd2", "MAPPED_ENTITY_REFERENCE_SUBENTITY_RELATION",
				"r4 Item_version rv4", "REFERENCE_ENTITY_REFERENCE_SUBENTITY_RELATION",
				"rv4 documents rd1", "REFERENCE_ENTITY_MAPPED_SUBENTITY_RELATION",
				"rd1 version rv1", "MAPPED_ENTITY_MAPPED_SUBENTITY_RELATION_IN_REFERENCE_ONLY"), relations(output));
	}

	@Test
	void leavesOutReferenceOnlyRecordsWhenTheOptionsSaySo() throws Exception {
		CompareCommand command = new CompareCommand(source(), reference());
		// Options is an inner class, so it is created through the command; a fresh Options leaves
		// the reference-only output null, unlike null options in comparesTwoContainers.
		CompareCommand.Options options = command.new Options();
		command.compareContainers(options);
		assertNull(command.getCompareResult().getReferenceOnlyEntitiesAndRels());

		options.setIgnoreReferenceonlyEntitiesAndRelations(false);
		command.compareContainers(options);
		// The four records are rv2, r4, rv4 and rd2, as in
		// recordsReferenceOnlyEntitiesAndRelations.
		assertEquals(4, command.getCompareResult().getReferenceOnlyEntitiesAndRels().getObjectRecord().size());
	}

	@Test
	void throwsForAnInvalidContainerWhenValidationErrorsCount() throws Exception {
		DataObject src = source();
		// A second document with uid d1 makes the source's uids clash.
		document(src, "d1", "D9", null);
		DataObject ref = reference();
		// The IDREF value "rd1 nowhere" holds two uids; rd1 names an entity and nowhere does not.
		version(ref.getDataObject("Item.0"), "rv5", "V5", "bad", 1, "rd1 nowhere");

		// ignored by default
		compare(src, ref);

		// The bad source meets a fresh reference(), so the records come from the source alone, and
		// the first is the duplicate d1.
		CompareCommand command = new CompareCommand(src, reference());
		CompareCommand.Options options = command.new Options();
		options.setIgnoreValidationErrors(false);
		InvalidPLMContainerException e = assertThrows(InvalidPLMContainerException.class, () -> command.compareContainers(options));
		ValidationRecord duplicate = e.getValidationRecords().get(0);
		assertEquals("d1", duplicate.getUid());
		assertEquals("uid d1 is used by more than one entity", duplicate.getMessage());

		CompareCommand refCommand = new CompareCommand(source(), ref);
		e = assertThrows(InvalidPLMContainerException.class, () -> refCommand.compareContainers(options));
		// Only nowhere is reported, because rd1 is found in the reference.
		assertEquals(1, e.getValidationRecords().size());
		assertEquals("nowhere", e.getValidationRecords().get(0).getUid());
	}

	@Test
	void throwsNoMatchWithThePartResultWhenNothingMatches() throws Exception {
		// I1 and I2 differ as keys, so no entity matches.
		DataObject src = container();
		item(src, "i1", "I1", "Bolt");
		DataObject ref = container();
		item(ref, "r2", "I2", "Nut");

		CompareCommand command = new CompareCommand(src, ref);
		NoMatchException e = assertThrows(NoMatchException.class, () -> command.compareContainers(null));
		// The exception carries the very result object the command holds, so that result is
		// already set when it is thrown.
		assertSame(command.getCompareResult(), e.getObject());
		assertEquals(Map.of("i1", "ENTITY_IN_SOURCE_ONLY"), objects(command.getCompareResult().getSourceTorefCompareOutput()));
	}

	@Test
	void writesTheWholeResultAsXml() throws Exception {
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		// _serialize writes the whole result, which is read back and wrapped again in
		// CompareResultImpl.
		compare(source(), reference())._serialize(xml);

		DataObject read = XMLHelper.INSTANCE.load(new ByteArrayInputStream(xml.toByteArray())).getRootObject();
		CompareResult result = new CompareResultImpl(read);
		// Expected values come from fresh compare runs on fresh fixtures, since the helpers
		// flatten only the outputs.
		assertEquals(objects(compare(source(), reference()).getSourceTorefCompareOutput()), objects(result.getSourceTorefCompareOutput()));
		assertEquals(changes(compare(source(), reference()).getSourceTorefCompareOutput()), changes(result.getSourceTorefCompareOutput()));
		// The five relation records match those checked in
		// recordsReferenceOnlyEntitiesAndRelations.
		assertEquals(5, result.getReferenceOnlyEntitiesAndRels().getRelationRecord().size());
	}

	@Test
	void givesTheSameRecordsWhenRunTwice() throws Exception {
		CompareCommand command = new CompareCommand(source(), reference());
		command.compareContainers(null);
		CompareResult first = command.getCompareResult();
		// One command runs twice; the asserts compare the flattened maps, so they check statuses
		// and values by key, not the number of records.
		command.compareContainers(null);
		CompareResult second = command.getCompareResult();

		assertEquals(objects(first.getSourceTorefCompareOutput()), objects(second.getSourceTorefCompareOutput()));
		assertEquals(changes(first.getSourceTorefCompareOutput()), changes(second.getSourceTorefCompareOutput()));
		assertEquals(relations(first.getReferenceOnlyEntitiesAndRels()), relations(second.getReferenceOnlyEntitiesAndRels()));
	}
}
