/*
 * Merges two PLM containers by comparing them and writing the second container's differences into
 * the first container, or into a deep copy of it, which is then returned. A CompareCommand built
 * from the two containers yields object and relation records. The merge then runs three passes in
 * a fixed order: it applies attribute updates and copies in source-only entities, then rewrites
 * IDREF values in those copies, then adds source-only IDREF relations. The passes share a map of
 * merged copies keyed by their source uid and a map from each copied source uid to the uid it was
 * given, so that later passes can resolve references to entities added earlier.
 */
package com.ibm.websphere.icp.plm;

import com.ibm.websphere.icp.plm.exception.InvalidPLMContainerException;
import com.ibm.websphere.icp.plm.model.CompareOutput;
import com.ibm.websphere.icp.plm.model.CompareResult;
import com.ibm.websphere.icp.plm.model.MergeOptions;
import com.ibm.websphere.icp.plm.model.ModAttrValue;
import com.ibm.websphere.icp.plm.model.ObjectRecord;
import com.ibm.websphere.icp.plm.model.RelationRecord;
import com.ibm.websphere.icp.plm.util.PLMServicesUtil;

import commonj.sdo.DataObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import omg.org.plm20.informational.core.PLMObject;
import omg.org.plm20.informational.model.PLMContainer;
import omg.org.plm20.informational.model.TranslatableString;
import omg.org.plm20.informational.model.impl.TranslatableStringImpl;

public class MergeUtil {
	
	/**
	 * SDO entry point: it unwraps each non-null DataObject into its PLMContainer, delegates to the
	 * container overload and wraps the result back into an SDO, passing nulls through.
	 */
	public static DataObject merge(DataObject pc1dobj, 
								   DataObject pc2dobj, 
								   boolean workOnPLMContainerCopy,
								   MergeOptions mo) throws InvalidPLMContainerException {
		PLMContainer pc1 = pc1dobj != null    ?
					       (PLMContainer)PLMServicesUtil.getPLMServicesType(pc1dobj) :
					       null;
		PLMContainer pc2 = pc2dobj != null    ?
					       (PLMContainer)PLMServicesUtil.getPLMServicesType(pc2dobj) :
					       null;
		PLMContainer mergedPLMContainer = merge(pc1, pc2, workOnPLMContainerCopy, mo);
		return (mergedPLMContainer != null    ?
		           mergedPLMContainer._getSDO() :
		           null);
	}
	
	@SuppressWarnings("unchecked")
	public static PLMContainer merge(PLMContainer pc1, 
			   					     PLMContainer pc2, 
			   					     boolean workOnPLMContainerCopy,
			   					     MergeOptions mo) throws InvalidPLMContainerException {
		
		PLMContainer mc                              = null; // merged container
		PLMContainer uc                              = null; // updatable container. pc2 <--pc1<--pc2
		Hashtable<String, PLMObject> mergedEntities  = new Hashtable<String, PLMObject>(); //container holding the merged entities
		Hashtable<String, String> genuidMap          = new Hashtable<String, String>();  //sanitized srcuid   --> new genuid
		
		// If either side is null the other one is returned unchanged, with no comparison and no
		// copy.
		if (pc1==null){
			return pc2;
		}
		if (pc2==null){
			return pc1;
		}
		
		mc = pc1;
        uc = pc2;
       
        // Without the copy flag, pc1 itself is changed in place and returned.
        if (workOnPLMContainerCopy){
	        mc = (PLMContainer)PLMServicesUtil.getPLMServicesType(PLMServicesUtil.copyBO(mc._getSDO()));
        }
        
		CompareCommand compareCommand = new CompareCommand(uc, mc);
		CompareCommand.Options options = null;
		// Options are built only when merge options are given and inconsistencies are not ignored;
		// in every other case null is passed to the comparison.
		if (mo != null && !mo.isIgnoreInconsistencies()){
			options = compareCommand.new Options();
			options.setIgnoreReferenceonlyEntitiesAndRelations(true);
			options.setIgnoreValidationErrors(mo.isIgnoreInconsistencies());
		}
		
		try {
			compareCommand.compareContainers(options);
		} catch (InvalidPLMContainerException e){
			// A validation failure is rethrown only in the strict case above; otherwise it is
			// swallowed and the merge goes on with whatever result the comparison produced, as it
			// does after a NoMatchException.
			if (mo!= null && !mo.isIgnoreInconsistencies()){
				throw e;
			}
		} catch (NoMatchException e){
		}
		
        CompareResult compareResult = compareCommand.getCompareResult();
        CompareOutput compareOutput = compareResult.getSourceTorefCompareOutput();
        
        if (compareOutput != null){
	        List<ObjectRecord> ors = compareOutput.getObjectRecord();
	        if (ors!= null){
		        ObjectRecord or = null;
		        PLMObject tobeUpdatedEntity = null;
		        Object valObj = null;
		        List<ModAttrValue>            avs = null;
		        ModAttrValue                   av = null;
		        
		        for (Iterator oi = ors.iterator(); oi.hasNext();){
		        	or = (ObjectRecord)oi.next();
		        	// For an updated entity, each changed attribute's source string is converted
		        	// to the feature's type and set on the matching entity on the reference side.
		        	if (CompareCommand.ENTITY_UPDATED_IN_SOURCE.equals(or.getCompareStatus() )){
		        		tobeUpdatedEntity = compareCommand.getReferencePLMContainerCR().getPLMObjectByUid(or.getRefUid());
		        		GeneratedWrapperClass gwc = (GeneratedWrapperClass)tobeUpdatedEntity;
		        		avs               = or.getModAttrValueList();
			        	if (avs != null && avs.size() >0){
				        	for (Iterator ai = avs.iterator(); ai.hasNext();){
				        		av = (ModAttrValue)ai.next();
				        		FeatureInfo fi = getFeature(gwc, av.getAttrName());
				        		
				        		valObj = getValueObject(fi, av.getSrcValue());
				        		gwc._set(fi, valObj);
				        	}
			        	}
		        	} else 
		        		
		        	if (CompareCommand.ENTITY_IN_SOURCE_ONLY.equals(or.getCompareStatus() )){
		        		Set<String> muids = compareCommand.getReferencePLMContainerCR().getUids();
		        		PLMObject srcEntity    = compareCommand.getSourcePLMContainerCR().getPLMObjectByUid(or.getUid());
		        		PLMObject newEntity    = (PLMObject)PLMServicesUtil.getPLMServicesType(PLMServicesUtil.copyBO(srcEntity._getSDO()));
		        		
		        		sanitizeEntity(muids, newEntity, genuidMap);
		        		
			        		
		        		Object puo = ((GeneratedWrapperClass)srcEntity)._getParent();  //parent uid object
		        		Object pmo = null;                                     //parent mapped object
		        		if (puo != null){
		        			if (puo instanceof PLMContainer){
		        				pmo = mc;
		        			} else {
			        			String puid = compareCommand.getMappedRefUID( ((PLMObject)puo).getUid() );
				        		pmo = compareCommand.getReferencePLMContainerCR().getPLMObjectByUid(puid);
		        			}
		        		}
		        			
		        	
		        		addNewEntity(newEntity, pmo, or.getEntityType());
		        		// The key is the unchanged source uid, because relation records and IDREFs
		        		// still use source uids.
		        		mergedEntities.put(srcEntity.getUid(), newEntity);
		        	
		        		
		        	}
		        }
	        }
        }
        
        // This runs only after every new entity has been sanitized, so that genuidMap holds all
        // renamed uids before any IDREF is rewritten.
        processIDREFEntities(mergedEntities, genuidMap, compareCommand);
        
        if (compareOutput != null){
	        List<RelationRecord> rrs = compareOutput.getRelationRecord();
	        if (rrs != null){
		        RelationRecord rr = null;
		        GeneratedWrapperClass molgwc      = null; // source object
		        PLMObject             mrelObj   = null; // relation object
		        String                        eid   = null; // mapped entity id 
		        String                       seid   = null; // mapped sub-entity id
		        FeatureInfo                   fi    = null;
		        Object                         o    = null;
		        boolean                   relExists = false;
		        
		        
	        	for (Iterator ri = rrs.iterator(); ri.hasNext();){
	        		rr = (RelationRecord)ri.next();
	        		// The owner and the target of the relation are each looked up first on the
	        		// reference side through the uid mapping, and then among the newly merged
	        		// copies. The relation is skipped when either one, or the feature named by the
	        		// relation, cannot be found. Only IDREF features are updated.
	        		if (CompareCommand.RELATION_IN_SOURCE_ONLY.equals(rr.getCompareStatus() )){
	        			eid = compareCommand.getMappedRefUID(rr.getUid());
	        			molgwc = (eid != null     ?
	        					  (GeneratedWrapperClass)compareCommand.getReferencePLMContainerCR().getPLMObjectByUid(eid) :
	        					  (GeneratedWrapperClass)mergedEntities.get(rr.getUid()));
	        			if (molgwc != null){
		        			seid = compareCommand.getMappedRefUID(rr.getSubEntityUid());
		        			mrelObj = (seid != null    ?
		        					   compareCommand.getReferencePLMContainerCR().getPLMObjectByUid(seid) :
		        					   mergedEntities.get(rr.getSubEntityUid()));
		        			fi      = getFeature(molgwc, rr.getRelationName());
		        				
		        			if (mrelObj != null && fi != null){
					        		o = molgwc._sdoGet(fi);
					        		if (fi.isIdrefFeature()){
					        			relExists = false;

					        			if (fi.isMany()){
						        			List l = (List)o;
						        			if (l!= null && l.size()>0){
						        				// Each list entry may hold several uids. With
						        				// entries "a b" and "c", a target uid of "b" is
						        				// found in the first entry and nothing is added.
						        				for (Iterator iter = l.iterator(); !relExists && iter.hasNext();){
						        					// each entry may hold several space separated uids
						        					StringTokenizer st = new StringTokenizer((String)iter.next(), " ");
						        					while (!relExists && st.hasMoreTokens()){
						        						relExists = mrelObj.getUid().equals(st.nextToken());
						        					}
						        				}
						        				if (!relExists){
						        					l.add(mrelObj.getUid());
						        				}
						        			} else {
						        				// A null or empty list is replaced by a new
						        				// one-element list that holds the target uid.
						        				if (!relExists){
						        					ArrayList<String> nl = new ArrayList<String>(1);
						        					nl.add(mrelObj.getUid());
						        					molgwc._set(fi, nl);
						        				}
						        			}
						        		} else {
						        			// A single-valued IDREF is overwritten only when it
						        			// differs from the target uid.
						        			relExists = mrelObj.getUid().equals(o);
						        			if (!relExists){
						        				molgwc._set(fi, mrelObj.getUid());
						        			}
							        	
						        		}
					        		}
		        			}
	        			}
	        		}
	        	}
	        }
        }
		
		return mc;
		
	}
	
	/**
	 * Converts a compared attribute's string value to the feature's type: strings pass through
	 * unchanged, and translatable strings are wrapped and returned as their SDO. Integers are
	 * parsed, so "12" gives 12 while "x" gives null. Any other type also gives null.
	 */
	private static Object getValueObject(FeatureInfo fi, String strValue){
		Object valObj = null;
		if (ClassInfo.CI_STRING.equals(fi.getType())){
			valObj = strValue;
		} else if (ClassInfo.CI_TRANSLATABLE_STRING.equals(fi.getType())){
			TranslatableString ts = new TranslatableStringImpl();
			ts.setValue(strValue);
			valObj = ts._getSDO();
		} else if (ClassInfo.CI_INT.equals(fi.getType())){
			try {
				valObj = Integer.valueOf(strValue);
			} catch (NumberFormatException e){
				valObj = null;
			}
		}
		return valObj;
	}
	
	/**
	 * Resolves IDREFs in each merged top-level copy; resolveIDREFS then descends into the entities
	 * each copy contains.
	 */
	private static void processIDREFEntities(Hashtable<String, PLMObject> mergedEntities,
			                                   Hashtable<String, String> genuidMap,
			                                   CompareCommand compareCommand){
		if (mergedEntities != null && mergedEntities.size() > 0){
			PLMObject po = null;
			for (Iterator iter1 = mergedEntities.keySet().iterator(); iter1.hasNext();){
				po = mergedEntities.get(iter1.next());
				resolveIDREFS(po, compareCommand, genuidMap);
			}
		}
		
	}
	
	/**
	 * Rewrites the IDREF values of a copied entity, and of everything it contains, from source
	 * uids to merged uids. Each uid is looked up first through the comparison's mapping and then
	 * in genuidMap. Unresolved uids are dropped from multi-valued IDREFs, while a single-valued
	 * IDREF keeps its source value.
	 */
	private static void resolveIDREFS(PLMObject po, CompareCommand compareCommand, Hashtable<String, String> genuidMap){
		if (po != null){
			List<FeatureInfo> fis = ((GeneratedWrapperClass)po)._getClassInfo().getFeatures();
			FeatureInfo fi = null;
			Object o = null;
			String                       uid  = null; //mapped uid. This could be null, if entity is in source only
			String                     srcuid = null;
			String                      uids  = null;
			StringBuffer                  sb  = null;
			for (Iterator iterator = fis.iterator(); iterator.hasNext();){
				fi = (FeatureInfo)iterator.next();
				o  = ((GeneratedWrapperClass)po)._sdoGet(fi);
				
				if (o != null){
					if (fi.isIdrefFeature()){
						o = ((GeneratedWrapperClass)po)._sdoGet(fi);
						if (fi.isMany()){
							// All tokens from every entry are joined into one space-separated
							// string. With entries "s1 s2", where only s1 maps to r1, the result
							// is "r1".
							sb = new StringBuffer();
							for (Iterator iter2 = ((List)o).iterator(); ((List)o).size()> 0 && iter2.hasNext();){
								uids = (String)iter2.next();
								StringTokenizer st = new StringTokenizer(uids, " ");
								while (st.hasMoreTokens()){
									srcuid = st.nextToken();
									uid = compareCommand.getMappedRefUID(srcuid);
									if (uid == null){
										uid = genuidMap.get(srcuid);
									}
									if (uid != null){
										sb.append(uid);
										sb.append(" ");
									}
								}
							}
							((GeneratedWrapperClass)po)._set(fi, sb.toString().trim());
						} else {
							uid = compareCommand.getMappedRefUID((String)o);
							if (uid == null){
								uid = genuidMap.get(o);
							}
							if (uid != null){
								((GeneratedWrapperClass)po)._set(fi, uid);
							}
						}
					} else if (fi.isReference() && fi.getType() != ClassInfo.CI_TRANSLATABLE_STRING){
						o = ((GeneratedWrapperClass)po)._get(fi);
						if (fi.isMany()){
							for (Iterator iter3 = ((List)o).iterator(); ((List)o).size()> 0 && iter3.hasNext();){
								resolveIDREFS((PLMObject)iter3.next(), compareCommand, genuidMap);
							}
						} else {
							resolveIDREFS((PLMObject)o, compareCommand, genuidMap);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Attaches a new entity to the parent's feature named after the entity type. An empty
	 * many-valued feature gets a new one-element list, an existing list is appended to, and a
	 * single-valued feature is overwritten.
	 */
	private static void addNewEntity(PLMObject newEntity, Object pobj, String featureName){
		
		FeatureInfo fi = getFeature((GeneratedWrapperClass)pobj, featureName);
		Object       o = ((GeneratedWrapperClass)pobj)._get(fi);
		if (o == null){            // no value
			if (fi.isMany()){      // many value expecting multiple entries. Create an ArrayList of capacity=1
				List l = new ArrayList(1);
				l.add(newEntity);
				((GeneratedWrapperClass)pobj)._set(fi, l);
				
			} else {               // single entry value
				((GeneratedWrapperClass)pobj)._set(fi, newEntity);
			}
		} else if (o instanceof List){ // we have a List
			((List)o).add(newEntity);
		} else {                       // we have a single entry
			((GeneratedWrapperClass)pobj)._set(fi, newEntity);
		}
	}
	
	/**
	 * Overload used during recursion, because the raw SDO values of contained features are
	 * DataObjects that have to be wrapped first.
	 */
	private static void sanitizeEntity(Set<String> muids, DataObject dobj, Hashtable<String, String> genuidMap){
		sanitizeEntity(muids, (PLMObject)PLMServicesUtil.getPLMServicesType(dobj), genuidMap);
	}
	
	/**
	 * Gives the entity a uid not used on the reference side by appending "1" until it is free. For
	 * example, "E" becomes "E11" when "E" and "E1" are both taken. Every source uid is recorded in
	 * genuidMap, including unchanged ones, and contained entities are processed recursively in the
	 * same way.
	 */
	private static void sanitizeEntity(Set<String> muids, PLMObject newEntity, Hashtable<String, String> genuidMap){
		
		String srcuid = newEntity.getUid();
		String genuid = srcuid;
		
		for (;muids.contains(genuid); genuid = genuid + "1");  // generate unique uid
		
		
		if (!genuid.equals(srcuid)){    // reset the uid, if the generated uid is not same as the source uid
			newEntity.setUid(genuid);
		}
		
		genuidMap.put(srcuid, genuid);  // map the uids
		
		List<FeatureInfo> fis = ((GeneratedWrapperClass)newEntity)._getClassInfo().getFeatures();
		FeatureInfo fi = null;
		Object o1 = null;
		for (Iterator iterator = fis.iterator(); iterator.hasNext();){
			fi = (FeatureInfo)iterator.next();
			o1 = ((GeneratedWrapperClass)newEntity)._sdoGet(fi);
			if (o1 != null && !fi.isIdrefFeature() && fi.isReference() && fi.getType() != ClassInfo.CI_TRANSLATABLE_STRING){
				if (!fi.isMany()){
					sanitizeEntity(muids, (DataObject)o1, genuidMap);
				} else {
					if ( ((List)o1).size() > 0 ){
						for (Iterator iter1 = ((List)o1).iterator(); iter1.hasNext();){
							sanitizeEntity(muids, (DataObject)iter1.next(), genuidMap);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Linear search for a feature by exact name; returns null when the class has no feature with
	 * that name.
	 */
	private static FeatureInfo getFeature(GeneratedWrapperClass gwc, String featureName){
		
		FeatureInfo      fi       = null;
		List<FeatureInfo>   fis   = gwc._getClassInfo().getFeatures();
		boolean                 found = false;    

		for (Iterator iterator = fis.iterator(); !found && fis != null && iterator.hasNext();){
			fi = (FeatureInfo)iterator.next();
			found = fi.getName().equals(featureName);
		}
		return (found ? fi : null);
	}

}
