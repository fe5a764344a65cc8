/*
 * Wraps an SDO DataObject of the RelationRecord type and exposes its compareStatus, relationName,
 * uid and subEntityUid strings through accessors keyed by property name. The object is either
 * passed in or created empty through DataFactory from the namespace and name constants, and
 * _serialize hands it to PLMServicesUtil. The generic feature, parent and class-info methods
 * return null or do nothing, so values are reached only through the named accessors.
 */
package com.ibm.websphere.icp.plm.model.impl;

import com.ibm.websphere.icp.plm.ClassInfo;
import com.ibm.websphere.icp.plm.FeatureInfo;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.model.RelationRecord;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.io.OutputStream;

public class RelationRecordImpl implements RelationRecord, GeneratedWrapperClass {

	protected DataObject _sdo = null;
    private static String RELATIONRECORD_NS = "http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/RelationRecord";
    private static String RELATIONRECORD_BO_NAME = "RelationRecord";
    
    public RelationRecordImpl(DataObject sdo)
    {
    	// There is no null check here, so a null data object is stored as given.
    	this._sdo = sdo;
    }
    public RelationRecordImpl()
    {
    	_sdo = DataFactory.INSTANCE.create(RELATIONRECORD_NS,RELATIONRECORD_BO_NAME);
    }
    
    public DataObject _getSDO() {
		return _sdo;
	}

	public void _serialize(OutputStream os)
    {
        PLMServicesUtil.serializeBO(_sdo, os);
    }
	public ClassInfo _getClassInfo() {
		return null;
	}
	public Object _get(FeatureInfo fi) {
		return null;
	}
	public Object _getParent() {
		return null;
	}
	public DataObject _getParentSDO() {
		return null;
	}
	/**
	 * Unlike ObjectRecordImpl, this returns null without looking up the container.
	 */
	public Object _sdoGet(FeatureInfo fi) {
		return null;
	}
	public void _set(FeatureInfo fi, Object value) {
		
	}
	public String getCompareStatus() {
		return _sdo.getString("compareStatus");
	}
	public String getRelationName() {
		return _sdo.getString("relationName");
	}
	public String getUid() {
		return _sdo.getString("uid");
	}
	public void setCompareStatus(String value) {
		_sdo.setString("compareStatus", value);
	}
	public void setRelationName(String value) {
		_sdo.setString("relationName", value);
	}
	public void setUid(String value) {
		_sdo.setString("uid",value);
	}
	public String getSubEntityUid() {
		return _sdo.getString("subEntityUid");
	}
	public void setSubEntityUid(String value) {
		_sdo.setString("subEntityUid", value);
	}

}
