package com.ibm.websphere.icp.plm;

import commonj.sdo.DataObject;

/**
 * The interface of every wrapper around an SDO DataObject, for the PLM model and the compare
 * result model alike. Features are read and written through the FeatureInfo of the wrapped
 * object's ClassInfo.
 */
public interface GeneratedWrapperClass {

	/**
	 * Returns the wrapped DataObject.
	 */
	public DataObject _getSDO();

	/**
	 * Returns the ClassInfo of the wrapped object's type.
	 */
	public ClassInfo _getClassInfo();

	/**
	 * Returns the wrapper of the containing object: the PLMContainer, or the parent PLMObject.
	 */
	public Object _getParent();

	/**
	 * Returns the containing DataObject.
	 */
	public DataObject _getParentSDO();

	/**
	 * Returns the wrapped value of a feature: a wrapper for a DataObject, a live list of wrappers
	 * for a many-valued feature, or the plain value of a simple feature.
	 */
	public Object _get(FeatureInfo fi);

	/**
	 * Returns the raw SDO value of a feature: a DataObject, a String (the uid, for an IDREF), or
	 * the live SDO list of a many-valued feature.
	 */
	public Object _sdoGet(FeatureInfo fi);

	/**
	 * Sets a feature from wrappers or raw values. A many-valued feature takes a List, or a single
	 * value that becomes its only entry.
	 */
	public void _set(FeatureInfo fi, Object value);
}
