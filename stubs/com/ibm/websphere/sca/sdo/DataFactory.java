/*
 * Stand-in for the host application server's SDO factory, which can't be had outside the host.
 * It hands every create on to Tuscany's commonj.sdo.helper.DataFactory. Like the host does for a
 * module it deploys, it has this project's schemas defined before the first create.
 */
package com.ibm.websphere.sca.sdo;

import commonj.sdo.DataObject;
import commonj.sdo.helper.XSDHelper;

import java.io.InputStream;
import java.net.URL;

public class DataFactory {

	/**
	 * The schemas of this project; the compare-result schemas that ComparePlmContainers.xsd
	 * imports are defined with it.
	 */
	private static final String[] SCHEMAS = { "plm20.xsd", "ComparePlmContainers.xsd", "Options.xsd" };

	public static final DataFactory INSTANCE = new DataFactory();

	private DataFactory() {
		for (String schema : SCHEMAS) {
			URL url = DataFactory.class.getClassLoader().getResource(schema);
			try (InputStream in = url.openStream()) {
				XSDHelper.INSTANCE.define(in, url.toString());
			} catch (Exception e) {
				throw new IllegalStateException("cannot define schema " + schema, e);
			}
		}
	}

	/**
	 * Creates a data object of the named type.
	 */
	public DataObject create(String uri, String typeName) {
		return commonj.sdo.helper.DataFactory.INSTANCE.create(uri, typeName);
	}
}
