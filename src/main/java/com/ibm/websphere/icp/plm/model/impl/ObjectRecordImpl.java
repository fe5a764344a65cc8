/*
 * Wraps an SDO DataObject as an object record, reading and writing its compareStatus, entityType,
 * refuid and uid strings and its many-valued modAttrValueList by property name. The data object is
 * either passed in, and then must be non-null, or created empty from the ObjectRecord type through
 * DataFactory. The getters and setters all work on that one object. The attribute-value list is
 * seen through a wrapper list that is built lazily and cached until setModAttrValueList replaces
 * the underlying list.
 */
package com.ibm.websphere.icp.plm.model.impl;

import com.ibm.websphere.icp.plm.ClassInfo;
import com.ibm.websphere.icp.plm.FeatureInfo;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.commonsvcs.GeneratedCommonWrapperList;
import com.ibm.websphere.icp.plm.model.ModAttrValue;
import com.ibm.websphere.icp.plm.model.ObjectRecord;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ObjectRecordImpl implements ObjectRecord, GeneratedWrapperClass {

	/**
	 * Holds every field value of the record. The only other state is the cached wrapper list
	 * below.
	 */
	protected DataObject _sdo = null;

    private static String OBJECTRECORD_NS = "http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/ObjectRecord";
    private static String OBJECTRECORD_BO_NAME = "ObjectRecord";
    public ObjectRecordImpl( DataObject sdo)
    {
        // Rejecting null here lets every accessor call _sdo without a check.
        if (sdo == null)
            throw new IllegalArgumentException();

        this._sdo = sdo;
    }

    public ObjectRecordImpl()
    {
        _sdo = DataFactory.INSTANCE.create(OBJECTRECORD_NS,OBJECTRECORD_BO_NAME);
    }

    public DataObject _getSDO() {
        return _sdo;
    }

    public void _serialize(OutputStream os)
    {
        PLMServicesUtil.serializeBO(_sdo, os);
    }
    
    public String getCompareStatus()
    {
    	return _sdo.getString("compareStatus");
    }

    public String getEntityType()
    {
    	return _sdo.getString("entityType");
    }
    public String getRefUid()
    {
    	// The key is all lower case ("refuid"), unlike the method name. setRefUid uses the same
    	// key.
    	return _sdo.getString("refuid");
    }
    public String getUid()
    {
    	return _sdo.getString("uid");
    }
    /**
     * Null until the first getModAttrValueList call, and set back to null by setModAttrValueList.
     */
    private List<ModAttrValue> _modAttrValueList = null;

    public List<ModAttrValue> getModAttrValueList() {
        if (_modAttrValueList == null) {
            _modAttrValueList = new GeneratedCommonWrapperList<ModAttrValue>(_sdo.getList("modAttrValueList"));
        }

        return _modAttrValueList;
    }

    public Object _getParent() {
        return null;
    }

    public DataObject _getParentSDO() {
        return null;
    }

    public Object _sdoGet(FeatureInfo fi) {
        try {
            // The feature info is ignored. The ".." path asks for the containing data object, and
            // an IllegalArgumentException from the lookup gives null.
            return _sdo.getDataObject("..");
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void _set(FeatureInfo fi, Object value) {

    }

    public Object _get(FeatureInfo fi) {
        return null;
    }
    
    public void setCompareStatus(String value)
    {
    	_sdo.setString("compareStatus",value);
    }

    public void setEntityType(String value)
    {
    	_sdo.setString("entityType",value);
    }
    public void setRefUid(String value)
    {
    	_sdo.setString("refuid",value);
    }
    public void setUid(String value)
    {
    	_sdo.setString("uid",value);
    }
    
    public ClassInfo _getClassInfo() {
        return null;
    }
    /**
     * Null values are ignored. The value goes to the SDO's own "modAttrValueList", through the
     * wrapper list.
     */
    public void addModAttrValue(com.ibm.websphere.icp.plm.model.ModAttrValue value)
    {
    	if(value != null)
    	{
    		getModAttrValueList().add(value);
    	}
    }
    /**
     * Replaces the SDO's own "modAttrValueList" with the data objects of the given values. Null
     * entries are skipped, and the cached wrapper list is rebuilt on the next get.
     */
    public void setModAttrValueList(List<ModAttrValue> value) {
        List<DataObject> sdos = new ArrayList<>();
        if (value != null) {
            for (ModAttrValue modAttrValue : value) {
                if (modAttrValue != null) {
                    sdos.add(modAttrValue._getSDO());
                }
            }
        }
        // A null or empty argument stores an empty list. For example, [a, null, b] stores the data
        // objects of a and b, in that order.
        _sdo.setList("modAttrValueList", sdos);
        _modAttrValueList = null;
    }



}
