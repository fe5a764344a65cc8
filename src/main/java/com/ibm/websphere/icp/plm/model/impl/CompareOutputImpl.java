/*
 * Wraps a CompareOutput SDO data object and exposes its two many-valued properties, objectRecord
 * and relationRecord, as typed lists. Each getter builds a GeneratedCommonWrapperList over the
 * data object's own list once and caches it, so adding or removing through the returned list
 * changes the data object itself. Each setter rebuilds the SDO list from the wrappers' data
 * objects and clears the cached view, so the next getter call wraps the new contents.
 * Serialization goes through PLMServicesUtil on the same data object.
 */
package com.ibm.websphere.icp.plm.model.impl;

import com.ibm.websphere.icp.plm.ClassInfo;
import com.ibm.websphere.icp.plm.FeatureInfo;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.commonsvcs.GeneratedCommonWrapperList;
import com.ibm.websphere.icp.plm.model.CompareOutput;
import com.ibm.websphere.icp.plm.model.ObjectRecord;
import com.ibm.websphere.icp.plm.model.RelationRecord;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This represents response compareOutput class,
 * which consists of list of modified or inexist entity and list of modified or inexist relation. 
 */
public class CompareOutputImpl  implements CompareOutput, GeneratedWrapperClass  {
    
	/**
	 * The wrapped data object shared by all accessors; the cached list views below are built on
	 * lists taken from it.
	 */
	protected DataObject _sdo = null;
	
	private static String COMPAREOUTPUT_NS = "http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/CompareOutput";
	private static String COMPAREOUTPUT_BO_NAME = "CompareOutput";

	public CompareOutputImpl(DataObject sdo){
		_sdo = sdo;
	}
	/**
	   * Creates a new CompareOutputImpl
	   */
	public CompareOutputImpl(){
		_sdo = DataFactory.INSTANCE.create(COMPAREOUTPUT_NS, COMPAREOUTPUT_BO_NAME);		
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareOutput#_getSDO()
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

	/**
	 * Cached view of the objectRecord list; null means it has not been built yet or was cleared by
	 * setObjectRecord.
	 */
	private List<ObjectRecord> _objectRecords = null;

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareOutput#getObjectRecord()
	 */
	public List<ObjectRecord> getObjectRecord() {
		if (_objectRecords == null) {
			// Wraps the SDO's own list rather than a copy, so later edits through this view reach
			// the data object.
			_objectRecords = new GeneratedCommonWrapperList<>(_sdo.getList("objectRecord"));
		}
		return _objectRecords;
	}

	private List<RelationRecord> _relationRecords = null;
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareOutput#getRelationRecord()
	 */
	public List<RelationRecord> getRelationRecord() {
		   if (_relationRecords == null) {
		       _relationRecords = new GeneratedCommonWrapperList<>(_sdo.getList("relationRecord"));
		    }
		       return _relationRecords;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareOutput#setObjectRecord(java.util.List)
	 */	
	public void setObjectRecord(List<ObjectRecord> value) {	
		// the SDO holds the unwrapped data objects
		List<DataObject> sdos = new ArrayList<>();
		// A null argument is treated as an empty list, and null elements are skipped; for example,
		// a list of [a, null, b] stores two data objects, those of a and b, in that order.
		if (value != null) {
			for (ObjectRecord record : value) {
				if (record != null) {
					sdos.add(record._getSDO());
				}
			}
		}
		// Replaces the whole property value with the unwrapped data objects.
		_sdo.setList("objectRecord", sdos);
		// The cache is reset so the next getObjectRecord call wraps whatever list the data object
		// now holds, rather than reusing a view built before the replacement.
		_objectRecords = null;
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareOutput#setRelationRecord(java.util.List)
	 */
	public void setRelationRecord(List<RelationRecord> value) {
		List<DataObject> sdos = new ArrayList<>();
		if (value != null) {
			for (RelationRecord record : value) {
				if (record != null) {
					sdos.add(record._getSDO());
				}
			}
		}
		_sdo.setList("relationRecord", sdos);
		// Same cache reset for relation records, for the same reason.
		_relationRecords = null;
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
