package com.ibm.websphere.icp.plm.model;

import commonj.sdo.DataObject;

import java.io.OutputStream;

/**
  	Top level result object for the interface to compare two PLM business object containers.
	Contains sourceToRefCompareRecord, showing the changes from source to reference and a referenceOnlyOutput showing the INexist records.
*/
public interface CompareResult {
	
	/**
	 * Returns _sdo 
	 */
	public DataObject _getSDO();
	
	/**
	 *  This is a compareoutput for source to ref comparison
	 * 
	 * @return
	 */
	public CompareOutput getSourceTorefCompareOutput();
	
	/**
	 *  This is a CompareOutput for REferenceonly records 
	 * 
	 * @return
	 */
	public CompareOutput getReferenceOnlyEntitiesAndRels();	
	
	/**
	 * 
	 * @param _sourceTorefCompareOutput
	 */
	public void setSourceTorefCompareOutput(CompareOutput _sourceTorefCompareOutput);
	
	/**
	 * 
	 * @param _referenceOnlyOutput
	 */
	public void setReferenceOnlyEntitiesAndRels(CompareOutput _referenceOnlyOutput);
	
    /**
     * Serializes the BO to xml
     * 
     * @param output - the stream to write the XML to.
     */
	public void _serialize(OutputStream output);
}
