package com.ibm.websphere.icp.plm;

import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import omg.org.plm20.informational.model.PLMContainer;

/**
 * Builds small PLM containers for the tests.
 */
public class Containers {

	/**
	 * The source of the shared case: item I1 with a changed name, its version V1 with a changed
	 * description and revision and a new IDREF to the new document D3, a new version V3, the
	 * document D1, whose version IDREF now names V3, and the new document D3.
	 */
	public static DataObject source() {
		DataObject src = container();
		DataObject i1 = item(src, "i1", "I1", "Bolt M8");
		version(i1, "v1", "V1", "second", 2, "d1 d3");
		version(i1, "v3", "V3", "new", 1, "d1");
		document(src, "d1", "D1", "v3");
		document(src, "d3", "D3", "v1");
		return src;
	}

	/**
	 * The reference of the shared case, with other uids: item I1 with the versions V1 and V2
	 * (deleted), item I4 (deleted) with its version V4, and the documents D1, naming V1, and D2
	 * (deleted).
	 */
	public static DataObject reference() {
		DataObject ref = container();
		DataObject r1 = item(ref, "r1", "I1", "Bolt");
		version(r1, "rv1", "V1", "first", 1, "rd1 rd2");
		version(r1, "rv2", "V2", "old", 1);
		version(item(ref, "r4", "I4", "Nut"), "rv4", "V4", "old", 1, "rd1");
		document(ref, "rd1", "D1", "rv1");
		document(ref, "rd2", "D2", null);
		return ref;
	}

	public static DataObject container() {
		return DataFactory.INSTANCE.create(PLMServicesUtil.PLM_NS, "PLMContainer");
	}

	public static DataObject item(DataObject container, String uid, String id, String name) {
		DataObject item = entity(container, "Item", uid, id);
		item.createDataObject("name").setString("value", name);
		return item;
	}

	public static DataObject version(DataObject item, String uid, String id, String description, int revision,
			String... documents) {
		DataObject version = entity(item, "Item_version", uid, id);
		version.setString("description", description);
		version.setInt("revision", revision);
		version.getList("documents").addAll(Arrays.asList(documents));
		return version;
	}

	public static DataObject document(DataObject container, String uid, String id, String version) {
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
	/**
	 * The uids of a container's entities in document order.
	 */
	public static List<String> uids(PLMContainer plmContainer) {
		CrossReferencer cr = new CrossReferencer(plmContainer);
		cr.crossreference(false);
		return new ArrayList<String>(cr.getUids());
	}

	public static String xml(DataObject dobj) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		PLMServicesUtil.serializeBO(dobj, stream);
		return stream.toString();
	}
}
