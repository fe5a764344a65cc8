package omg.org.plm20.informational.model;

import omg.org.plm20.informational.core.PLMRootObject;

/**
 * A string attribute value held as a data object of its own.
 */
public interface TranslatableString extends PLMRootObject {

	/**
	 * This is the string held in the data object's "value" property.
	 */
	public String getValue();

	public void setValue(String value);
}
