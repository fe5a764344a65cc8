/*
 * Wraps a TranslatableString data object and reads and writes its string property "value". The
 * no-argument constructor creates a new data object of that type in the PLM namespace, so the
 * object starts with no container.
 */
package omg.org.plm20.informational.model.impl;

import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.sca.sdo.DataFactory;

import commonj.sdo.DataObject;

import omg.org.plm20.informational.core.impl.PLMRootObjectImpl;
import omg.org.plm20.informational.model.TranslatableString;

/**
 * Wraps a TranslatableString data object.
 */
public class TranslatableStringImpl extends PLMRootObjectImpl implements TranslatableString {

	/**
	 * With PLM_NS, names the type that the no-argument constructor creates; getPLMServicesType
	 * maps the same name to this class.
	 */
	private static String TRANSLATABLESTRING_BO_NAME = "TranslatableString";

	public TranslatableStringImpl(DataObject sdo) {
		super(sdo);
	}

	/**
	 * Creates a new, empty TranslatableString.
	 */
	public TranslatableStringImpl() {
		super(DataFactory.INSTANCE.create(PLMServicesUtil.PLM_NS, TRANSLATABLESTRING_BO_NAME));
	}

	public String getValue() {
		return _sdo.getString("value");
	}

	public void setValue(String value) {
		_sdo.setString("value", value);
	}
}
