/*
 * Holds one DataObject and reads and writes its features through the SDO property of each
 * FeatureInfo, so one class serves every PLM type. _get wraps data objects through
 * PLMServicesUtil.getPLMServicesType, and _set unwraps wrappers back to their data objects, so
 * callers may pass either form. A wrapper keeps no state but its data object, so two wrappers of
 * one object see the same values.
 */
package omg.org.plm20.informational.core.impl;

import com.ibm.websphere.icp.plm.ClassInfo;
import com.ibm.websphere.icp.plm.FeatureInfo;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import omg.org.plm20.informational.core.PLMRootObject;

/**
 * Wraps a DataObject of the PLM model, and reads and writes its features through the SDO
 * property of each FeatureInfo.
 */
public abstract class PLMRootObjectImpl implements PLMRootObject, GeneratedWrapperClass {

	protected DataObject _sdo = null;

	public PLMRootObjectImpl(DataObject sdo) {
		_sdo = sdo;
	}

	public DataObject _getSDO() {
		return _sdo;
	}

	public ClassInfo _getClassInfo() {
		return ClassInfo.getClassInfo(_sdo.getType());
	}

	public Object _getParent() {
		// For a top-level entity this is the PLMContainer wrapper; for an object with no
		// container, getPLMServicesType gets null and returns null.
		return PLMServicesUtil.getPLMServicesType(_sdo.getContainer());
	}

	public DataObject _getParentSDO() {
		return _sdo.getContainer();
	}

	public Object _get(FeatureInfo fi) {
		Property property = fi.getProperty();
		// Data-type values come back as SDO holds them; only data objects are wrapped.
		if (property.getType().isDataType()) {
			return _sdo.get(property);
		}
		if (property.isMany()) {
			// A new view on each call, over the live SDO list, so changes made through either show
			// in both.
			return new GeneratedWrapperList(_sdo.getList(property));
		}
		// An unset single reference gives null, since getPLMServicesType returns null for null.
		return PLMServicesUtil.getPLMServicesType(_sdo.getDataObject(property));
	}

	public Object _sdoGet(FeatureInfo fi) {
		return _sdo.get(fi.getProperty());
	}

	public void _set(FeatureInfo fi, Object value) {
		if (fi.isMany()) {
			// The list is built fresh and handed to setList, which replaces every entry: _set(fi,
			// item) leaves the one entry item._getSDO(), and null empties the feature.
			List<Object> values = new ArrayList<Object>();
			if (value instanceof List) {
				for (Object o : (List)value) {
					values.add(unwrap(o));
				}
			} else if (value != null) {
				values.add(unwrap(value));
			}
			_sdo.setList(fi.getProperty(), values);
		} else {
			_sdo.set(fi.getProperty(), unwrap(value));
		}
	}

	private static Object unwrap(Object value) {
		return value instanceof GeneratedWrapperClass ? ((GeneratedWrapperClass)value)._getSDO() : value;
	}

	/**
	 * A live view of an SDO list of data objects as wrappers. What is added through it goes to the
	 * SDO list.
	 */
	private static class GeneratedWrapperList extends AbstractList<Object> {

		private List _list = null;

		GeneratedWrapperList(List list) {
			_list = list;
		}

		/**
		 * Each call builds a new wrapper for the entry at i.
		 */
		public Object get(int i) {
			return PLMServicesUtil.getPLMServicesType((DataObject)_list.get(i));
		}

		public void add(int i, Object element) {
			_list.add(i, unwrap(element));
		}

		public int size() {
			return _list.size();
		}
	}
}
