/*
 * Tests MergeUtil.merge, which folds pc2 into pc1: entities with the same id take pc2's attribute
 * values on pc1's entity, new entities are added, and IDREFs in them are rewritten to pc1 uids.
 * The third argument decides whether a copy of pc1 or pc1 itself is changed. Both the DataObject
 * and the PLMContainer forms are used, and results are checked by uid order, XPath lookups and
 * PLMServicesUtil.validate.
 */
package com.ibm.websphere.icp.plm;

import static com.ibm.websphere.icp.plm.Containers.document;
import static com.ibm.websphere.icp.plm.Containers.reference;
import static com.ibm.websphere.icp.plm.Containers.source;
import static com.ibm.websphere.icp.plm.Containers.uids;
import static com.ibm.websphere.icp.plm.Containers.version;
import static com.ibm.websphere.icp.plm.Containers.xml;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.websphere.icp.plm.exception.InvalidPLMContainerException;
import com.ibm.websphere.icp.plm.model.MergeOptions;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;

import commonj.sdo.DataObject;

import java.util.List;

import omg.org.plm20.informational.model.PLMContainer;

import org.junit.jupiter.api.Test;

class MergeUtilTest {

	/**
	 * Turns a container data object into its PLMContainer wrapper, which uids and validate take.
	 */
	static PLMContainer wrap(DataObject pc) {
		return (PLMContainer)PLMServicesUtil.getPLMServicesType(pc);
	}

	@Test
	void mergesAChangedContainerIntoItsReference() throws Exception {
		DataObject pc1 = reference();

		// With false, pc1 itself is changed and returned.
		DataObject merged = MergeUtil.merge(pc1, source(), false, null);

		assertSame(pc1, merged);
		assertEquals("Bolt M8", merged.getString("Item[uid='r1']/name/value"));
		assertEquals("second", merged.getString("Item[uid='r1']/Item_version[uid='rv1']/description"));
		assertEquals(2, merged.getInt("Item[uid='r1']/Item_version[uid='rv1']/revision"));
		// Nothing from pc1 is removed: rv2, r4, rv4 and rd2 stay, while v3 and d3 keep their uids
		// and go after pc1's existing versions and documents.
		assertEquals(List.of("r1", "rv1", "rv2", "v3", "r4", "rv4", "rd1", "rd2", "d3"), uids(wrap(merged)));
		assertEquals(List.of(), PLMServicesUtil.validate(wrap(merged)));
	}

	@Test
	void pointsTheIdrefsOfNewEntitiesAndNewRelationsAtPc1Uids() throws Exception {
		DataObject merged = MergeUtil.merge(reference(), source(), true, null);

		// V3 named d1 in pc2; in pc1 that document is rd1, so the IDREF is rewritten, and d3's
		// version v1 becomes rv1 the same way.
		assertEquals(List.of("rd1"), merged.getList("Item[uid='r1']/Item_version[uid='v3']/documents"));
		assertEquals("rv1", merged.getString("Document[uid='d3']/version"));
		// The existing value "rd1 rd2" stays one entry and the new relation to d3 is appended
		// beside it; rd1 now names the new version by its kept uid v3.
		assertEquals(List.of("rd1 rd2", "d3"), merged.getList("Item[uid='r1']/Item_version[uid='rv1']/documents"));
		assertEquals("v3", merged.getString("Document[uid='rd1']/version"));
	}

	@Test
	void givesNewEntitiesUidsThatPc1LacksAndFollowsThemInIdrefs() throws Exception {
		DataObject pc2 = source();
		// Adds a version uid rv1 and a document uid rd2 with new ids, so both clash with uids pc1
		// already uses for other entities.
		DataObject nested = pc2.getDataObject("Item.0");
		version(nested, "rv1", "V7", "new", 1, "rd2");
		document(pc2, "rd2", "D5", "rv1");

		// The merge renames them: rv1 becomes rv11 and rd2 becomes rd21, and the IDREFs between
		// the two follow the new uids.
		PLMContainer merged = MergeUtil.merge(wrap(reference()), wrap(pc2), true, new MergeOptions());

		assertEquals(List.of("r1", "rv1", "rv2", "v3", "rv11", "r4", "rv4", "rd1", "rd2", "d3", "rd21"), uids(merged));
		assertEquals(List.of("rd21"), merged._getSDO().getList("Item.0/Item_version[uid='rv11']/documents"));
		assertEquals("rv11", merged._getSDO().getString("Document[uid='rd21']/version"));
		assertEquals(List.of(), PLMServicesUtil.validate(merged));
	}

	@Test
	void changesACopyOrPc1ItselfAndGivesTheOtherContainerForANullOne() throws Exception {
		DataObject pc1 = reference();
		String before = xml(pc1);
		// With true, a copy is changed and pc1's XML stays as it was.
		DataObject copy = MergeUtil.merge(pc1, source(), true, null);
		assertNotSame(pc1, copy);
		assertEquals(before, xml(pc1));

		DataObject pc2 = source();
		// A null container on either side gives the other one back as the same object.
		assertSame(pc2, MergeUtil.merge(null, pc2, true, null));
		assertSame(pc1, MergeUtil.merge(pc1, null, true, null));
	}

	@Test
	void throwsForAnInvalidContainerUnlessInconsistenciesAreIgnored() throws Exception {
		DataObject pc2 = source();
		// A document naming a uid that no entity has; the validation record carries that dangling
		// value as its uid.
		document(pc2, "d9", "D9", "nowhere");
		MergeOptions mo = new MergeOptions();
		mo.setIgnoreInconsistencies(false);

		InvalidPLMContainerException e = assertThrows(InvalidPLMContainerException.class,
				() -> MergeUtil.merge(reference(), pc2, true, mo));
		assertEquals("nowhere", e.getValidationRecords().get(0).getUid());

		// Default MergeOptions do not throw for the same container, so inconsistencies are ignored
		// unless the flag is set to false.
		MergeUtil.merge(reference(), pc2, true, new MergeOptions());
	}
}
