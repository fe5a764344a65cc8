package com.ibm.websphere.icp.plm;

import commonj.sdo.Property;
import commonj.sdo.helper.XSDHelper;

/**
 * Describes one feature of a wrapped object, derived from its SDO property.
 */
public class FeatureInfo {

	/**
	 * The name of the schema's simple type that restricts xsd:IDREF. Tuscany maps xsd:IDREF
	 * itself to a plain String, but a named restriction keeps its name as the SDO type.
	 */
	private static final String IDREF_TYPE = "IDREF";

	private Property property = null;

	public FeatureInfo(Property property) {
		this.property = property;
	}

	/**
	 * Returns the SDO property of this feature.
	 */
	public Property getProperty() {
		return property;
	}

	public String getName() {
		return property.getName();
	}

	/**
	 * Returns the name of the feature's element or attribute in the schema.
	 */
	public String getNameXsd() {
		// This can differ from getName when the schema name is not a valid SDO name.
		return XSDHelper.INSTANCE.getLocalName(property);
	}

	public boolean isMany() {
		return property.isMany();
	}

	/**
	 * A feature that holds data objects: contained entities or a TranslatableString.
	 */
	public boolean isReference() {
		// This is true for every non-data type, not only for entities.
		return !property.getType().isDataType();
	}

	/**
	 * A feature that holds the uids of other entities.
	 */
	public boolean isIdrefFeature() {
		// The check goes by type name only, in any namespace.
		return IDREF_TYPE.equals(property.getType().getName());
	}

	public ClassInfo getType() {
		return ClassInfo.getClassInfo(property.getType());
	}
}
