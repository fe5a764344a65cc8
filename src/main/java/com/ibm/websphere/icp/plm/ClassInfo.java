package com.ibm.websphere.icp.plm;

import commonj.sdo.Property;
import commonj.sdo.Type;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describes the type of a wrapped object, derived from its SDO type. The simple types, and
 * TranslatableString, are the CI_ constants, so that they can be compared with ==.
 */
public class ClassInfo {

	public static final ClassInfo CI_STRING = new ClassInfo("String");
	public static final ClassInfo CI_TRANSLATABLE_STRING = new ClassInfo("TranslatableString");
	public static final ClassInfo CI_INT = new ClassInfo("Int");
	public static final ClassInfo CI_DOUBLE = new ClassInfo("Double");
	public static final ClassInfo CI_BOOLEAN = new ClassInfo("Boolean");
	public static final ClassInfo CI_DATE = new ClassInfo("Date");
	public static final ClassInfo CI_BYTE = new ClassInfo("Byte");

	/**
	 * The constants by SDO type name; the object forms of the primitive types share a constant.
	 */
	private static final Map<String, ClassInfo> constants = new HashMap<String, ClassInfo>();
	static {
		// Each constant is keyed by its own typename.
		for (ClassInfo ci : new ClassInfo[] { CI_STRING, CI_TRANSLATABLE_STRING, CI_INT, CI_DOUBLE, CI_BOOLEAN, CI_DATE, CI_BYTE }) {
			constants.put(ci.getTypename(), ci);
		}
		// The object forms and DateTime map to the same constants, so a feature of type IntObject
		// compares == with CI_INT.
		constants.put("IntObject", CI_INT);
		constants.put("DoubleObject", CI_DOUBLE);
		constants.put("BooleanObject", CI_BOOLEAN);
		constants.put("DateTime", CI_DATE);
		constants.put("ByteObject", CI_BYTE);
	}

	/**
	 * ConcurrentHashMap's computeIfAbsent builds at most one ClassInfo for each Type, even under
	 * concurrent calls.
	 */
	private static final Map<Type, ClassInfo> classInfos = new ConcurrentHashMap<Type, ClassInfo>();

	private String typename = null;
	private List<FeatureInfo> features = null;

	private ClassInfo(String typename) {
		this.typename = typename;
		// The constants have no features.
		this.features = Collections.emptyList();
	}

	private ClassInfo(Type type) {
		this.typename = type.getName();
		this.features = new ArrayList<FeatureInfo>();
		// The features follow the order of the type's properties.
		for (Object property : type.getProperties()) {
			features.add(new FeatureInfo((Property)property));
		}
	}

	/**
	 * Returns the ClassInfo of an SDO type: a constant for the simple types and TranslatableString,
	 * else one ClassInfo for each type.
	 */
	public static ClassInfo getClassInfo(Type type) {
		// The lookup goes by name alone, not URI. A type named "String" in any namespace gets
		// CI_STRING.
		ClassInfo ci = constants.get(type.getName());
		return ci != null ? ci : classInfos.computeIfAbsent(type, ClassInfo::new);
	}

	/**
	 * Returns the features of the type, in the order of its properties.
	 */
	public List<FeatureInfo> getFeatures() {
		return features;
	}

	/**
	 * Returns the SDO type name.
	 */
	public String getTypename() {
		return typename;
	}
}
