package com.ibm.websphere.icp.plm.model;

import commonj.sdo.DataObject;

import java.io.OutputStream;
import java.util.List;

/**
 *    A change record contains the CRUDQ operation to be performed, the
 *  entity's uniq id, UniqId, entity type, entityType, and a list of attribute
 *  values containing attribute name attrName and the two compared values 
 *  of the attribute, that is srcValue  - for value from Source and refenceValue for the value
 *  from Reference.
 *  ObjectRecord  is part of both requests and responses. When sent in a request it 
 *  contains the operations requested. In a response, the Object Record holds
 *  the information about the compared status.
 *  
 */

public interface ObjectRecord {
	
	
	/**
	 * Returns _sdo 
	 */
	public DataObject _getSDO();
	
	/**
	 * The uid of the entity.
	 * 
	 * @return
	 */
	public java.lang.String getUid();
	
	/**
	 * Serializes the BO to xml
	 * @param output - the stream to write the XML to.
	 */
	public void _serialize(OutputStream output);
	
	/**
	 * The entity type of the entity.
	 * 
	 * @return
	 */
	public java.lang.String getEntityType();
	
	/**
	 * The uid of the entity on the reference side.
	 * 
	 * @return
	 */
	public java.lang.String getRefUid();
	
	/**
	 * The comparison status of the entity.
	 * 
	 * @return indicates the comparison status determined by the compare API. The status of the entity, New, Deleted or Updated or Inactive
	 */
	public java.lang.String getCompareStatus();
	
	/**
	 * 
	 * @param _uid
	 */
	public void setUid(java.lang.String _uid);
	
	/**
	 * 
	 * @param _entityType
	 */
	public void setEntityType(java.lang.String _entityType);
	
	/**
	 * Adds an attribute value to the modAttrValueList
	 * @param av
	 */
	public void addModAttrValue(ModAttrValue av);
	


	/**
	 * 
	 * @param modAttrValueList
	 */
	public void setModAttrValueList(List<ModAttrValue> modAttrValueList);
	
	/**
	 * 
	 * @param compareStatus
	 */
	public void setCompareStatus(java.lang.String compareStatus);

	/**
	 * 
	 * @param refUid
	 */
	public void setRefUid(java.lang.String refUid);
	
	/**
	 * 
	 * @return
	 */
	
	public List<ModAttrValue> getModAttrValueList();

}
