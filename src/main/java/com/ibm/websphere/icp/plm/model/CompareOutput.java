package com.ibm.websphere.icp.plm.model;

import commonj.sdo.DataObject;

import java.io.OutputStream;
import java.util.List;

/**
 *   A Compareoutput object shows the result related to the comparison of 
 * obj records and relation records.
 */
public interface CompareOutput {
	 
	/**
	 * Returns _sdo 
	 */
	public DataObject _getSDO();
	
	/**
	 *  This is a list of changes in Entity Level data
	 * 
	 * @return
	 */
	public List<ObjectRecord>  getObjectRecord();
	
	/**
	 *  changes in the relation data
	 * 
	 * @return
	 */
	public java.util.List<RelationRecord> getRelationRecord();
	
	/**
	 * 
	 * @param objectRecord
	 */
	public void setObjectRecord(java.util.List<ObjectRecord> objectRecord);
	
	/**
	 * 
	 * @param relationRecord
	 */
	public void setRelationRecord(java.util.List<RelationRecord> relationRecord);

     /**
     * Serializes the BO to xml
     * 
     * @param output - the stream to write the XML to.
     */
	public void _serialize(OutputStream output);
}
