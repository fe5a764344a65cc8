package omg.org.plm20.informational.core;

import commonj.sdo.DataObject;

/**
 * The root of the PLM model wrappers.
 */
public interface PLMRootObject {

	/**
	 * Returns the wrapped DataObject.
	 */
	public DataObject _getSDO();
}
