/*
 * Wraps an SDO DataObject of the Options type, which carries one boolean flag,
 * ignoreValidationErrors, read and written by property name. The object is either supplied or
 * created empty through DataFactory, and serialization passes it to PLMServicesUtil. The generic
 * feature and parent methods return null or do nothing.
 */
package com.ibm.websphere.icp.plm.model.impl;

import com.ibm.websphere.icp.plm.ClassInfo;
import com.ibm.websphere.icp.plm.FeatureInfo;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.model.Options;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.io.OutputStream;

public class OptionsImpl implements Options, GeneratedWrapperClass{

	protected DataObject _sdo = null;
	private static String OPTIONS_NS = "http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/Options";
    private static String OPTIONS_BO_NAME = "Options";

    public OptionsImpl( DataObject sdo)
    {
    	// Unlike the no-argument constructor, this stores whatever it is given, including null.
    	this._sdo = sdo;
    }
    public OptionsImpl()
    {
    	_sdo = DataFactory.INSTANCE.create(OPTIONS_NS,OPTIONS_BO_NAME);
    }
	public DataObject _getSDO() {
		return _sdo;
	}

	public void _serialize(OutputStream os)
    {
        PLMServicesUtil.serializeBO(_sdo, os);
    }
	public boolean isIgnoreValidationErrors() {
		return _sdo.getBoolean("ignoreValidationErrors");
	}
	public void setIgnoreValidationErrors(boolean value) {
		_sdo.setBoolean("ignoreValidationErrors",value);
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
	public Object _sdoGet(FeatureInfo fi) {
		return null;
	}
	public void _set(FeatureInfo fi, Object value) {
		
	}
	
	

}
