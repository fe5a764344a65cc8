package com.ibm.websphere.icp.plm.model;

import commonj.sdo.DataObject;

import java.io.OutputStream;

/**
 *   
 *   Provides a set of external configuration options for the business object services offered by the service
 *   
 */
public interface Options {
 
	/**
	 * Returns _sdo 
	 */
	public DataObject _getSDO();

	/**
	 * Returns the ignoreValidationErrors value of the object
	 */
	public boolean isIgnoreValidationErrors();

	/**
	 *  Set the value of ignoreValidationErrors
	 *  
	 */
	public void setIgnoreValidationErrors(boolean value);
	
    /**
     * 
     * Serializes the BO to xml
     * 
     * @param stream -  - the output stream to write the XML to.
     */

    public void _serialize(OutputStream stream);
}
