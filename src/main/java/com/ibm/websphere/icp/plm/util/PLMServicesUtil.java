package com.ibm.websphere.icp.plm.util;

import com.ibm.websphere.icp.plm.CrossReferencer;
import com.ibm.websphere.icp.plm.validation.ValidationRecord;

import commonj.sdo.DataObject;
import commonj.sdo.helper.CopyHelper;
import commonj.sdo.helper.XMLHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;

import omg.org.plm20.informational.model.PLMContainer;
import omg.org.plm20.informational.model.impl.DocumentImpl;
import omg.org.plm20.informational.model.impl.ItemImpl;
import omg.org.plm20.informational.model.impl.Item_versionImpl;
import omg.org.plm20.informational.model.impl.PLMContainerImpl;
import omg.org.plm20.informational.model.impl.TranslatableStringImpl;

/**
 * Wraps, copies, serializes and validates the business objects of the PLM model.
 */
public class PLMServicesUtil {

	/**
	 * The namespace of the PLM model schema, plm20.xsd.
	 */
	public static final String PLM_NS = "http://www.omg.org/plm20/informational";

	/**
	 * Wraps a DataObject in the class that matches its type. The compare-result types are wrapped
	 * by PLMCommonServicesUtil; a null object or an unknown type gives null.
	 */
	public static Object getPLMServicesType(DataObject sdo) {
		// A null object or a null type gives null.
		if (sdo == null || sdo.getType() == null)
			return null;

		String typeName = sdo.getType().getName();
		// Any type outside the PLM namespace goes to PLMCommonServicesUtil, whatever its name.
		if (!PLM_NS.equals(sdo.getType().getURI()))
			return PLMCommonServicesUtil.getPLMServicesType(sdo);
		else if ("PLMContainer".equals(typeName))
			return new PLMContainerImpl(sdo);
		else if ("Item".equals(typeName))
			return new ItemImpl(sdo);
		else if ("Item_version".equals(typeName))
			return new Item_versionImpl(sdo);
		else if ("Document".equals(typeName))
			return new DocumentImpl(sdo);
		else if ("TranslatableString".equals(typeName))
			return new TranslatableStringImpl(sdo);
		else
			return null;
	}

	/**
	 * Returns a deep copy of the business object, with no container.
	 */
	public static DataObject copyBO(DataObject dobj) {
		return CopyHelper.INSTANCE.copy(dobj);
	}

	/**
	 * Writes the business object to the stream as XML, as the element named as its type.
	 */
	public static void serializeBO(DataObject dobj, OutputStream stream) {
		try {
			// The root element is named as the type, in the type's namespace.
			XMLHelper.INSTANCE.save(dobj, dobj.getType().getURI(), dobj.getType().getName(), stream);
		} catch (IOException e) {
			// The IOException is rethrown unchecked, so callers need not declare it.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns what is wrong with the container: uids used twice and IDREFs that name no entity.
	 */
	public static List<ValidationRecord> validate(PLMContainer plmContainer) {
		// Each call builds a new CrossReferencer, so nothing is kept between calls.
		return new CrossReferencer(plmContainer).crossreference(true);
	}
}
