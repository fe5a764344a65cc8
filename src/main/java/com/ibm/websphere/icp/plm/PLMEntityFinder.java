/*
 * Reads attribute lists, such as primary-key attribute names, from a PLMEntityFinder.properties
 * classpath resource. A single lazily created instance loads the file once. Every lookup returns
 * null if loading failed.
 */
package com.ibm.websphere.icp.plm;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class PLMEntityFinder {

	private static PLMEntityFinder plmEntityFinder = null;
	private Properties               props         = null;
	
	
	
	private PLMEntityFinder(){
		loadProperties();
	}
	
	public static PLMEntityFinder getInstance(){
		if (plmEntityFinder == null){
			plmEntityFinder = new PLMEntityFinder();
		}
		return plmEntityFinder;
	}
	private void loadProperties(){
		props = new Properties();
		InputStream in = null;
		try {
			in = this.getClass().getClassLoader().getResourceAsStream("PLMEntityFinder.properties");
			props.load(in);
			in.close();
		} catch (Exception e){
			e.printStackTrace();
			props = null;
		}
		
	}
	
	public String getProperty(String property){
		// properties are null when loading failed
		if (props == null){
			return null;
		}
		return props.getProperty(property);
	}
	
	/**
	 * Looks up the property "<prefix>.PK"; a null or empty prefix gives null.
	 */
	public static List<String> getPrimaryKeyAttrs(String prefixString){
		if ( (prefixString != null && prefixString.length() >0 )){
			return getAttrsVector(prefixString + ".PK");
		} else {
			return null;
		}
	}
	
	/**
	 * Splits the property value on spaces, commas, square brackets and '#', so "[a, b]" gives [a,
	 * b]. A null or empty name, a missing property or a value with no tokens all give null rather
	 * than an empty list.
	 */
	public static List<String> getAttrsVector(String mvProp){
		List<String> attrList = null;
		if (mvProp!= null && mvProp.length() > 0){
			attrList = new ArrayList<String>();
			String pkAttrs = getInstance().getProperty(mvProp);
			if (pkAttrs != null){
				StringTokenizer st = new StringTokenizer(pkAttrs, " ,[]#", false);
				while(st.hasMoreTokens()){
					attrList.add(st.nextToken());
				}
			}
		}
		if (attrList != null && attrList.size()==0){
			attrList = null;
		}
		return attrList;
	}
	
}
