/*
 * Tests ExtractUtil.extract, which cuts a container down to the entities with the given uids
 * together with their parents and what they contain, and, as the ExtractOptions say, the entities
 * they reference or that reference them, directly or through other added entities. chain() builds
 * a line of references to trace each option. The third argument chooses between changing a copy
 * and changing the container itself, and validation errors throw unless the options ignore them.
 */
package com.ibm.websphere.icp.plm.util;

import static com.ibm.websphere.icp.plm.Containers.container;
import static com.ibm.websphere.icp.plm.Containers.document;
import static com.ibm.websphere.icp.plm.Containers.item;
import static com.ibm.websphere.icp.plm.Containers.uids;
import static com.ibm.websphere.icp.plm.Containers.version;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.websphere.icp.plm.exception.InvalidPLMContainerException;

import commonj.sdo.DataObject;

import java.util.List;

import omg.org.plm20.informational.model.PLMContainer;

import org.junit.jupiter.api.Test;

class ExtractUtilTest {

	/**
	 * v1 names d1, which names v2, which names d2; d3 names v1, and v3 names d3.
	 */
	static PLMContainer chain() {
		DataObject pc = container();
		version(item(pc, "i1", "I1", "one"), "v1", "V1", "", 1, "d1");
		version(item(pc, "i2", "I2", "two"), "v2", "V2", "", 1, "d2");
		version(item(pc, "i3", "I3", "three"), "v3", "V3", "", 1, "d3");
		document(pc, "d1", "D1", "v2");
		document(pc, "d2", "D2", null);
		document(pc, "d3", "D3", "v1");
		return (PLMContainer)PLMServicesUtil.getPLMServicesType(pc);
	}

	/**
	 * Each call extracts from a fresh chain in place, so no call sees what another one removed.
	 */
	static List<String> extract(String uid, boolean required, boolean indirectRequired, boolean to, boolean indirectTo)
			throws Exception {
		ExtractUtil.ExtractOptions eo = ExtractUtil.newExtractOptions();
		eo.setIncludeRequiredReferencesOfEntitiesOfInterestOnly(required);
		eo.setIncludeRequiredReferencesOfAdditionalEntitiesOnly(indirectRequired);
		eo.setIncludeReferencesToEntitiesOfInterest(to);
		eo.setIncludeReferencesToAdditionalEntities(indirectTo);
		return uids(ExtractUtil.extract(chain(), List.of(uid), false, eo));
	}

	@Test
	void keepsTheEntitiesOfInterestWithWhatTheyContainAndTheirParents() throws Exception {
		// An item keeps the version it contains, and a version keeps its parent item.
		assertEquals(List.of("i2", "v2"), extract("i2", false, false, false, false));
		assertEquals(List.of("i1", "v1"), extract("v1", false, false, false, false));

		PLMContainer pc = chain();
		ExtractUtil.ExtractOptions eo = ExtractUtil.newExtractOptions();
		// With true, a copy is cut down and pc keeps all nine entities (three items, three
		// versions, three documents); with false, pc itself is cut down and returned.
		PLMContainer copy = ExtractUtil.extract(pc, List.of("d2"), true, eo);
		assertEquals(List.of("d2"), uids(copy));
		assertEquals(9, uids(pc).size());
		assertSame(pc, ExtractUtil.extract(pc, List.of("d2"), false, eo));
		assertNotSame(pc, copy);
		assertEquals(List.of("d2"), uids(pc));
	}

	@Test
	void addsTheReferencedAndReferencingEntitiesAsTheOptionsSay() throws Exception {
		// Required references of v1 add d1; going on through d1 adds v2 with its parent i2, and
		// then d2, which v2 names.
		assertEquals(List.of("i1", "v1", "d1"), extract("v1", true, false, false, false));
		assertEquals(List.of("i1", "v1", "i2", "v2", "d1", "d2"), extract("v1", true, true, false, false));
		// References to v1 add d3, which names it; going on, v3 names d3, so v3 and its parent i3
		// come too.
		assertEquals(List.of("i1", "v1", "d3"), extract("v1", false, false, true, false));
		assertEquals(List.of("i1", "v1", "i3", "v3", "d3"), extract("v1", false, false, true, true));
	}

	@Test
	void throwsForAnInvalidContainerUnlessValidationErrorsAreIgnored() throws Exception {
		PLMContainer pc = chain();
		// Adds a document naming a uid that no entity has; the validation record carries that
		// value as its uid.
		document(pc._getSDO(), "d4", "D4", "nowhere");
		ExtractUtil.ExtractOptions eo = ExtractUtil.newExtractOptions();
		InvalidPLMContainerException e = assertThrows(InvalidPLMContainerException.class,
				() -> ExtractUtil.extract(pc, List.of("d4"), true, eo));
		assertEquals("nowhere", e.getValidationRecords().get(0).getUid());

		// With errors ignored, the same extract goes through and keeps d4 alone.
		eo.setIgnoreValidationErrors(true);
		assertEquals(List.of("d4"), uids(ExtractUtil.extract(pc, List.of("d4"), true, eo)));
	}
}
