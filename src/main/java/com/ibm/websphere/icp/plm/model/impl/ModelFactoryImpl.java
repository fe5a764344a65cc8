/*
 * Implements ModelFactory by returning a new instance of the matching Impl class on every call,
 * with no caching or shared state between calls. For the Impl classes shown here, such as
 * CompareResultImpl and CalculateDiffOptionsImpl, the no-argument constructor creates a fresh,
 * empty SDO data object through DataFactory.
 */
package com.ibm.websphere.icp.plm.model.impl;

import com.ibm.websphere.icp.plm.model.CalculateDiffOptions;
import com.ibm.websphere.icp.plm.model.CompareOutput;
import com.ibm.websphere.icp.plm.model.CompareResult;
import com.ibm.websphere.icp.plm.model.ModAttrValue;
import com.ibm.websphere.icp.plm.model.ModelFactory;
import com.ibm.websphere.icp.plm.model.ObjectRecord;
import com.ibm.websphere.icp.plm.model.Options;
import com.ibm.websphere.icp.plm.model.RelationRecord;

/**
 *   
 *  Implemented class of com.ibm.websphere.icp.plm.model.ModelFactory
 */
public class ModelFactoryImpl  implements ModelFactory {

	
	/**
 	 * Creates the topLevel compareRecord
	 * @return
	 */
	public ObjectRecord createCompareRecord() {
		// This method is not declared in ModelFactory, so it can be reached only through a
		// ModelFactoryImpl reference; it builds the same type as createObjectRecord.
		return new ObjectRecordImpl();
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModelFactory#createCompareResult()
	 */
	public CompareResult createCompareResult() {
		// Each call returns an independent result with its own data object.
		return new CompareResultImpl();
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModelFactory#createModAttrValue()
	 */
	public ModAttrValue createModAttrValue() {
		return new ModAttrValueImpl();
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModelFactory#createCompareOutput()
	 */
	public CompareOutput createCompareOutput() {
		return new CompareOutputImpl();
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModelFactory#createObjectRecord()
	 */
	public ObjectRecord createObjectRecord() {
		return new ObjectRecordImpl();
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.ModelFactory#createRelationRecord()
	 */
	public RelationRecord createRelationRecord() {
		return new RelationRecordImpl();
	}
	
	public Options createOptions() {
		// Returns plain Options, unlike createCalculateDiffOptions, which returns the OptionsImpl
		// subclass that carries the compare flags.
		return new OptionsImpl();
	}
	
	public CalculateDiffOptions createCalculateDiffOptions() {
		return new CalculateDiffOptionsImpl();
	}	  

}
