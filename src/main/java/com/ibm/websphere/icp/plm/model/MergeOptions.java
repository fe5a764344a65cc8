package com.ibm.websphere.icp.plm.model;

/**
 *   A class for providing a set of external configuration options for the merge function in offered by the service.
 */
public class MergeOptions{
	
	/** Default is true. Turns off inconsistency checking*/
	private boolean ignoreInconsistencies = true;
	
	/**
	 * Set the value of ignoreInconsistencies
	 * @param value
	 */
	public void setIgnoreInconsistencies(boolean value){
		// The default is true, so inconsistency checking is off unless this is set to false.
		ignoreInconsistencies = value;
	}
	
	/**
	 * Returns the ignoreInconsistencies value of the object
	 */
	public boolean isIgnoreInconsistencies() {
		return ignoreInconsistencies;
	}
	

}
