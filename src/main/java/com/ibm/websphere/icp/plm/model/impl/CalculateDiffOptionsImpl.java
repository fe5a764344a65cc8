/*
 * Wraps an SDO data object of the CalculateDiffOptions type and exposes each compare option as a
 * boolean getter and setter pair that reads or writes the property of the same name on that
 * object. The data object is either handed in by the caller or created empty through DataFactory
 * from the namespace and type-name constants. It is held in the _sdo field declared in a
 * superclass. Nothing is copied out: each setter changes the wrapped object directly, and
 * _serialize writes that same object as XML through PLMServicesUtil.
 */
package com.ibm.websphere.icp.plm.model.impl;

import com.ibm.websphere.icp.plm.ClassInfo;
import com.ibm.websphere.icp.plm.FeatureInfo;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.model.CalculateDiffOptions;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import java.io.OutputStream;

/**
 *   
 *   Provides a set of external configuration options for the compare function in PLM Services.
 */
public class CalculateDiffOptionsImpl extends OptionsImpl implements CalculateDiffOptions, GeneratedWrapperClass {

	/**
	 * Used only by the no-argument constructor, together with the type name below, to pick the SDO
	 * type that DataFactory creates.
	 */
	private static String CALCULATEDIFFOPTIONS_NS = "http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/Options";
	private static String CALCULATEDIFFOPTIONS_BO_NAME = "CalculateDiffOptions";
	
	/**
	   * Uses the DataObject to create a new CalculateDiffOptionsImpl
	   * @param DataObject sdo Data object to create the impl class from
	   */
	public CalculateDiffOptionsImpl(DataObject sdo){
		// Keeps a reference to the given data object without copying it, so changes made through
		// this wrapper are seen by anyone else holding that DataObject; a null argument is stored
		// as is, and the property accessors then throw NullPointerException.
		_sdo = sdo;
	}
	
	/**
	   * Creates a new CalculateDiffOptionsImpl
	   */
	public CalculateDiffOptionsImpl(){
		// Starts from a fresh data object in which no option has been set explicitly, so each
		// getter reports the property's default until its setter is called.
		_sdo = DataFactory.INSTANCE.create(CALCULATEDIFFOPTIONS_NS, CALCULATEDIFFOPTIONS_BO_NAME);
	}
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_getSDO()
	 */
	public DataObject _getSDO() {
		// Returns the live wrapped object, not a copy; list wrappers such as
		// GeneratedCommonWrapperList call this to unwrap elements before storing them.
		return _sdo;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_getClassInfo()
	 */
	public ClassInfo _getClassInfo() {
		// No class metadata is provided for this wrapper, so callers get null.
		return null;
	}
	
	public void _serialize(OutputStream stream){
		// Passes the wrapped object and the caller's stream to PLMServicesUtil.serializeBO; the
		// stream is not closed in this method.
		PLMServicesUtil.serializeBO(_sdo, stream);
	}	
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.GeneratedWrapperClass#_getParent()
	 */
	public Object _getParent() {
		// This wrapper keeps no parent reference, so both parent accessors return null.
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
		// The FeatureInfo-based generic accessors are not backed by the data object in this class:
		// _get and _sdoGet return null and _set ignores its arguments, so use the named accessors
		// instead.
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
	
	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isIgnoreReferenceonlyEntitiesAndRelations()
	 */
	public boolean isIgnoreReferenceonlyEntitiesAndRelations() {
		// Each getter reads a boolean property by name from the wrapped object; the string must
		// match the property name in the SDO type exactly, and both methods of a pair use the same
		// string.
		return _sdo.getBoolean("ignoreReferenceonlyEntitiesAndRelations");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setIgnoreReferenceonlyEntitiesAndRelations(boolean)
	 */
	public void setIgnoreReferenceonlyEntitiesAndRelations(boolean value) {
		// Writes straight into the wrapped object, so the value shows at once through _getSDO and
		// in the next _serialize output.
		_sdo.setBoolean("ignoreReferenceonlyEntitiesAndRelations", value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isIncludeSrcEntitiesNew()
	 */
	public boolean isIncludeSrcEntitiesNew() {
		return _sdo.getBoolean("includeSrcEntitiesNew");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setIncludeSrcEntitiesNew(boolean)
	 */
	public void setIncludeSrcEntitiesNew(boolean value) {
		_sdo.setBoolean("includeSrcEntitiesNew", value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isIncludeSrcEntitiesUpdated()
	 */
	public boolean isIncludeSrcEntitiesUpdated() {
		return _sdo.getBoolean("includeSrcEntitiesUpdated");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setIncludeSrcEntitiesUpdated(boolean)
	 */
	public void setIncludeSrcEntitiesUpdated(boolean value) {
		_sdo.setBoolean("includeSrcEntitiesUpdated", value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isIncludeSrcRelationsNew()
	 */
	public boolean isIncludeSrcRelationsNew() {
		return _sdo.getBoolean("includeSrcRelationsNew");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setIncludeSrcRelationsNew(boolean)
	 */
	public void setIncludeSrcRelationsNew(boolean value) {
		_sdo.setBoolean("includeSrcRelationsNew", value);
	}

	public boolean isIncludeSrcEntitiesDeleted() {
		// Follows the same pattern for the deleted-entities flag: the read and the write both use
		// the property name includeSrcEntitiesDeleted.
		return _sdo.getBoolean("includeSrcEntitiesDeleted");
	}

	public void setIncludeSrcEntitiesDeleted(boolean value) {
		_sdo.setBoolean("includeSrcEntitiesDeleted", value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isIncludeSrcRelationsDeleted()
	 */
	public boolean isIncludeSrcRelationsDeleted() {
		return _sdo.getBoolean("includeSrcRelationsDeleted");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setIncludeSrcRelationsDeleted(boolean)
	 */
	public void setIncludeSrcRelationsDeleted(boolean value) {
		_sdo.setBoolean("includeSrcRelationsDeleted", value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isExtractIncludeReqRefsOnly()
	 */
	public boolean isExtractIncludeReqRefsOnly() {
		// The extract flags follow the same read and write pattern as the include flags; this
		// class applies no rule between them, so any combination can be stored.
		return _sdo.getBoolean("extractIncludeReqRefsOnly");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setExtractIncludeReqRefsOnly(boolean)
	 */
	public void setExtractIncludeReqRefsOnly(boolean value) {
		_sdo.setBoolean("extractIncludeReqRefsOnly", value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isExtractIncludeRefsTo()
	 */
	public boolean isExtractIncludeRefsTo() {
		return _sdo.getBoolean("extractIncludeRefsTo");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setExtractIncludeRefsTo(boolean)
	 */
	public void setExtractIncludeRefsTo(boolean value) {
		_sdo.setBoolean("extractIncludeRefsTo", value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isExtractIncludeIndirectReqRefsOnly()
	 */
	public boolean isExtractIncludeIndirectReqRefsOnly() {
		return _sdo.getBoolean("extractIncludeIndirectReqRefsOnly");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setExtractIncludeIndirectReqRefsOnly(boolean)
	 */
	public void setExtractIncludeIndirectReqRefsOnly(boolean value) {
		_sdo.setBoolean("extractIncludeIndirectReqRefsOnly", value);
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#isExtractIncludeIndirectRefsTo()
	 */
	public boolean isExtractIncludeIndirectRefsTo() {
		return _sdo.getBoolean("extractIncludeIndirectRefsTo");
	}

	/* (non-Javadoc)
	 * @see com.ibm.websphere.icp.plm.model.CalculateDiffOptions#setExtractIncludeIndirectRefsTo(boolean)
	 */
	public void setExtractIncludeIndirectRefsTo(boolean value) {
		// Like the other setters, this one performs no validation and does not report whether the
		// value changed.
		_sdo.setBoolean("extractIncludeIndirectRefsTo", value);
	}
}
