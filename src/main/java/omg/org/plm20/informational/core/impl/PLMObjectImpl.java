/*
 * Wraps an entity data object and reads and writes its uid as the string property "uid" of that
 * object.
 */
package omg.org.plm20.informational.core.impl;

import commonj.sdo.DataObject;

import omg.org.plm20.informational.core.PLMObject;

/**
 * Wraps a PLM entity, which has a uid.
 */
public class PLMObjectImpl extends PLMRootObjectImpl implements PLMObject {

	public PLMObjectImpl(DataObject sdo) {
		super(sdo);
	}

	public String getUid() {
		return _sdo.getString("uid");
	}

	public void setUid(String uid) {
		_sdo.setString("uid", uid);
	}
}
