package com.ibm.websphere.icp.plm;

import static com.ibm.websphere.icp.plm.Containers.container;
import static com.ibm.websphere.icp.plm.Containers.document;
import static com.ibm.websphere.icp.plm.Containers.item;
import static com.ibm.websphere.icp.plm.Containers.version;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.websphere.icp.plm.model.CompareOutput;
import com.ibm.websphere.icp.plm.model.ObjectRecord;
import com.ibm.websphere.icp.plm.model.RelationRecord;

import commonj.sdo.DataObject;

import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class CompareCommandTest {

	/** uid of each object record to its status */
	static Map<String, String> objects(CompareOutput output) {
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
			records.put(record.getUid() + " " + record.getRelationName() + " " + record.getSubEntityUid(), record.getCompareStatus());
		}
		return records;
	}

	@Test
	void comparesTwoContainers() throws Exception {
		DataObject src = container();
		version(item(src, "i1", "I1", "Bolt"), "v1", "V1", "first", 1, "d1");
		document(src, "d1", "D1", "v1");
		DataObject ref = container();
		version(item(ref, "r1", "I1", "Bolt"), "rv1", "V1", "first", 1);
		document(ref, "rd1", "D1", null);

		CompareCommand command = new CompareCommand(src, ref);
		command.compareContainers(null);

		CompareOutput output = command.getCompareResult().getSourceTorefCompareOutput();
		assertEquals(Map.of("i1", "ENTITY_IN_BOTH_SOURCE_AND_REFERENCE", "v1", "ENTITY_IN_BOTH_SOURCE_AND_REFERENCE",
				"d1", "ENTITY_IN_BOTH_SOURCE_AND_REFERENCE"), objects(output));
		assertEquals(Map.of("i1 Item_version v1", "RELATION_IN_BOTH_SOURCE_AND_REFERENCE",
				"v1 documents d1", "RELATION_IN_BOTH_SOURCE_AND_REFERENCE",
				"d1 version v1", "RELATION_IN_BOTH_SOURCE_AND_REFERENCE"), relations(output));
		assertEquals("rv1", command.getMappedRefUID("v1"));
	}
}
