/*
 * Wraps a CompareResult SDO data object that holds two single-valued children of CompareOutput
 * type: the source-to-reference output and the reference-only output. Each getter reads the child
 * data object and wraps it in a new CompareOutputImpl on every call, returning null when the child
 * is unset. Each setter stores the child wrapper's data object, or null to clear the property.
 * Serialization writes the wrapped object through PLMServicesUtil.
 */
package com.ibm.websphere.icp.plm.model.impl;

import com.ibm.websphere.icp.plm.ClassInfo;
import com.ibm.websphere.icp.plm.FeatureInfo;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.model.CompareOutput;
import com.ibm.websphere.icp.plm.model.CompareResult;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.io.OutputStream;

/**
 * Implementation of CompareResult
 */
public class CompareResultImpl implements CompareResult, GeneratedWrapperClass{

	protected DataObject _sdo = null;
	
	private static String COMPARERESULT_NS = "http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/ComparePlmContainers";
	private static String COMPARERESULT_BO_NAME = "CompareResult";
	
	/**
	   * Uses the DataObject to create a new CompareResultImpl
	   * @param DataObject sdo Data object to create the impl class from
	   */
	public CompareResultImpl(DataObject sdo){
		_sdo = sdo;
	}
	/**
	   * Creates a new CompareResultImpl
	   */
	public CompareResultImpl(){
		// Creates an empty CompareResult data object, so both getters return null until their
		// setters are called.
		_sdo = DataFactory.INSTANCE.create(COMPARERESULT_NS, COMPARERESULT_BO_NAME);
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareResult#_getSDO()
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
	 * @see com.ibm.websphere.icp.plm.model.CompareResult#getSourceTorefCompareOutput()
	 */
	public CompareOutput getSourceTorefCompareOutput() {
	      // A new wrapper is made on each call, so two calls return distinct CompareOutputImpl
	      // objects over the same data object; each keeps its own cached record lists, but edits
	      // through either one reach the same SDO lists.
	      DataObject coDO = _sdo.getDataObject("sourceTorefCompareOutput");
	      return coDO != null ? new CompareOutputImpl(coDO) : null;
	}
 
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareResult#getReferenceOnlyEntitiesAndRels()
	 */
	public CompareOutput getReferenceOnlyEntitiesAndRels() {
		DataObject rDO = _sdo.getDataObject("referenceOnlyEntitiesAndRels");
		// Same null-checked wrapping for the reference-only output.
		return rDO != null ? new CompareOutputImpl(rDO) : null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareResult#setSourceTorefCompareOutput(com.ibm.websphere.icp.plm.model.CompareOutput)
	 */
	public void setSourceTorefCompareOutput(
			CompareOutput _sourceTorefCompareOutput) {
		// The null check keeps _getSDO from being called on a null argument; passing null clears
		// the property instead.
		if(_sourceTorefCompareOutput != null){
			_sdo.set("sourceTorefCompareOutput", _sourceTorefCompareOutput._getSDO());			
		}
		else{
			_sdo.set("sourceTorefCompareOutput", null);
		}

		
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CompareResult#setReferenceOnlyEntitiesAndRels(com.ibm.websphere.icp.plm.model.CompareOutput)
	 */
	public void setReferenceOnlyEntitiesAndRels(
			CompareOutput _referenceOnlyOutput) {
		
		if(_referenceOnlyOutput != null){
			// Stores the child's data object itself, not a copy, so later changes made through the
			// passed CompareOutput show up in this result.
			_sdo.set("referenceOnlyEntitiesAndRels", _referenceOnlyOutput._getSDO());
		}	
		else{
			_sdo.set("referenceOnlyEntitiesAndRels", null);
		}
		
		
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
