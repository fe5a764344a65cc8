package com.ibm.websphere.icp.plm.model;

import commonj.sdo.DataObject;

import java.io.OutputStream;

/**
 *    A change record contains the CRUDQ operation to be performed, 
 *  entity's uniq id, UniqId, entity type, SubEntityType, and the targetUid
 *  of the entity to which the relationship exists.
 */

public interface RelationRecord {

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
	 * A globalId used to uniq identify the PLM business objects.
	 * 
	 * @return
	 */
	public java.lang.String getUid();
	
	/**
	 * 
	 * @param _uid
	 */
	public void setUid(java.lang.String _uid);
	
	
	/**
	 * The uid of the secondary entity.
	 * 
	 * @return
	 */
	public java.lang.String getSubEntityUid();
	
	/**
	 * Relation name connecting the base entity and the subentity.
	 * 
	 * @return
	 */
	public java.lang.String getRelationName();
	
	/**
	 * The comparison status of the relation.
	 * 
	 * @return indicates the comparison status determined by the compare API. The status of the entity, New, Deleted or Updated or Inactive
	 */
	public java.lang.String getCompareStatus();
	/**
	 * 
	 * @param _subEntityType
	 */
	public void setSubEntityUid(java.lang.String _subEntityType);
	
	/**
	 * 
	 * @param _relationName
	 */
	public void setRelationName(java.lang.String _relationName);
	
	/**
	 * 
	 * @param compareStatus
	 */
	public void setCompareStatus(java.lang.String compareStatus);
	
}
