package com.ibm.websphere.icp.plm;

import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.util.Arrays;

/**
 * Builds small PLM containers for the tests.
 */
class Containers {

	static DataObject container() {
		return DataFactory.INSTANCE.create(PLMServicesUtil.PLM_NS, "PLMContainer");
	}

	static DataObject item(DataObject container, String uid, String id, String name) {
		DataObject item = entity(container, "Item", uid, id);
		item.createDataObject("name").setString("value", name);
		return item;
	}

	static DataObject version(DataObject item, String uid, String id, String description, int revision,
			String... documents) {
		DataObject version = entity(item, "Item_version", uid, id);
		version.setString("description", description);
		version.setInt("revision", revision);
		version.getList("documents").addAll(Arrays.asList(documents));
		return version;
	}

	static DataObject document(DataObject container, String uid, String id, String version) {
		DataObject document = entity(container, "Document", uid, id);
		document.setString("version", version);
		return document;
	}

	private static DataObject entity(DataObject parent, String type, String uid, String id) {
		DataObject entity = parent.createDataObject(type);
		entity.setString("uid", uid);
		entity.setString("id", id);
		return entity;
	}
}
