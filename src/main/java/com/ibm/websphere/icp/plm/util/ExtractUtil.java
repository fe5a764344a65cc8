package com.ibm.websphere.icp.plm.util;

import com.ibm.websphere.icp.plm.CrossReferencer;
import com.ibm.websphere.icp.plm.GeneratedWrapperClass;
import com.ibm.websphere.icp.plm.exception.InvalidPLMContainerException;
import com.ibm.websphere.icp.plm.validation.ValidationRecord;

import commonj.sdo.DataObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import omg.org.plm20.informational.core.PLMObject;
import omg.org.plm20.informational.model.PLMContainer;

/**
 * Extracts a part of a PLMContainer: the entities of interest, each with what it contains and the
 * parents that contain it, and the entities that the options add to them.
 */
public class ExtractUtil {

	/**
	 * Which entities extract adds to the entities of interest.
	 */
	public static class ExtractOptions {
		private boolean includeRequiredReferencesOfEntitiesOfInterestOnly = false;
		private boolean includeReferencesToEntitiesOfInterest = false;
		private boolean includeRequiredReferencesOfAdditionalEntitiesOnly = false;
		private boolean includeReferencesToAdditionalEntities = false;
		private boolean ignoreValidationErrors = false;

		/**
		 * Adds the entities that the entities of interest name in IDREF features.
		 */
		public void setIncludeRequiredReferencesOfEntitiesOfInterestOnly(boolean value) {
			includeRequiredReferencesOfEntitiesOfInterestOnly = value;
		}

		/**
		 * Adds the entities that name an entity of interest in IDREF features.
		 */
		public void setIncludeReferencesToEntitiesOfInterest(boolean value) {
			includeReferencesToEntitiesOfInterest = value;
		}

		/**
		 * Adds, in turn, the entities that the added entities name in IDREF features.
		 */
		public void setIncludeRequiredReferencesOfAdditionalEntitiesOnly(boolean value) {
			includeRequiredReferencesOfAdditionalEntitiesOnly = value;
		}

		/**
		 * Adds, in turn, the entities that name an added entity in IDREF features.
		 */
		public void setIncludeReferencesToAdditionalEntities(boolean value) {
			includeReferencesToAdditionalEntities = value;
		}

		/**
		 * When false, extract throws for an invalid container.
		 */
		public void setIgnoreValidationErrors(boolean value) {
			ignoreValidationErrors = value;
		}
	}

	public static ExtractOptions newExtractOptions() {
		return new ExtractOptions();
	}

	/**
	 * Trims the container, or with copy a copy of it, down to the entities of interest and the
	 * entities that the options add, and returns it.
	 *
	 * @throws InvalidPLMContainerException when the container is invalid and the options don't
	 *         ignore validation errors
	 */
	public static PLMContainer extract(PLMContainer plmContainer, List<String> uidsOfInterest, boolean copy,
			ExtractOptions eo) throws InvalidPLMContainerException {
		// With copy, the caller's container is left as it is; without it, the caller's container
		// is trimmed in place.
		PLMContainer result = copy ? (PLMContainer)PLMServicesUtil.getPLMServicesType(PLMServicesUtil.copyBO(plmContainer._getSDO()))
				: plmContainer;
		CrossReferencer cr = new CrossReferencer(result);
		// Validation always runs, because the uid map is needed even when errors are ignored.
		List<ValidationRecord> vrs = cr.crossreference(true);
		if (!eo.ignoreValidationErrors && vrs.size() > 0) {
			throw new InvalidPLMContainerException(vrs);
		}

		// The IDREFs of every entity are read once, before anything is trimmed.
		Map<String, List<String>> idrefs = new HashMap<String, List<String>>();
		for (String uid : cr.getUids()) {
			idrefs.put(uid, CrossReferencer.getIdrefs(cr.getPLMObjectByUid(uid)));
		}
		// The entities of interest come first, then in turn the entities added to them, until no
		// new entity comes.
		Set<String> kept = new HashSet<String>();
		// An empty uidsOfInterest keeps no entity, so trim removes every entity from the
		// container.
		Set<String> found = withContents(cr, uidsOfInterest);
		boolean ofInterest = true;
		// Each round adds only uids not yet kept, and the uids are finite, so the loop ends.
		while (!found.isEmpty()) {
			kept.addAll(found);
			// The first round uses the options for the entities of interest; the later rounds use
			// those for the added entities.
			boolean required = ofInterest ? eo.includeRequiredReferencesOfEntitiesOfInterestOnly
					: eo.includeRequiredReferencesOfAdditionalEntitiesOnly;
			boolean referencing = ofInterest ? eo.includeReferencesToEntitiesOfInterest
					: eo.includeReferencesToAdditionalEntities;
			Set<String> named = new HashSet<String>();
			for (Map.Entry<String, List<String>> entry : idrefs.entrySet()) {
				// Named uids can be dangling. withContents drops them, since it only walks mapped
				// uids.
				if (required && found.contains(entry.getKey())) {
					named.addAll(entry.getValue());
				}
				if (referencing && !Collections.disjoint(entry.getValue(), found)) {
					named.add(entry.getKey());
				}
			}
			found = withContents(cr, named);
			// Without this, entities already kept would be found again and the loop would not end.
			found.removeAll(kept);
			ofInterest = false;
		}

		// the parents that contain the kept entities
		for (String uid : new HashSet<String>(kept)) {
			// The walk stops at the PLMContainer, which is not a PLMObject.
			for (Object parent = ((GeneratedWrapperClass)cr.getPLMObjectByUid(uid))._getParent(); parent instanceof PLMObject;
					parent = ((GeneratedWrapperClass)parent)._getParent()) {
				kept.add(((PLMObject)parent).getUid());
			}
		}
		trim(result._getSDO(), kept);
		return result;
	}

	/**
	 * Returns the given uids that name entities, with the uids of the entities that those contain.
	 */
	private static Set<String> withContents(CrossReferencer cr, Collection<String> uids) {
		Set<String> result = new HashSet<String>();
		// parents come before their children
		for (String uid : cr.getUids()) {
			Object parent = ((GeneratedWrapperClass)cr.getPLMObjectByUid(uid))._getParent();
			// One pass is enough because getUids yields each parent before its children.
			if (uids.contains(uid) || parent instanceof PLMObject && result.contains(((PLMObject)parent).getUid())) {
				result.add(uid);
			}
		}
		return result;
	}

	/**
	 * Removes the entities below a data object whose uids are not kept.
	 */
	private static void trim(DataObject dobj, Set<String> kept) {
		for (DataObject child : CrossReferencer.getContents(dobj)) {
			Object entity = PLMServicesUtil.getPLMServicesType(child);
			if (entity instanceof PLMObject && !kept.contains(((PLMObject)entity).getUid())) {
				// Detaching takes the child's contents with it. Kept entities are not among them,
				// because their parents are kept too.
				child.detach();
			} else {
				// Non-entity children are searched too, and entities below them are trimmed.
				trim(child, kept);
			}
		}
	}
}
