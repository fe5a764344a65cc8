package com.ibm.websphere.icp.plm.util;

import commonj.sdo.DataObject;

import omg.org.plm20.informational.core.PLMRootObject;
import omg.org.plm20.informational.model.impl.ItemImpl;

public class PLMEntityUtil{
	
	/**
	 * Always returns null, whatever the arguments.
	 */
	public static PLMRootObject getPLMEntity(String className,DataObject refEntity_dobj){
		PLMRootObject plmEntity = null;
		
		
		if( className == "Item"  ){
			ItemImpl entity = new ItemImpl(refEntity_dobj);
		}
		
		return null;
	}
	
	/**
	 * Always returns null.
	 */
	public static String buildEntityIdXPath(DataObject _getsdo){
		
		String id = null;
		

		return id;
	}

}
