package com.ibm.websphere.icp.plm.model;

import commonj.sdo.DataObject;

import java.io.OutputStream;

/**
 *   
 *   Provides a set of external configuration options for the compare functions offered by the service
 */
public interface CalculateDiffOptions  extends Options  {

	/**
	 * Returns _sdo 
	 */
	public DataObject _getSDO();
	
	/**
	 * Returns the value of the ignoreReferenceonlyEntitiesAndRelations
	 */
	public boolean isIgnoreReferenceonlyEntitiesAndRelations();

	/**
	 *  Set the value of ignoreReferenceonlyEntitiesAndRelations
	 *  
	 */
	public void setIgnoreReferenceonlyEntitiesAndRelations(boolean value);

    /**
	 * Returns the value of the includeSrcEntitiesNew
	 */
	public boolean isIncludeSrcEntitiesNew();

	/**
	 *  Set the value of includeSrcEntitiesNew
	 *  
	 */
	public void setIncludeSrcEntitiesNew(boolean value);
	
    /**
	 * Returns the value of the includeSrcEntitiesUpdated
	 */
	public boolean isIncludeSrcEntitiesUpdated();

	/**
	 *  Set the value of includeSrcEntitiesUpdated
	 *  
	 */
	public void setIncludeSrcEntitiesUpdated(boolean value);

    /**
	 * Returns the value of the includeSrcRelationsNew
	 */
	public boolean isIncludeSrcRelationsNew();

	/**
	 *  Set the value of includeSrcRelationsNew
	 *  
	 */
	public void setIncludeSrcRelationsNew(boolean value);

    /**
	 * Returns the value of the includeSrcEntitiesDeleted
	 */
	public boolean isIncludeSrcEntitiesDeleted();

	/**
	 *  Set the value of includeSrcEntitiesDeleted
	 *  
	 */
	public void setIncludeSrcEntitiesDeleted(boolean value);
	
    /**
	 * Returns the value of the includeSrcRelationsDeleted
	 */
	public boolean isIncludeSrcRelationsDeleted();

	/**
	 *  Set the value of includeSrcRelationsDeleted
	 *  
	 */
	public void setIncludeSrcRelationsDeleted(boolean value);

    /**
	 * Returns the value of the extractIncludeReqRefsOnly
	 */
	public boolean isExtractIncludeReqRefsOnly();

	/**
	 *  Set the value of extractIncludeReqRefsOnly
	 *  
	 */
	public void setExtractIncludeReqRefsOnly(boolean value);

	/**
	 * Returns the value of the extractIncludeRefsTo
	 */
	public boolean isExtractIncludeRefsTo();

	/**
	 *  Set the value of extractIncludeRefsTo
	 *  
	 */
	public void setExtractIncludeRefsTo(boolean value);
	
    /**
	 * Returns the value of the extractIncludeIndirectReqRefsOnly
	 */
	public boolean isExtractIncludeIndirectReqRefsOnly();

	/**
	 *  Set the value of extractIncludeIndirectReqRefsOnly
	 *  
	 */
	public void setExtractIncludeIndirectReqRefsOnly(boolean value);
	
    /**
	 * Returns the value of the extractIncludeIndirectRefsTo
	 */
	public boolean isExtractIncludeIndirectRefsTo();

	/**
	 *  Set the value of extractIncludeIndirectRefsTo
	 *  
	 */
	public void setExtractIncludeIndirectRefsTo(boolean value);
	
    /**
     * 
     * Serializes the BO to xml
     * 
     * @param stream -  - the output stream to write the XML to.
     */

    public void _serialize(OutputStream stream);
}
