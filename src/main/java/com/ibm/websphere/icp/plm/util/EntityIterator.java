package com.ibm.websphere.icp.plm.util;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.util.Iterator;
import java.util.List;

/**
 * Finds, on one DataObject, the first many-valued instance property that is not of type String
 * and holds a non-empty list.
 */
public class EntityIterator {

	private DataObject _dobj = null;
	private List curEntityList = null;
	public EntityIterator(DataObject dobj){
		this._dobj = dobj;
	}
	
	private List<Property> getSubEntities()
	{
		return _dobj.getInstanceProperties();
	}
	// Returns the first non-empty many-valued property that is not of type String.
	public List next()
	{
		String propTypeName="";
		String propName = "";
		List<Property> listProps = getSubEntities();
		if(listProps != null)
		{
			Iterator<Property> iterProp = listProps.iterator();
			
			while (iterProp.hasNext()){
				Property prop = iterProp.next();
				propName = prop.getName();
				
				propTypeName = prop.getType().getName();
				if(prop.isMany() && !"String".equals(propTypeName))
				{
					if(_dobj.getList(propName) != null)
					{
						if(_dobj.getList(propName).size() > 0)
						{
							curEntityList = _dobj.getList(propName);
							break;
						}
					}
				}
				if(iterProp.hasNext())
					continue;
				else
					return curEntityList;
			}
		}
		return curEntityList;
	}
	
}
