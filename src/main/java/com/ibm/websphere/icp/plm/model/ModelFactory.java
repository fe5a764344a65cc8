package com.ibm.websphere.icp.plm.model;

import com.ibm.websphere.icp.plm.model.impl.ModelFactoryImpl;

/**
 *   
 *	A Factory class for generating SDOs by a comparison between two 
 *	PLM containers and lists of changes required to transform one into
 *	another as well as a rules-validatable stripdown of the original 
 *	input containers when they contain client-specific elements beyond
 *	what is necessary for a compare.
 */
public interface ModelFactory  {

    /**
     * One shared factory created when the interface is loaded. Every caller of
     * ModelFactory.instance gets the same ModelFactoryImpl.
     */
    ModelFactory instance = new ModelFactoryImpl();
	
	/**
	 * Creates the topLevel compareResult Object.
	 * <code>
	 * Usage:                                      
	 *          CompareResult ccr = ModelFactory.instance.createCompareResult();
	 *</code>
	 *
	 * @return
	 */
	public CompareResult createCompareResult();
	/**
	 * Creates the topLevel ObjectRecord Object.
	 * <code>
	 * Usage:                                      
	 *          ObjectRecord cr = ModelFactory.instance.createObjectRecord();
	 *</code>
	 *
	 * @return
	 */
	public ObjectRecord createObjectRecord();
	
	/**
     * Creates the topLevel RelationRecord Object.
     * <code>
     * Usage:                                      
     *          RelationRecord rr = ModelFactory.instance.createRelationRecord();
     *</code>
     *
     * @return
     */
	public RelationRecord createRelationRecord();	
	/**
     * Creates the topLevel CompareOutput Object.
     * <code>
     * Usage:                                      
     *          CompareOutput co = ccf.createCompareOutput();
     *</code>
     *
     * @return
     */
	public CompareOutput createCompareOutput();
	/**
	 * Creates the topLevel ModAttrValue object.
     * <code>
     * Usage:                                      
     *          ModAttrValue av = ccf.createModAttrValue();
     *</code>
     *
	 * @return
	 */
	public ModAttrValue createModAttrValue();

	/**
	 * Creates the topLevel Options object.
     * <code>
     * Usage:                                      
     *          Options av = ccf.createOptions();
     *</code>
     *
	 * @return
	 */
	public Options createOptions();
	
	/**
	 * Creates the topLevel CalculateDiffOptions object.
     * <code>
     * Usage:                                      
     *          CalculateDiffOptions av = ccf.createCalculateDiffOptions();
     *</code>
     *
	 * @return
	 */
	public CalculateDiffOptions createCalculateDiffOptions();	  
}
