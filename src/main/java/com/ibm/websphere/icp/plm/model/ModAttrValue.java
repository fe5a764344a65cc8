package com.ibm.websphere.icp.plm.model;

import commonj.sdo.DataObject;

import java.io.OutputStream;

/**
 *           Attribute level change information.
 * 			 modAttrValue is used while modifying the business objects.  
 */
public interface ModAttrValue {
	
	/**
	 * Returns _sdo 
	 */
	public DataObject _getSDO();
	
	/**
	 * Serializes the BO to xml
	 * @param output - the stream to write the XML to.
	 */
	public void _serialize(OutputStream output);
	
    /**
     * Attribute name is the attrubute information
     * 
	 * @return
	 */
	public java.lang.String getAttrName();
	
	/**
	 * 
	 * @param _attrName
	 */
	public void setAttrName(java.lang.String _attrName);
	
    /**
	 * Content of the srcValue. This value is null in a delete scenario as there is no source data
	 * 
	 * @return
	 */
	public java.lang.String getSrcValue();
	/**
	 * Reference value is the original value in the case of a source modified record.
	 * ref value is null in a the following scenarios
		New record
		Updated record
		This is an optional value. This field will not be populated for any other operation.
	 * @return
	 */
    public java.lang.String getRefValue();
    
	/**
	 * This flag indicates the data in src value is a reference to another PLM obj data.
	 * 
	 * @return
	 */
	public boolean isAReference();
	
	/**
	 * 
	 * @param _srcValue
	 */
	public void setSrcValue(java.lang.String _srcValue);
	
	/**
	 * 
	 * @param _refValue
	 */
	public void setRefValue(java.lang.String _refValue);
	
	/**
	 * 
	 * @param _isReference
	 */
	public void setIsReference(boolean _isReference);
	 
	    
}
