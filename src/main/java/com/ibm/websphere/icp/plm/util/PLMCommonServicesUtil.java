/*
 * Turns a data object into the model wrapper that matches its type's namespace URI, choosing among
 * the compare-output, compare-result, object-record, relation-record and attribute-value wrappers.
 */
package com.ibm.websphere.icp.plm.util;

import com.ibm.websphere.icp.plm.model.impl.CompareOutputImpl;
import com.ibm.websphere.icp.plm.model.impl.CompareResultImpl;
import com.ibm.websphere.icp.plm.model.impl.ModAttrValueImpl;
import com.ibm.websphere.icp.plm.model.impl.ObjectRecordImpl;
import com.ibm.websphere.icp.plm.model.impl.RelationRecordImpl;

import commonj.sdo.DataObject;

public class PLMCommonServicesUtil {

	 /**
	  * Returns null for a null object, a null type or an unknown URI. Only the URI is compared.
	  */
	 public static Object getPLMServicesType(DataObject sdo)
	    {
	        if(sdo == null || sdo.getType() == null)
	            return null;

	        // For example, a data object whose type URI ends in /ObjectRecord comes back as an
	        // ObjectRecordImpl around that same object. Its constructor accepts it, since sdo is
	        // known to be non-null here.
	        String typeURI = sdo.getType().getURI();
	        if("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/CompareOutput".equals(typeURI))
	        	return new CompareOutputImpl(sdo);
	        else if("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/ComparePlmContainers".equals(typeURI))
	        	return new CompareResultImpl(sdo);
	        else if("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/ObjectRecord".equals(typeURI))
	        	return new ObjectRecordImpl(sdo); 
	        else if("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/RelationRecord".equals(typeURI))
	        	return new RelationRecordImpl(sdo); 
	        else if("http://www.ibm.com/xmlns/prod/websphere/icp/2009/12/plm/schema/ModAttrValue".equals(typeURI))
	        	return new ModAttrValueImpl(sdo); 
			else
	            return null;            
	    }
	
	}
