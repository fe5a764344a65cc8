/*
 * Computes a filtered difference between two PLM containers: a source (newer) and a reference
 * (older) instance, using a CompareResult produced earlier. The constructor converts the
 * DataObject inputs, reads and checks the diff options, and cross-references both containers.
 * diffContainer then collects uids from either the source-to-reference compare output or the
 * reference-only output. It extracts those entities from a copy of the matching container into
 * diffResult, which getDiffResult returns. Until diffContainer runs, diffResult stays null unless
 * setDiffResult was called.
 */
package com.ibm.websphere.icp.plm;

import com.ibm.websphere.icp.plm.model.CalculateDiffOptions;
import com.ibm.websphere.icp.plm.model.CompareOutput;
import com.ibm.websphere.icp.plm.model.CompareResult;
import com.ibm.websphere.icp.plm.model.ObjectRecord;
import com.ibm.websphere.icp.plm.model.RelationRecord;
import com.ibm.websphere.icp.plm.model.impl.CalculateDiffOptionsImpl;
import com.ibm.websphere.icp.plm.model.impl.CompareResultImpl;
import com.ibm.websphere.icp.plm.util.ExtractUtil;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.icp.plm.validation.ValidationRecord;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import omg.org.plm20.informational.model.PLMContainer;

/**
*  DiffCommand provides services to compute the difference between model instances
*/
public class DiffCommand
{
    /**
     * Typed views of the inputs, filled once in initialize; diffContainer reads them but never
     * reassigns them.
     */
    private PLMContainer srcPLMContainer = null;
    private PLMContainer refPLMContainer = null;
    private CalculateDiffOptions calculateDiffOptions = null;
    private CompareResult compareResult = null;
    private PLMContainer diffResult = null;

    /**
     * Flags copied from CalculateDiffOptions; they stay false when no options object was given.
     */
    private boolean ignoreReferenceonlyEntitiesAndRelations = false;
    /**
     * Derived flags: each is set when any flag of its group is true, and initialize rejects the
     * case where both or neither are set.
     */
    private boolean includeSourceOnlyEntitiesAndRels = false;
    private boolean includeReferenceOnlyEntitiesAndRels = false;
    private boolean includeSrcEntitiesNew = false;
    private boolean includeSrcEntitiesUpdated = false;
    private boolean includeSrcRelationsNew = false;
    private boolean includeSrcEntitiesDeleted = false;
    private boolean includeSrcRelationsDeleted = false;

    /**
     * Extraction settings passed to ExtractUtil; these defaults apply only when no options object
     * was given.
     */
    private boolean extractIncludeReqRefsOnly = true;
    private boolean extractIncludeRefsTo = false;
    private boolean extractIncludeIndirectReqRefsOnly = true;
    private boolean extractIncludeIndirectRefsTo = false;

    /**
     * Built and cross-referenced during construction, so each command does this work once for each
     * container.
     */
    private CrossReferencer srcCR = null;
    private CrossReferencer refCR = null;

    /**
    *  Returns the extracted difference set for source entities that are new/updated and/or
    *  deleted in the source.
    */
    public PLMContainer getDiffResult(){ return diffResult; }

    /**
    *  Sets the extracted difference set for source entities that are new/updated and/or
    *  deleted in the source.
    */
    public void setDiffResult(PLMContainer diffResult){ this.diffResult = diffResult; }
	
    /**
    * Creates the command and initializes it from the given inputs.
    * @param srcPLMdobj
    *        Source PLMContainer(latest version of instance)
    * @param refPLMdobj
    *        Reference PLMContainer(older version of the instance)
    * @param options
    *        Calculate Diff Options
    * @param compareResultdobj
    *        Data object containing the CompareResult from PLMServices Compare
    * @throws InvalidInputException
    *        If an input is not valid.
    * @throws InvalidOptionsCombinationException
    *        If calculateDiffOptions with different combinations are set.
    */
    public DiffCommand(DataObject srcPLMdobj,
                       DataObject refPLMdobj, 
                       DataObject options, 
                       DataObject compareResultdobj)throws InvalidInputException, InvalidOptionsCombinationException
    {
        // All validation happens here, so a constructed command always has both containers and an
        // options set that passed the checks.
        initialize(srcPLMdobj, refPLMdobj, options, compareResultdobj);
    }

    /** 
    * Method that initializes the command
    * @param srcPLMdobj
    *        Source PLMContainer(latest version of instance)
    * @param refPLMdobj
    *        Reference PLMContainer(older version of the instance)
    * @param optionsdobj
    *        Calculate Diff Options
    * @param compareResultdobj
    *        Data object containing the CompareResult from 
    *        PLMServices Compare
    * @throws InvalidInputException
    *        If an input is not valid.
    * @throws InvalidOptionsCombinationException
    *        If calculateDiffOptions with different combinations are set.
    */
    private void initialize(DataObject srcPLMdobj,
                            DataObject refPLMdobj, 
                            DataObject optionsdobj, 
                            DataObject compareResultdobj) throws InvalidInputException,InvalidOptionsCombinationException
    {
        // Each input is converted only when non-null; a null DataObject leaves its field null, and
        // the check below rejects the containers in that case.
        srcPLMContainer = srcPLMdobj!=null?(PLMContainer)PLMServicesUtil.getPLMServicesType(srcPLMdobj):null;
        refPLMContainer = refPLMdobj!=null?(PLMContainer)PLMServicesUtil.getPLMServicesType(refPLMdobj):null;
        compareResult = compareResultdobj!=null?new CompareResultImpl(compareResultdobj):null;
        calculateDiffOptions = optionsdobj!=null?new CalculateDiffOptionsImpl(optionsdobj):null;

        // Only the containers are required here; compareResult and the options may still be null
        // after this point.
        if (srcPLMContainer == null || refPLMContainer == null)
        {
            String msgTxt = "Error: One of the input PLMContainers is null.";
            throw new InvalidInputException(msgTxt);
        }

        // With no options, every include flag stays false. Construction succeeds, but
        // diffContainer then throws because neither option group is set.
        if (calculateDiffOptions != null)
        {
            ignoreReferenceonlyEntitiesAndRelations = calculateDiffOptions.isIgnoreReferenceonlyEntitiesAndRelations();
            includeSrcEntitiesNew = calculateDiffOptions.isIncludeSrcEntitiesNew();
            includeSrcEntitiesUpdated = calculateDiffOptions.isIncludeSrcEntitiesUpdated();
            includeSrcRelationsNew = calculateDiffOptions.isIncludeSrcRelationsNew();
            
            // Example: only includeSrcEntitiesUpdated true makes includeSourceOnlyEntitiesAndRels
            // true and leaves includeReferenceOnlyEntitiesAndRels false.
            if (includeSrcEntitiesNew || includeSrcEntitiesUpdated || includeSrcRelationsNew)
               includeSourceOnlyEntitiesAndRels = true;
            
            includeSrcEntitiesDeleted = calculateDiffOptions.isIncludeSrcEntitiesDeleted();
            includeSrcRelationsDeleted = calculateDiffOptions.isIncludeSrcRelationsDeleted();

            if (includeSrcEntitiesDeleted || includeSrcRelationsDeleted)
               includeReferenceOnlyEntitiesAndRels = true;
             
            // The two groups are mutually exclusive because diffContainer builds diffResult from a
            // single container, either source or reference.
            if (includeSourceOnlyEntitiesAndRels && includeReferenceOnlyEntitiesAndRels)
            {
               String msgTxt = "Error: Invalid options combination. If any of includeSrcEntitiesNew,includeSrcEntitiesUpdated " +
                               "or includeSrcRelationsNew are true then both includeSrcEntitiesDeleted and includeSrcRelationsDeleted" +
                               " need to be false. Conversely, if any of includeSrcEntitiesDeleted or includeSrcRelationsDeleted" +
                               " is true, then includeSrcEntitiesNew, includeSrcEntitiesUpdated and includeSrcRelationsNew" +
                               " all need to be false.";
               throw new InvalidOptionsCombinationException(msgTxt);
            }

            // With every include option false, there would be nothing to select, so this case is
            // rejected.
            if (!includeSourceOnlyEntitiesAndRels && !includeReferenceOnlyEntitiesAndRels)
            {
               String msgTxt = "Error: Invalid options combination. Need to set at least one of the " +
                               "calculate diff options to true.";
               throw new InvalidOptionsCombinationException(msgTxt);
            }

            // Asking for deletions requires ignoreReferenceonlyEntitiesAndRelations to be true as
            // well; otherwise construction fails.
            if ( !ignoreReferenceonlyEntitiesAndRelations && includeReferenceOnlyEntitiesAndRels)
            {
               String msgTxt = "Error: Invalid options combination. If any of the input options of " +
                               "includeSrcEntitiesDeleted or includeSrcRelationsDeleted is set to true " +
                               "then ignoreReferenceonlyEntitiesAndRelations needs to be set to true.";
               throw new InvalidOptionsCombinationException(msgTxt);
            }
            
            // These four values are passed unchanged to the ExtractOptions built in diffContainer.
            extractIncludeReqRefsOnly = calculateDiffOptions.isExtractIncludeReqRefsOnly();
            extractIncludeRefsTo = calculateDiffOptions.isExtractIncludeRefsTo();
            extractIncludeIndirectReqRefsOnly = calculateDiffOptions.isExtractIncludeIndirectReqRefsOnly();
            extractIncludeIndirectRefsTo = calculateDiffOptions.isExtractIncludeIndirectRefsTo();
        }
              
        // crossreference(true) runs on each container before diffContainer can be called.
        srcCR = new CrossReferencer(srcPLMContainer);
        srcCR.crossreference(true); 
        refCR = new CrossReferencer(refPLMContainer);
        refCR.crossreference(true);
                
        // Both containers were already checked after conversion, so these checks repeat that rule.
        if (srcPLMContainer == null)
        {
             String msgTxt = "Empty or NULL Source PLMContainer";
             throw new InvalidInputException(msgTxt);
        }
             
        if (refPLMContainer == null){
              String msgTxt = "Empty or NULL Reference PLMContainer";
              throw new InvalidInputException(msgTxt);
        }
    }

    /**
     * Call after construction; it fills diffResult or sets it to null. Throws when neither option
     * group is set, or when both are set, which happens, for example, when the options DataObject
     * was null.
     */
    public void diffContainer()
                    throws
                     InvalidInputException,InvalidOptionsCombinationException
    {
      // Exactly one of the source-only or the reference-only option groups must be set
      if ((!includeSrcEntitiesNew && !includeSrcEntitiesUpdated && !includeSrcRelationsNew
              || includeSrcEntitiesDeleted || includeSrcRelationsDeleted) &&
          (!includeSrcEntitiesDeleted && !includeSrcRelationsDeleted
              || includeSrcEntitiesNew || includeSrcEntitiesUpdated || includeSrcRelationsNew))
          {
             String msgTxt = "Error: Invalid options combination. If any of includeSrcEntitiesNew,includeSrcEntitiesUpdated " +
                             "or includeSrcRelationsNew are true then both includeSrcEntitiesDeleted and includeSrcRelationsDeleted" +
                             " need to be false. Conversely, if any of includeSrcEntitiesDeleted or includeSrcRelationsDeleted" +
                             " is true, then includeSrcEntitiesNew, includeSrcEntitiesUpdated and includeSrcRelationsNew" + 
                             " all need to be false.";
             throw new InvalidOptionsCombinationException(msgTxt);
          }
          
       // HashSets drop repeated uids. A sub-entity named by several relations, or also listed as
       // an entity record, is therefore passed to extract only once.
       Set<String> uidsSetSrc = new HashSet<String>();
       Set<String> uidsSetRef = new HashSet<String>();
       
       //Entities that are added/updated and/or relations that are added in the source
       if (includeSourceOnlyEntitiesAndRels && !includeReferenceOnlyEntitiesAndRels) 
       {
          // Source mode reads the source-to-reference compare output and keeps records whose
          // status matches an enabled flag.
          CompareOutput compareOutputSrc = compareResult.getSourceTorefCompareOutput();
          List<ObjectRecord> lorSrc =  compareOutputSrc.getObjectRecord(); 
          List<RelationRecord> lrrSrc = compareOutputSrc.getRelationRecord();
          
          if (lorSrc.size() > 0)
          {
             for (Iterator itor = lorSrc.iterator();itor.hasNext();)
             {
                 ObjectRecord or = (ObjectRecord)itor.next();
                 if (or != null)
                 {
                    String compareStatus = or.getCompareStatus();
                    // The two status tests are independent, so with both flags on, an entity that
                    // is new or updated in the source is selected.
                    if (includeSrcEntitiesNew && compareStatus.equals(CompareCommand.ENTITY_IN_SOURCE_ONLY)) 
                       uidsSetSrc.add(or.getUid());

                    if (includeSrcEntitiesUpdated && compareStatus.equals(CompareCommand.ENTITY_UPDATED_IN_SOURCE)) 
                       uidsSetSrc.add(or.getUid());
                 }
             }
          }

          if (lrrSrc.size() > 0)
          {
             for (Iterator itor = lrrSrc.iterator();itor.hasNext();)
             {
                 RelationRecord rr = (RelationRecord)itor.next();
                 if (rr != null)
                 {
                    String compareStatus = rr.getCompareStatus();
                    // Both the relation's own uid and its sub-entity uid are added, so the extract
                    // covers the relation and the entity it points to.
                    if (includeSrcRelationsNew && compareStatus.equals(CompareCommand.RELATION_IN_SOURCE_ONLY)) 
                    {
                       uidsSetSrc.add(rr.getUid());
                       uidsSetSrc.add(rr.getSubEntityUid());
                    } 
                 }
             }
          }
       }
  
       //Entities that are deleted and/or relations that are deleted in the source 
       if (includeReferenceOnlyEntitiesAndRels && !includeSourceOnlyEntitiesAndRels) {
          // Deletion mode reads the reference-only output, because deleted items exist only in the
          // reference container.
          CompareOutput compareOutputRef = compareResult.getReferenceOnlyEntitiesAndRels();
          List<ObjectRecord> lorRef =  compareOutputRef.getObjectRecord(); 
          List<RelationRecord> lrrRef = compareOutputRef.getRelationRecord();

          if (lorRef.size() > 0)
          {
             for (Iterator itor = lorRef.iterator();itor.hasNext();)
             {
                 ObjectRecord or = (ObjectRecord)itor.next();
                 if (or != null)
                 {
                    String compareStatus = or.getCompareStatus();
                    // Only records with the reference-only entity status count as deleted
                    // entities.
                    if (includeSrcEntitiesDeleted && compareStatus.equals(CompareCommand.REFERNCE_ONLY_ENTITY)) 
                       uidsSetRef.add(or.getUid());
                 }
             }
          }
          
          if (lrrRef.size() > 0)
          {
             for (Iterator itor = lrrRef.iterator();itor.hasNext();)
             {
                 RelationRecord rr = (RelationRecord)itor.next();
                 if (rr != null)
                 {
                    String compareStatus = rr.getCompareStatus();
                    // Four relation statuses count as deleted relations: each pairing of reference
                    // or mapped entity with reference or mapped sub-entity that exists in the
                    // reference only.
                    if (includeSrcRelationsDeleted && 
                       (compareStatus.equals(CompareCommand.REFERENCE_ENTITY_REFERENCE_SUBENTITY_RELATION) || 
                        compareStatus.equals(CompareCommand.REFERENCE_ENTITY_MAPPED_SUBENTITY_RELATION) ||
                        compareStatus.equals(CompareCommand.MAPPED_ENTITY_REFERENCE_SUBENTITY_RELATION) || 
                        compareStatus.equals(CompareCommand.MAPPED_ENTITY_MAPPED_SUBENTITY_RELATION_IN_REFERENCE_ONLY))) 
                    {
                       uidsSetRef.add(rr.getUid());
                       uidsSetRef.add(rr.getSubEntityUid());
                    }
                 }                 
             }
          }
       }
           
       // Extraction options come from the command's settings. Validation errors are ignored during
       // extract, so invalid content does not stop the extraction.
       ExtractUtil.ExtractOptions eo = ExtractUtil.newExtractOptions();
       eo.setIncludeRequiredReferencesOfEntitiesOfInterestOnly(extractIncludeReqRefsOnly);
       eo.setIncludeReferencesToEntitiesOfInterest(extractIncludeRefsTo);
       eo.setIncludeRequiredReferencesOfAdditionalEntitiesOnly(extractIncludeIndirectReqRefsOnly);
       eo.setIncludeReferencesToAdditionalEntities(extractIncludeIndirectRefsTo);
       eo.setIgnoreValidationErrors(true);  
       
       // The uids passed as entities of interest to ExtractUtil.extract
       List<String> uidsOfInterest = new ArrayList<String>(); 
      
       if (includeSourceOnlyEntitiesAndRels && !includeReferenceOnlyEntitiesAndRels)
       {   
           // diffResult is built from PLMServicesUtil.copyBO of the source container's SDO, and
           // the extraction below works on diffResult rather than on srcPLMContainer.
           diffResult = (PLMContainer)PLMServicesUtil.getPLMServicesType(PLMServicesUtil.copyBO(srcPLMContainer._getSDO()));
           uidsOfInterest.addAll(uidsSetSrc); 
       }
       else
           if(includeReferenceOnlyEntitiesAndRels && !includeSourceOnlyEntitiesAndRels){
               // In deletion mode the base is the reference container, because the selected uids
               // refer to objects found only there.
               diffResult = (PLMContainer)PLMServicesUtil.getPLMServicesType(PLMServicesUtil.copyBO(refPLMContainer._getSDO()));
               uidsOfInterest.addAll(uidsSetRef);         
           }
          else{             
           // Reached only when the two derived flags are both true or both false.
           throw new InvalidOptionsCombinationException("Error: Invalid options combination. At least one of the options " +
                                                         "includeSourceOnlyEntitiesAndRels and includeReferenceOnlyEntitiesAndRels need to be true but not both." ); 
          }
             
         // If nothing matched, for example includeSrcEntitiesNew with no ENTITY_IN_SOURCE_ONLY
         // records, diffResult becomes null and getDiffResult returns null.
         if (uidsOfInterest.size() > 0){
        
        try 
        {      
      
           // Extraction runs on diffResult in place, using the selected uids as the entities of
           // interest.
           ExtractUtil.extract(diffResult, uidsOfInterest, false, eo); 
                   
           // The extracted container is validated after extraction; the returned records are
           // walked here, and diffContainer never throws or returns them.
           List<ValidationRecord> vrs = PLMServicesUtil.validate(diffResult);
            
           if (vrs.size() > 0){
              for(Iterator iterator=vrs.iterator();iterator.hasNext();)
              {
                 ValidationRecord vr=(ValidationRecord)iterator.next(); 
              }
           }
    
        } 
        catch (Exception e) 
        {
            // Any exception from extract or validate is only printed. diffContainer returns
            // normally, and diffResult keeps whatever state the copy had reached.
            e.printStackTrace();
        }
     }
     else
         diffResult = null;
    }
}
