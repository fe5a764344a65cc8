package com.ibm.websphere.icp.plm.model.impl;

import com.ibm.websphere.icp.plm.ClassInfo;
import com.ibm.websphere.icp.plm.FeatureInfo;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.model.ModAttrValue;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.io.OutputStream;

/**
 *      ModAttrValue implementation from the com.ibm.websphere.icp.plm.model.ModAttrValue interface 
 * 
 */
public class ModAttrValueImpl implements ModAttrValue, GeneratedWrapperClass {

	
	
    protected DataObject _sdo = null;
	
	/**
	 * Namespace and type name for the empty ModAttrValue data object.
	 */
	private static String MODATTRVALUE_NS = "http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/ModAttrValue";
	private static String MODATTRVALUE_BO_NAME = "ModAttrValue";
	
	/**
	   * Uses the DataObject to create a new ModAttrValueImpl
	   * @param DataObject sdo Data object to create the impl class from
	   */
	public ModAttrValueImpl(DataObject sdo){
		// Wraps the caller's data object without copying it.
		_sdo = sdo;
	}		
	
	/**
	   * Creates a new ModAttrValueImpl
	   */
	public ModAttrValueImpl(){
	    _sdo = DataFactory.INSTANCE.create(MODATTRVALUE_NS, MODATTRVALUE_BO_NAME);
	}	
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#_getSDO()
	 */
	public DataObject _getSDO() {
		return _sdo;
	}
	public void _serialize(OutputStream stream){
		PLMServicesUtil.serializeBO(_sdo, stream);
	}	
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_getParent()
	 */
	public Object _getParent() {
		return null;
	}

		/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#getAttrName()
	 */
	public java.lang.String getAttrName() {
		return _sdo.getString("attrName");
	}


	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#getRefValue()
	 */
	public java.lang.String getRefValue() {
		return _sdo.getString("refValue");
	}


	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#getSrcValue()
	 */
	public java.lang.String getSrcValue() {
		return _sdo.getString("srcValue");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#isAReference()
	 */
	public boolean isAReference() {
		// Reads the feature named isReference, which is also written by setIsReference.
		return _sdo.getBoolean("isReference");
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#setAttrName(java.lang.String)
	 */
	public void setAttrName(java.lang.String attrName) {
		_sdo.setString("attrName", attrName);
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#setIsReference(boolean)
	 */
	public void setIsReference(boolean isReference) {
		// The getter for this feature is isAReference, not isIsReference.
		_sdo.setBoolean("isReference", isReference);		
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#setRefValue(java.lang.String)
	 */
	public void setRefValue(java.lang.String refValue) {
		// A null value is passed straight to the data object. Delete and new records may leave the
		// source or reference value null.
		_sdo.setString("refValue", refValue);	
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModAttrValue#setSrcValue(java.lang.String)
	 */
	public void setSrcValue(java.lang.String srcValue) {
		_sdo.setString("srcValue", srcValue);
		
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_getClassInfo()
	 */
	public ClassInfo _getClassInfo() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_getParentSDO()
	 */
	public DataObject _getParentSDO() {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_get(com.ibm.websphere.icp.plm.FeatureInfo)
	 */
	public Object _get(FeatureInfo fi) {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_sdoGet(com.ibm.websphere.icp.plm.FeatureInfo)
	 */
	public Object _sdoGet(FeatureInfo fi) {
		return null;
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_set(com.ibm.websphere.icp.plm.FeatureInfo, java.lang.Object)
	 */
	public void _set(FeatureInfo fi, Object value) {
	}
	

}
