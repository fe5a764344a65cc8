package com.ibm.websphere.icp.plm;

import com.ibm.websphere.icp.plm.exception.InvalidPLMContainerException;
import com.ibm.websphere.icp.plm.model.CompareOutput;
import com.ibm.websphere.icp.plm.model.CompareResult;
import com.ibm.websphere.icp.plm.model.ModAttrValue;
import com.ibm.websphere.icp.plm.model.ModelFactory;
import com.ibm.websphere.icp.plm.model.ObjectRecord;
import com.ibm.websphere.icp.plm.model.RelationRecord;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.icp.plm.validation.ValidationRecord;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import omg.org.plm20.informational.core.PLMObject;
import omg.org.plm20.informational.model.PLMContainer;
import omg.org.plm20.informational.model.TranslatableString;
import omg.org.plm20.informational.model.impl.TranslatableStringImpl;

/**
 * Compares two PLMContainers; after compareContainers() is called the result is available from
 * getCompareResult()
 */
@SuppressWarnings("unchecked")
public class CompareCommand {
   private PLMContainer srcPLMContainer = null;
   private PLMContainer refPLMContainer = null;
   private CompareResult compareResult = null;

   public CrossReferencer getSourcePLMContainerCR() {
      return srcCR;
   }

   public CrossReferencer getReferencePLMContainerCR() {
      return refCR;
   }


   private CrossReferencer srcCR = null;
   private CrossReferencer refCR = null;
   private HashMap<String, ObjectRecord> srcTorefObjMap = null;
   private HashMap<String, RelationRecord> srcTorefRelMap = null;
   private HashMap<String, RefMapRecord> refOnlyObjMap = null;


   private static final String UID_SEPERATOR = " ";

   // compare status constants
   public static final String ENTITY_IN_BOTH_SOURCE_AND_REFERENCE = "ENTITY_IN_BOTH_SOURCE_AND_REFERENCE";
   public static final String ENTITY_IN_SOURCE_ONLY = "ENTITY_IN_SOURCE_ONLY";
   public static final String ENTITY_UPDATED_IN_SOURCE = "ENTITY_UPDATED_IN_SOURCE";
   public static final String REFERNCE_ONLY_ENTITY = "ENTITY_IN_REFERNCE_ONLY";
   public static final String RELATION_IN_SOURCE_ONLY = "RELATION_IN_SOURCE_ONLY";
   public static final String RELATION_IN_BOTH_SOURCE_AND_REFERENCE = "RELATION_IN_BOTH_SOURCE_AND_REFERENCE";
   public static final String REFERENCE_ENTITY_REFERENCE_SUBENTITY_RELATION = "REFERENCE_ENTITY_REFERENCE_SUBENTITY_RELATION";
   public static final String REFERENCE_ENTITY_MAPPED_SUBENTITY_RELATION = "REFERENCE_ENTITY_MAPPED_SUBENTITY_RELATION";
   public static final String MAPPED_ENTITY_REFERENCE_SUBENTITY_RELATION = "MAPPED_ENTITY_REFERENCE_SUBENTITY_RELATION";
   public static final String MAPPED_ENTITY_MAPPED_SUBENTITY_RELATION_IN_REFERENCE_ONLY = "MAPPED_ENTITY_MAPPED_SUBENTITY_RELATION_IN_REFERENCE_ONLY";

   /**
    * Object that contains Options indicators that will be used when comparing PLMContainers
    */
   public class Options {
      // indicates whether validation errors (e.g. broken references, missing entities for
      // relations, etc.)
      // during cross-referencing should be ignored or not
      private boolean ignoreValidationErrors = true;

      // indicates whether comparison output should contain output records for Entities and Relations
      // that
      // are contained in the reference PLMContainer only or not
      private boolean ignoreReferenceonlyEntitiesAndRelations = true;

      public void setIgnoreValidationErrors(boolean ignoreErrors) {
         ignoreValidationErrors = ignoreErrors;
      }

      public boolean isIgnoreValidationErrors() {
         return ignoreValidationErrors;
      }

      public void setIgnoreReferenceonlyEntitiesAndRelations(boolean ignore) {
         ignoreReferenceonlyEntitiesAndRelations = ignore;
      }

      public boolean isIgnoreReferenceonlyEntitiesAndRelations() {
         return ignoreReferenceonlyEntitiesAndRelations;
      }
   }


   public CompareResult getCompareResult() {
      return compareResult;
   }

   public void setCompareResult(CompareResult cResult) {
      compareResult = cResult;
   }

   /**
    * Construct the CompareCommand object to compare two PLMContainers
    * 
    * @param srcPLMdobj : source PLMContainer
    * @param refPLMdobj : reference PLMContainer
    */
   public CompareCommand(DataObject srcPLMdobj, DataObject refPLMdobj) {
      this.srcPLMContainer = srcPLMdobj != null? (PLMContainer)PLMServicesUtil.getPLMServicesType(srcPLMdobj) : null;
      this.refPLMContainer = refPLMdobj != null? (PLMContainer)PLMServicesUtil.getPLMServicesType(refPLMdobj) : null;
   }

   /**
    * Construct the CompareCommand object to compare two PLMContainers
    * 
    * @param sourcePLMContainer : source PLMContainer
    * @param referencePLMContainer : reference PLMContainer
    */
   public CompareCommand(PLMContainer sourcePLMContainer, PLMContainer referencePLMContainer) {
      this.srcPLMContainer = sourcePLMContainer;
      this.refPLMContainer = referencePLMContainer;
   }

   /**
    * Build cross reference maps for the two PLMContainers prior to comparing them
    */
   public void buildCrossReferences(Options opts) throws InvalidPLMContainerException {
      // cross reference source PLMContainer
      srcCR = new CrossReferencer(this.srcPLMContainer);
      List<ValidationRecord> srcvrs = srcCR.crossreference(true); // cross-reference with validation
      // With null options, validation errors are always ignored. The source is validated, and can
      // fail, before the reference is cross-referenced.
      if (opts != null && !opts.isIgnoreValidationErrors() && srcvrs != null && srcvrs.size() > 0) {
         throw new InvalidPLMContainerException(srcvrs);
      }

      // cross reference reference PLMContainer
      refCR = new CrossReferencer(this.refPLMContainer);
      List<ValidationRecord> refvrs = refCR.crossreference(true); // cross-reference with validation
      if (opts != null && !opts.isIgnoreValidationErrors() && refvrs != null && refvrs.size() > 0) {
         throw new InvalidPLMContainerException(refvrs);
      }
   }


   /**
    * Compare two PLMContainers and store a CompareResult object that contains the comparison
    * results
    *
    * @param options : an instance of Options class that determines whether validation errors should
    *        be ignored or not during cross-referencing, and whether entities and relations that are
    *        contained in the reference PLMContainer only should be included in the comparison
    *        output or not
    * @throws NoMatchException
    * @throws InvalidPLMContainerException This exception is thrown only when Options is not null
    *         and when ignoreValidationErrors field of Options is set to false. This exception
    *         should be handled by catching InvalidPLMContainerException and calling
    *         getValidationRecords() to extract ValidationRecords.
    */
   public void compareContainers(Options options) throws NoMatchException,
         InvalidPLMContainerException {
      // Cross-referencing both containers must come first, because all uid lookups below go
      // through srcCR and refCR. Calling this again builds a new result from empty maps.
      buildCrossReferences(options);
      srcTorefObjMap = null;
      srcTorefRelMap = null;
      refOnlyObjMap = null;
      compareResult = ModelFactory.instance.createCompareResult();
      // Compare Source entities and relations with Reference entities and relations
      if (this.srcPLMContainer != null) {
         // comparison output for source-to-reference comparison
         CompareOutput srcCompareOutput = ModelFactory.instance.createCompareOutput();
         compareResult.setSourceTorefCompareOutput(srcCompareOutput); // add the compare output
         List<FeatureInfo> fis = ((GeneratedWrapperClass)this.srcPLMContainer)._getClassInfo().getFeatures();
         for (Iterator iterator = fis.iterator(); iterator.hasNext();) {
            FeatureInfo fi = (FeatureInfo)iterator.next();
            Object o = ((GeneratedWrapperClass)this.srcPLMContainer)._get(fi);
            // Only many-valued, non-empty features of the container are walked as top-level
            // entities.
            if (o != null && fi.isMany() && ((List)o).size() > 0) {
               List featureValues = (List)o;
               for (int i = 0; i < featureValues.size(); i++) {
                  compareEntity((PLMObject)featureValues.get(i), fi.getName());
               }
            }
         }
      }
      // Collect entities and relations that exist in the reference container only
      if (options == null || !options.isIgnoreReferenceonlyEntitiesAndRelations()) // The option is
                                                                                  // to include
                                                                                  // reference only
                                                                                  // entities and
                                                                                  // relations in
                                                                                  // comparison
                                                                                  // result
      {
         if (this.refPLMContainer != null) {
            // comparison output for reference-only entities and relations
            CompareOutput refCompareOutput = ModelFactory.instance.createCompareOutput();
            // When the reference container is null, no reference output is set, yet
            // getReferenceOnlyEntitiesAndRels is still called below.
            compareResult.setReferenceOnlyEntitiesAndRels(refCompareOutput);

         }
         getReferenceOnlyEntitiesAndRels();
      }
   }


   /**
    * For a reference-only entity, returns the source entity uid that it has a mapping to.
    * 
    * @param refuid : reference-only entity uid
    * @return a string that reperesent the uid of the source entity that has a mapping with this
    *         reference-only entity. (E.g. a String that represents a sourceuid)
    */
   public String getSourceuidFromReferenceMap(String refuid) {
      String sourceuid = null;
      if (refuid != null) {
         // This assumes compareContainers has populated refOnlyObjMap. Before that, the map is
         // null.
         RefMapRecord refMapValue = refOnlyObjMap.get(refuid);
         if (refMapValue != null) {
            sourceuid = refMapValue.getSourceuid();
         }
      }
      return sourceuid;
   }

   /**
    * Compares a source PLM Entity with its reference PLM Entity mapping
    * 
    * @param srcEntity : source PLM Entity
    */
   private void compareEntity(PLMObject srcEntity, String featureName) {
      if (srcEntity != null) {
         PLMObject refEntity = null;
         // The object record is created before features are compared, because differing attributes
         // are later added to this record by uid.
         refEntity = getReferenceEntity(srcEntity);
         if (refEntity == null) {
            // There is no reference entity matching the given source entity
            createSrcToRefCompareOutputObjectRecord(srcEntity.getUid(), null,
                  ENTITY_IN_SOURCE_ONLY, featureName);
         } else {
            // There is a reference entity matching the given source entity
            createSrcToRefCompareOutputObjectRecord(srcEntity.getUid(), refEntity.getUid(),
                  ENTITY_IN_BOTH_SOURCE_AND_REFERENCE, featureName);
            // Here we populate the refOnlyObjMap to maintan source uid to reference uid mapping.
            // This map will be used in getReferenceOnlyEntitiesAndRels method. During the loop call
            // in
            // getReferenceOnlyEntitiesAndRels, we must ignore reference entities that are already
            // mapped to source entities. This map will keep track of such reference entities.
            updateReferenceMap(refEntity.getUid(), srcEntity.getUid(), null);

            // Compare this entity's features. Build the relationship records if any.
            List<FeatureInfo> fis = ((GeneratedWrapperClass)srcEntity)._getClassInfo().getFeatures();
            if (fis != null && fis.size() > 0) {
               // Compare the features of each source entity with the features of the corresponding
               // reference
               // entity. The compare process will continue until there are sub-entity
               // relationships
               // found for a source entity or default mutable and immutable <list> attributes which
               // can't
               // have references to sub-entities. (Basically it moves down in entity hierarchy and
               // update
               // relationship attribute records properly by supporting "ENTITY_UPDATED_IN_SOURCE"
               // case as well.
               for (int i = 0; i < fis.size(); i++) {
                  FeatureInfo fi = fis.get(i);
                  if (!"opaqueServerData".equals(fi.getName()) && !"uid".equals(fi.getName())) // If
                                                                                               // entity
                                                                                               // feature
                                                                                               // is
                                                                                               // not
                                                                                               // one
                                                                                               // of
                                                                                               // "opaqueServerData","uid",
                                                                                               // then
                                                                                               // compare
                                                                                               // entity
                                                                                               // features
                  {
                     compareEntityFeature(srcEntity, refEntity, fi);
                  }
               }
            }
         }
      }
   }

   /**
    * Compares source and reference entity features and records the differences and relations
    * found.
    * 
    * @param srcEntity
    * @param refEntity
    * @param fi
    */
   private void compareEntityFeature(PLMObject srcEntity, PLMObject refEntity, FeatureInfo fi) {
      // Check the type of feature
      if (fi.isIdrefFeature()) // Represents IDREF implementation of relationship. In this case,
                               // feature returns a list of uid's for the related entity.
      {
         // It is an IDREF of relation (isIdref)
         if (fi.isMany()) {
            List<PLMObject> relatedEntities = getPLMObjectsFromIDREFS(srcCR, srcEntity,
                  fi); // This method handles multi-ID
                       // refs conversion (using UID_SEPERATOR)
                       // into list of corresponding PLM
                       // entities.
            for (int j = 0; relatedEntities != null && j < relatedEntities.size(); j++) {
               compareRelation(srcEntity, refEntity, relatedEntities.get(j), fi);
            }
         } else // It is an UID back-reference
         {
            // A single-valued IDREF holds one uid, which is trimmed before lookup.
            String ruid = (String)((GeneratedWrapperClass)srcEntity)._sdoGet(fi); // Multi-ID
                                                                                  // back-refs can't
                                                                                  // be many
            if (ruid != null) {
               compareRelationUsingSrcSubentityUid(srcEntity, refEntity, ruid.trim(), fi);
            }
         }
      } else if (fi.isReference() && fi.getType() != ClassInfo.CI_TRANSLATABLE_STRING) // It is not
                                                                                       // Translatable
                                                                                       // String.
                                                                                       // It is a
                                                                                       // persistent
                                                                                       // reference
                                                                                       // feature

      {
         // It is a persistent reference to contained sub-entities
         if (fi.isMany()) {
            List subEntityList = (List)((GeneratedWrapperClass)srcEntity)._get(fi);
            if (subEntityList != null && subEntityList.size() > 0) {
               for (int i = 0; i < subEntityList.size(); i++) {
                  compareRelation(srcEntity, refEntity, (PLMObject)subEntityList.get(i), fi);
                  // The relation is recorded before the sub-entity is compared, so the
                  // sub-entity's own mapping is not yet in srcTorefObjMap. The match then comes
                  // from walking up the parents.
                  compareEntity((PLMObject)subEntityList.get(i), fi.getName());
               }
            }
         } else if (fi.getType() != ClassInfo.CI_TRANSLATABLE_STRING) {
            PLMObject srcSubEntity = (PLMObject)((GeneratedWrapperClass)srcEntity)._get(fi);
            compareRelation(srcEntity, refEntity, srcSubEntity, fi);
         }
      } else {
         if (!"opaqueServerData".equals(fi.getName()) && !"uid".equals(fi.getName())) {
            compareSimpleTypeEntityFeature(srcEntity, refEntity, fi);
         }
      }
   }

   private void compareSimpleTypeEntityFeature(PLMObject srcEntity, PLMObject refEntity,
         FeatureInfo fi) {
      boolean doesMatch = false;
      Object srcAttrObj;
      Object refAttrObj;

      // Get source entity attribute object
      srcAttrObj = ((GeneratedWrapperClass)srcEntity)._get(fi);
      // Get reference entity attribute object
      refAttrObj = ((GeneratedWrapperClass)refEntity)._get(fi);
      doesMatch = foundMatchingAttribute(srcAttrObj, refAttrObj, fi);
      if (!doesMatch) {
         // Create ModAttrValue object for this attribute
         String srcAttrObjValue = null;
         String refAttrObjValue = null;

         // Only the listed simple types get string values in the difference record. For other
         // types, the difference is recorded with both values null.
         if (ClassInfo.CI_TRANSLATABLE_STRING == fi.getType()) {
            srcAttrObjValue = srcAttrObj != null? ((TranslatableString)srcAttrObj).getValue() : null;
            refAttrObjValue = refAttrObj != null? ((TranslatableString)refAttrObj).getValue() : null;
         }

         if ((ClassInfo.CI_STRING == fi.getType()) || (ClassInfo.CI_DOUBLE == fi.getType())
               || (ClassInfo.CI_BOOLEAN == fi.getType()) || (ClassInfo.CI_DATE == fi.getType())
               || (ClassInfo.CI_INT == fi.getType()) || (ClassInfo.CI_BYTE == fi.getType())) {
            srcAttrObjValue = srcAttrObj != null? srcAttrObj.toString() : null;
            refAttrObjValue = refAttrObj != null? refAttrObj.toString() : null;
         }

         updateSrcToRefCompareOutputObjectRecord(srcEntity.getUid(), fi, srcAttrObjValue,
               refAttrObjValue);
      }
   }

   /**
    * Checks whether the source related entity has a reference related entity mapped to it. If it
    * has, creates a relation record with RELATION_IN_BOTH_SOURCE_AND_REFERENCE status, otherwise
    * with RELATION_IN_SOURCE_ONLY status.
    * 
    * @param srcEntity
    * @param refEntity
    * @param srcSubEntity
    * @param fi
    */
   private void compareRelation(PLMObject srcEntity, PLMObject refEntity,
         PLMObject srcSubEntity, FeatureInfo fi) {
      if (srcSubEntity != null) {
         PLMObject refSubEntity = getReferenceEntity(srcSubEntity);
         RelationRecord relRecord = createRelationRecord(srcEntity.getUid(), fi.getName(),
               srcSubEntity.getUid(), refSubEntity != null
                     ? RELATION_IN_BOTH_SOURCE_AND_REFERENCE
                     : RELATION_IN_SOURCE_ONLY);
         compareResult.getSourceTorefCompareOutput().getRelationRecord().add(relRecord);
         // add the relation info to the srcTorefRelMap: This map will be used during comparison
         // of reference only relations.
         String relKey = getRelationKey(srcEntity.getUid(), fi.getName(), srcSubEntity.getUid());
         updateRelationMap(relKey, relRecord);
      }
   }


   /**
    * Compares source related entity uid find out whether it has a reference related entity uid
    * mapped to it. If it has, creates a relation record with RELATION_IN_BOTH_SOURCE_AND_REFERENCE
    * status. If it doesn't have a relatedToentity creates a relation record with
    * RELATION_IN_SOURCE_ONLY
    * 
    * @param srcEntity
    * @param refEntity
    * @param subentityuid
    * @param fi
    */
   private void compareRelationUsingSrcSubentityUid(PLMObject srcEntity, PLMObject refEntity,
         String subentityuid, FeatureInfo fi) {
      compareRelation(srcEntity, refEntity, this.srcCR.getPLMObjectByUid(subentityuid), fi);
   }

   private PLMObject getReferenceEntity(String uid) {
      PLMObject refEntity = null;
      // Source uids are trimmed before lookup. A null or blank uid yields no reference entity.
      String srcUID = (uid == null || uid.trim().length() <= 0) ? null : uid.trim();
      if (srcUID != null) {
         // A mapping recorded earlier in this run takes precedence. Otherwise the reference entity
         // is found by walking up the source parents, matching each level under the already
         // matched reference parent, so a child is matched only if its whole ancestor chain is
         // matched.
         String mappedUID = getMappedRefUID(srcUID);
         if (mappedUID != null) {
            refEntity = this.refCR.getPLMObjectByUid(mappedUID);
         } else {
            PLMObject srcEntity = this.srcCR.getPLMObjectByUid(srcUID);
            // A container itself is never mapped, so the recursion stops when it reaches a child
            // of the container.
            if (srcEntity != null && !(srcEntity instanceof PLMContainer)) {
               Object pSrcEntity = ((GeneratedWrapperClass)srcEntity)._getParent();
               if (pSrcEntity instanceof PLMContainer) {
                  refEntity = getRefSubEntity(srcEntity, this.refPLMContainer);
               } else {
                  PLMObject pRefEntity = getReferenceEntity(((PLMObject)pSrcEntity).getUid());
                  refEntity = getRefSubEntity(srcEntity, pRefEntity);
               }
            }
         }
      }
      return refEntity;
   }


   private PLMObject getRefSubEntity(PLMObject srcEntity, Object pRefEntity) {

      PLMObject refEntity = null;
      if (srcEntity != null) {
         // The name of the containment property's type is used as the path into the reference
         // parent's data object. This assumes the reference parent holds the same kind of child
         // under a property with that name.
         String xpath = srcEntity._getSDO().getContainmentProperty().getType().getName();
         if (pRefEntity != null) {
            boolean matchFound = false;
            PLMObject entity = null;
            Object refObj = null;
            if (pRefEntity instanceof PLMContainer) {
               refObj = ((PLMContainer)pRefEntity)._getSDO().get(xpath);
            } else {
               refObj = ((PLMObject)pRefEntity)._getSDO().get(xpath);
            }
            if (refObj != null) {
               if (refObj instanceof List) {
                  List refList = (List)refObj;
                  Iterator iter = refList.iterator();
                  // The first matching candidate wins, and later candidates are not checked.
                  while (!matchFound && iter.hasNext()) {
                     entity = (PLMObject)PLMServicesUtil.getPLMServicesType((DataObject)iter.next());
                     matchFound = foundMatchingRefEntity(srcEntity, entity);
                  }
               } else {
                  entity = (PLMObject)PLMServicesUtil.getPLMServicesType((DataObject)refObj);
                  matchFound = foundMatchingRefEntity(srcEntity, entity);
               }
               if (matchFound) {
                  refEntity = entity;
               }
            }
         }
      }
      return refEntity;
   }


   private void mapEntity(String srcUid, ObjectRecord objRecord) {
      if (objRecord != null) {
         if (srcTorefObjMap == null) {
            srcTorefObjMap = new HashMap<String, ObjectRecord>();
         }
         if (srcTorefObjMap.get(srcUid) == null) {
            srcTorefObjMap.put(srcUid, objRecord);
         }
      }

   }

   /**
    * Compares source PLM Entity with its reference PLM Entity mapping, both given by uid
    * 
    * @param srcEntityUid : source PLM Entity uid
    * @param refEntityUid : reference PLM Entity uid
    */
   private boolean foundMatchingRefEntityByUid(String srcEntityUid, String refEntityUid) {
      return foundMatchingRefEntity(this.srcCR.getPLMObjectByUid(srcEntityUid),
            this.refCR.getPLMObjectByUid(refEntityUid));
   }

   /**
    * Compares source PLM Entity with its reference PLM Entity mapping
    * 
    * @param srcEntity : source PLM Entity
    */
   private boolean foundMatchingRefEntity(PLMObject srcEntity, PLMObject entity) {
      boolean match = true;
      // A reference entity already claimed in refOnlyObjMap matches only the source uid that
      // claimed it. This keeps one reference entity from being paired with two source entities.
      // Reference-only entries have a null source uid and fall through to the key comparison.
      if (this.refOnlyObjMap != null) {
         String srcUid = getSourceuidFromReferenceMap(entity.getUid());
         if (srcUid != null) {
            match = srcUid.equals(srcEntity.getUid());
            return match;
         }
      }
      String type = ((GeneratedWrapperClass)srcEntity)._getClassInfo().getTypename();
      List keyAttrList = PLMEntityFinder.getPrimaryKeyAttrs(type);
      // A match needs every primary-key attribute to match. A type with no key attributes never
      // matches, so its entities can only be paired through the maps.
      if (keyAttrList != null && keyAttrList.size() > 0) {
         for (int i = 0; i < keyAttrList.size(); i++) {
            match = match && foundMatchingAttribute(srcEntity, entity, (String)keyAttrList.get(i));
         }
      } else {
         match = false;
      }
      return match;
   }

   private boolean foundMatchingAttribute(PLMObject srcEntity, PLMObject refEntity, String attrName) {
      boolean match = false;
      FeatureInfo fi = getFeature(srcEntity, attrName);
      if (fi != null) {
         Object srcAttrObj = ((GeneratedWrapperClass)srcEntity)._sdoGet(fi);
         Object refAttrObj = ((GeneratedWrapperClass)refEntity)._sdoGet(fi);
         if (fi.isMany()) {

            List srcList = (List)srcAttrObj;
            List refList = (List)refAttrObj;
            if (srcList != null && srcList.size() > 0 && refList != null && refList.size() >= srcList.size()) {
               match = true;
               for (int i = 0; i < srcList.size(); i++) {
                  // The lists are compared by position, and only the source length is walked. A
                  // shorter or null reference list, and an empty or null source list, give no
                  // match.
                  match = match && foundMatchingAttribute(srcList.get(i), refList.get(i), fi);
               }
            }
         } else {
            match = foundMatchingAttribute(srcAttrObj, refAttrObj, fi);
         }
      }
      return match;
   }

   private boolean foundMatchingAttribute(Object srcAttrObj, Object refAttrObj, FeatureInfo fi) {

      boolean match = false;
      // Translatable strings are compared by their value. When the raw value is a DataObject, both
      // sides are first wrapped as TranslatableStringImpl and compared with equals. A null source
      // value makes the match depend only on whether the reference value is null as well.
      if (ClassInfo.CI_TRANSLATABLE_STRING == fi.getType()) {
         if (srcAttrObj != null) {
            if (srcAttrObj instanceof DataObject) {
               srcAttrObj = new TranslatableStringImpl((DataObject)srcAttrObj);
               refAttrObj = (refAttrObj != null && refAttrObj instanceof DataObject)? new TranslatableStringImpl(
                     (DataObject)refAttrObj) : null;
            } else {
               srcAttrObj = ((TranslatableString)srcAttrObj).getValue();
               refAttrObj = refAttrObj != null? ((TranslatableString)refAttrObj).getValue()
                     : null;
            }
         } else {
            srcAttrObj = null;
         }
      }

      if ((ClassInfo.CI_STRING == fi.getType()) || (ClassInfo.CI_TRANSLATABLE_STRING == fi.getType())
            || (ClassInfo.CI_DOUBLE == fi.getType()) || (ClassInfo.CI_BOOLEAN == fi.getType())
            || (ClassInfo.CI_DATE == fi.getType()) || (ClassInfo.CI_INT == fi.getType())
            || (ClassInfo.CI_BYTE == fi.getType())) {
         // Two null values match. A null source value never matches a non-null reference value.
         match = srcAttrObj != null? srcAttrObj.equals(refAttrObj) : srcAttrObj == refAttrObj;
      } else if (fi.isIdrefFeature()) {
         if (fi.isMany()) {
            List srcl = getPLMObjectsFromIDREFS(this.srcCR, (PLMObject)srcAttrObj, fi);
            List refl = getPLMObjectsFromIDREFS(this.refCR, (PLMObject)refAttrObj, fi);
            match = foundMatchingList(srcl, refl);
         } else {
            match = foundMatchingRefEntityByUid((String)srcAttrObj, (String)refAttrObj);
         }
      } else if (fi.isReference()) {
         if (fi.isMany()) {
            match = foundMatchingList((List)srcAttrObj, (List)refAttrObj);
         } else {
            match = foundMatchingRefEntity((PLMObject)srcAttrObj, (PLMObject)refAttrObj);
         }
      }
      return match;
   }

   private boolean foundMatchingList(List<PLMObject> srcl, List<PLMObject> refl) {
      // Two null references count as a match here.
      boolean match = srcl == refl;
      if (match) // same reference
      {
         return match;
      }
      // Each source item must match some reference item, in any order. Extra reference items are
      // ignored. If either list is null or empty and they are not the same object, the result is
      // false.
      if ((srcl != null && srcl.size() > 0) && (refl != null && refl.size() > 0)) {
         match = true;
         for (Iterator si = srcl.iterator(); match && si.hasNext();) {
            boolean partialMatch = false;
            PLMObject srcItem = (PLMObject)si.next();
            for (Iterator ri = refl.iterator(); !partialMatch && ri.hasNext();) {
               partialMatch = foundMatchingRefEntity(srcItem, (PLMObject)ri.next());
            }
            match = match && partialMatch;
         }
      }
      return match;
   }

   /**
    * Collects the entities and relations that exist in the reference container only and adds
    * their records to the compare result. Reference entities already mapped to source entities
    * are not reported as reference-only entities. The cross-reference uid map of the reference
    * container is used to visit all reference entities.
    *
    * @throws NoMatchException when no reference entity is mapped to a source entity
    */
   private void getReferenceOnlyEntitiesAndRels() throws NoMatchException {
      // Uids are visited in the iteration order of the reference cross-referencer's set. A
      // reference-only child is reported only if its parent was already put into refOnlyObjMap, so
      // with an unordered set a child visited before its reference-only parent is not reported.
      Set refuidSet = refCR.getUids();
      // This runs after the source pass, so an empty map means no source entity found a reference
      // match. The partly filled compareResult travels with the exception, and no reference-only
      // records are added.
      if (this.refOnlyObjMap == null || this.refOnlyObjMap.size() < 1) // There is no element mapped
                                                                       // to a source entity. Source
                                                                       // and reference does not have
                                                                       // any same entity
      {
         String msgTxt = "Source and Reference PLMContainer do not have any matching entities or relations";
         throw new NoMatchException(msgTxt, this.compareResult);
      }
      if (refCR.getUids() != null) {
         for (Iterator iterator = refuidSet.iterator(); iterator.hasNext();) {
            String uid = (String)iterator.next();
            PLMObject po = refCR.getPLMObjectByUid(uid);
            if (po != null) {
               RefMapRecord rmr = this.refOnlyObjMap.get(uid);
               if (rmr == null) {
                  // This uid is not in the reference map, so it is a reference only object.
                  // It is reported if it is a root entity, or if its parent is already in the
                  // reference map.
                  Object parent = ((GeneratedWrapperClass)po)._getParent();
                  ObjectRecord refObjRecord = null;
                  if (parent instanceof PLMContainer
                        || parent instanceof PLMObject
                              && this.refOnlyObjMap.get(((PLMObject)parent).getUid()) != null) {
                     refObjRecord = createObjectRecord(po.getUid(), null, REFERNCE_ONLY_ENTITY,
                           po._getSDO().getType().getName());
                     compareResult.getReferenceOnlyEntitiesAndRels().getObjectRecord().add(
                           refObjRecord);
                     updateReferenceMap(po.getUid(), null, refObjRecord);
                  }
               }
               List<FeatureInfo> fis = ((GeneratedWrapperClass)po)._getClassInfo().getFeatures();
               if (fis != null && fis.size() > 0) {
                  for (int i = 0; i < fis.size(); i++) {
                     FeatureInfo fi = fis.get(i);
                     // Check the type of feature
                     if (fi.isIdrefFeature()) // Represents IDREF implementation of relationship. In
                                              // this case,
                     // feature returns a list of uid's for the related entity.
                     {
                        // It is an IDREF of relation (isIdref)
                        if (fi.isMany()) {
                           List<PLMObject> relatedEntities = getPLMObjectsFromIDREFS(refCR, po, fi);
                           for (int j = 0; relatedEntities != null && j < relatedEntities.size(); j++) {
                              compareReferenceRelation(po, relatedEntities.get(j), fi, true);
                           }
                        } else // It is an UID back-reference
                        {
                           String ruid = (String)((GeneratedWrapperClass)po)._sdoGet(fi); // Multi-ID
                                                                                          // back-refs
                                                                                          // can't
                                                                                          // be many

                           if (ruid != null) {
                              PLMObject relatedEntity = this.refCR.getPLMObjectByUid(ruid);
                              compareReferenceRelation(po, relatedEntity, fi, true);
                           }
                        }
                     } else if (fi.isReference() && fi.getType() != ClassInfo.CI_TRANSLATABLE_STRING) // It
                                                                                                      // is
                                                                                                      // not
                                                                                                      // Translatable
                                                                                                      // String.
                                                                                                      // It
                                                                                                      // is
                                                                                                      // a
                                                                                                      // persistent
                                                                                                      // reference
                                                                                                      // feature

                     {
                        // It is a persistent reference to contained sub-entities
                        if (fi.isMany()) {
                           List<PLMObject> relatedEntities = (List)((GeneratedWrapperClass)po)._get(fi);
                           for (int j = 0; relatedEntities != null && j < relatedEntities.size(); j++) {
                              compareReferenceRelation(po, relatedEntities.get(j), fi,
                                    false);
                           }
                        } else if (fi.getType() != ClassInfo.CI_TRANSLATABLE_STRING) {
                           PLMObject refSubEntity = (PLMObject)((GeneratedWrapperClass)po)._get(fi);
                           if (refSubEntity != null) {
                              compareReferenceRelation(po, refSubEntity, fi, false);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }


   /**
    * Compares two reference PLM Entities according to their containment or relationship and gets
    * their source-mapped relation mapping
    * 
    * @param refPO
    * @param refRelatedPO
    * @param fi
    * @param isIDREFFeature
    */
   private void compareReferenceRelation(PLMObject refPO, PLMObject refRelatedPO, FeatureInfo fi,
         boolean isIDREFFeature) {
      if (refPO == null || refRelatedPO == null) {
         return;
      }
      // Each end is classified by whether it was matched to a source entity. The relation is
      // reported as reference-only only when both ends are mapped but the source never had this
      // relation.
      String srcUid = refPO != null? this.getSourceuidFromReferenceMap(refPO.getUid()) : null;
      String relatedSrcUid = refRelatedPO != null? this.getSourceuidFromReferenceMap(refRelatedPO.getUid())
            : null;
      String relKey = getRelationKey(srcUid, fi.getName(), relatedSrcUid);
      RelationRecord relRecord = null;

      if (srcUid != null) {
         if (relatedSrcUid != null) {
            // Check whether this relation has already a mapping from source to reference
            // (srcToRefRelMap). If it doesn't have it is a reference only relation else no need for
            // action
            relKey = getRelationKey(srcUid, fi.getName(), relatedSrcUid);
            // The key is built from source uids, matching the keys written by compareRelation from
            // source entities.
            if (this.srcTorefRelMap == null || this.srcTorefRelMap.get(relKey) == null) {
               relRecord = createRelationRecord(refPO.getUid(), fi.getName(), refRelatedPO.getUid(),
                     MAPPED_ENTITY_MAPPED_SUBENTITY_RELATION_IN_REFERENCE_ONLY);
            }
         } else {
            relRecord = createRelationRecord(refPO.getUid(), fi.getName(), refRelatedPO.getUid(),
                  MAPPED_ENTITY_REFERENCE_SUBENTITY_RELATION);
         }
      } else {
         if (relatedSrcUid != null) {
            relRecord = createRelationRecord(refPO.getUid(), fi.getName(), refRelatedPO.getUid(),
                  REFERENCE_ENTITY_MAPPED_SUBENTITY_RELATION);
         } else {
            relRecord = createRelationRecord(refPO.getUid(), fi.getName(), refRelatedPO.getUid(),
                  REFERENCE_ENTITY_REFERENCE_SUBENTITY_RELATION);
         }
      }
      if (relRecord != null) {
         compareResult.getReferenceOnlyEntitiesAndRels().getRelationRecord().add(relRecord);
      }
   }

   public String getMappedRefUID(String srcUID) {
      String mappedRefUid = null;
      if (this.srcTorefObjMap != null) {
         ObjectRecord objectRecord = srcTorefObjMap.get(srcUID);
         if (objectRecord != null) {
            mappedRefUid = objectRecord.getRefUid();
         }
      }
      return mappedRefUid;
   }

   private static FeatureInfo getFeature(PLMObject entity,
         String featureNameXsd) {
      FeatureInfo fi = null;

      List<FeatureInfo> fis = ((GeneratedWrapperClass)entity)._getClassInfo().getFeatures();
      boolean found = false;
      // The list is dereferenced before this null check, so a null feature list fails before the
      // loop runs.
      for (Iterator iterator = fis.iterator(); !found && fis != null && iterator.hasNext();) {
         fi = (FeatureInfo)iterator.next();
         found = fi.getNameXsd().equals(featureNameXsd);
      }
      // Lookup uses the XSD name of the feature, not getName.
      return found? fi : null;
   }

   /**
    * Returns corresponding PLMObjects for the UID's list that is stored in the entity feature
    * value
    * 
    * @param cr
    * @param entity
    * @param fi
    */
   public static List getPLMObjectsFromIDREFS(CrossReferencer cr, PLMObject entity,
         FeatureInfo fi) {
      List<PLMObject> result = null;
      // The result is null when the feature has no values, and an empty list when none of them
      // resolve.
      List uidList = (List)((GeneratedWrapperClass)entity)._sdoGet(fi);
      String uids = null;
      if (uidList != null && uidList.size() > 0) {
         result = new ArrayList();
         for (int j = 0; j < uidList.size(); j++) {
            uids = (String)uidList.get(j);
            if (uids != null) {
               if (fi.isMany())
               {
                  // A single IDREFS value may hold several uids separated by spaces. Uids the
                  // cross-referencer cannot resolve are dropped without notice.
                  StringTokenizer tokenizer = new StringTokenizer(uids, UID_SEPERATOR);
                  int tokenCount = tokenizer.countTokens();
                  if (tokenCount > 0) {
                     while (tokenizer.hasMoreTokens()) {
                        PLMObject relatedEntity = cr.getPLMObjectByUid(tokenizer.nextToken());
                        if (relatedEntity != null) {
                           result.add(relatedEntity);
                        }
                     }
                  }
               }
            }
         }
      }
      return result;
   }

   private PLMObject getReferenceEntity(PLMObject srcEntity) {
      return srcEntity != null? getReferenceEntity(srcEntity.getUid()) : null;
   }

   private static String getRelationKey(String relatingUid, String relationName,
         String relatedUid) {
      String KEY_SEPERATOR = ":";
      // A null in any part gives a null key, so a relation with an unmapped end is never found in
      // srcTorefRelMap.
      return relatingUid != null && relationName != null && relatedUid != null? new StringBuffer(
            relatingUid).append(KEY_SEPERATOR).append(relationName).append(KEY_SEPERATOR).append(
            relatedUid).toString() : null;
   }

   private ObjectRecord createObjectRecord(String uid, String mappedUid, String status,
         String featureName) {
      ObjectRecord objectRecord = ModelFactory.instance.createObjectRecord();
      objectRecord.setUid(uid);
      objectRecord.setRefUid(mappedUid);
      objectRecord.setCompareStatus(status);
      objectRecord.setEntityType(featureName);
      return objectRecord;
   }

   private RelationRecord createRelationRecord(String uid, String relationName, String seUid,
         String status) {
      RelationRecord relRecord = ModelFactory.instance.createRelationRecord();
      relRecord.setUid(uid);
      relRecord.setRelationName(relationName);
      relRecord.setSubEntityUid(seUid);
      relRecord.setCompareStatus(status);
      return relRecord;
   }

   private ObjectRecord createSrcToRefCompareOutputObjectRecord(String uid, String mappedUid,
         String status, String featureName) {
      ObjectRecord objRecord = null;
      // The first record for a uid wins, so an entity reached twice, such as from its container
      // and from its parent, is reported once.
      if (srcTorefObjMap == null || srcTorefObjMap.get(uid) == null) {
         objRecord = createObjectRecord(uid, mappedUid, status, featureName);
         this.compareResult.getSourceTorefCompareOutput().getObjectRecord().add(objRecord);
         mapEntity(uid, objRecord);
      }
      return objRecord;
   }

   private void updateSrcToRefCompareOutputObjectRecord(String uid, FeatureInfo fi,
         String srcAttrValue, String refAttrValue) {
      if (uid != null) {
         // The object record must already exist. Attribute differences are recorded only for
         // entities present in srcTorefObjMap.
         ObjectRecord srcCompareRecord = srcTorefObjMap.get(uid);
         if (srcCompareRecord != null) {
            // The status is compared by reference, so the downgrade to ENTITY_UPDATED_IN_SOURCE
            // happens only when the stored status is the same interned String as the constant,
            // which holds for records built from ENTITY_IN_BOTH_SOURCE_AND_REFERENCE in this
            // class. Every later differing attribute still appends a ModAttrValue to the same
            // record.
            if (srcCompareRecord.getCompareStatus() == ENTITY_IN_BOTH_SOURCE_AND_REFERENCE) {
               srcCompareRecord.setCompareStatus(ENTITY_UPDATED_IN_SOURCE);
            }
            ModAttrValue modAttrValue = createModAttrValue(fi.getName(), srcAttrValue, refAttrValue);
            srcCompareRecord.getModAttrValueList().add(modAttrValue);
         }
      }
   }

   private ModAttrValue createModAttrValue(String featureName, String srcAttrValue,
         String refAttrValue) {
      ModAttrValue modAttrValue = ModelFactory.instance.createModAttrValue();
      modAttrValue.setAttrName(featureName);
      modAttrValue.setSrcValue(srcAttrValue);
      modAttrValue.setRefValue(refAttrValue);
      return modAttrValue;
   }

   private void updateReferenceMap(String refuid, String srcuid, ObjectRecord objRecord) {
      if (refOnlyObjMap == null) {
         refOnlyObjMap = new HashMap<String, RefMapRecord>();
      }
      // A later put for the same reference uid replaces the earlier mapping.
      RefMapRecord refMapRecord = new RefMapRecord(srcuid, objRecord);
      refOnlyObjMap.put(refuid, refMapRecord);
   }

   private void updateRelationMap(String relKey, RelationRecord relRecord) {
      if (srcTorefRelMap == null) {
         srcTorefRelMap = new HashMap<String, RelationRecord>();
      }
      srcTorefRelMap.put(relKey, relRecord);
   }



   /**
    * Keyed by reference uid. It holds the matched source uid, or null for a reference-only entity,
    * which then carries its ObjectRecord.
    */
   private class RefMapRecord {
      private ObjectRecord objectRecord;
      private String sourceuid;

      public ObjectRecord getObjectRecord() {
         return objectRecord;
      }

      public String getSourceuid() {
         return sourceuid;
      }

      public RefMapRecord(String uid, ObjectRecord c) {
         objectRecord = c;
         sourceuid = uid;
      }
   }

}
