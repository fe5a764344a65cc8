package com.ibm.websphere.icp.plm.util;

import commonj.sdo.DataObject;

import omg.org.plm20.informational.core.PLMObject;
import omg.org.plm20.informational.core.PLMRootObject;
import omg.org.plm20.informational.model.impl.ItemImpl;

public class PLMEntityUtil{
	
	/**
	 * Returns the wrapper of the data object for the class name "Item", and null for any other
	 * class name.
	 */
	public static PLMRootObject getPLMEntity(String className,DataObject refEntity_dobj){
		PLMRootObject plmEntity = null;
		
		
		if( "Item".equals(className)  ){
			plmEntity = new ItemImpl(refEntity_dobj);
		}
		
		return plmEntity;
	}
	
	/**
	 * Returns the SDO path from the PLM container down to the given entity, each step selecting by
	 * uid, for example Item[uid='i1']/Item_version[uid='v2']. The container's getDataObject(path)
	 * gives the entity back.
	 */
	public static String buildEntityIdXPath(DataObject entity){
		
		String id = null;
		for (DataObject dobj = entity; dobj.getContainer() != null && PLMServicesUtil.getPLMServicesType(dobj) instanceof PLMObject;
				dobj = dobj.getContainer()) {
			String step = dobj.getContainmentProperty().getName() + "[uid='" + dobj.getString("uid") + "']";
			id = id == null ? step : step + "/" + id;
		}

		return id;
	}

}
