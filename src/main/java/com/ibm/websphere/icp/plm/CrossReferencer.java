package com.ibm.websphere.icp.plm;

import com.ibm.websphere.icp.plm.util.PLMServicesUtil;
import com.ibm.websphere.icp.plm.validation.ValidationRecord;

import commonj.sdo.DataObject;
import commonj.sdo.Property;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import omg.org.plm20.informational.core.PLMObject;
import omg.org.plm20.informational.model.PLMContainer;

/**
 * Maps the uids of the entities of a PLMContainer to the entities, and validates the container:
 * every uid is used once, and every IDREF names an entity of the container.
 */
public class CrossReferencer {

	private PLMContainer plmContainer = null;

	/**
	 * The entities by uid, in document order: a parent comes before its children.
	 */
	private LinkedHashMap<String, PLMObject> uidMap = new LinkedHashMap<String, PLMObject>();

	public CrossReferencer(PLMContainer plmContainer) {
		this.plmContainer = plmContainer;
	}

	/**
	 * Maps the entities of the container by uid. With validate, returns a ValidationRecord for
	 * each uid used twice and each IDREF that names no entity; the list is empty when nothing is
	 * wrong.
	 */
	public List<ValidationRecord> crossreference(boolean validate) {
		List<ValidationRecord> vrs = new ArrayList<ValidationRecord>();
		List<PLMObject> entities = new ArrayList<PLMObject>();
		// The map is cleared so that a second call keeps nothing from the first.
		uidMap.clear();
		if (plmContainer != null) {
			// A null container gives an empty map and no records.
			collectEntities(plmContainer._getSDO(), entities);
		}
		for (PLMObject entity : entities) {
			// The first entity of a uid in document order is mapped. Each later one gives a
			// record, so a uid used three times gives two.
			if (uidMap.containsKey(entity.getUid())) {
				if (validate) {
					vrs.add(new ValidationRecord(entity.getUid(), "uid " + entity.getUid() + " is used by more than one entity"));
				}
			} else {
				uidMap.put(entity.getUid(), entity);
			}
		}
		if (validate) {
			// IDREFs are checked only after every uid is mapped, so an IDREF to an entity later in
			// the document resolves.
			for (PLMObject entity : entities) {
				for (String uid : getIdrefs(entity)) {
					if (!uidMap.containsKey(uid)) {
						// Each unresolved uid gives a record for each occurrence. The record holds
						// the named uid, not the uid of the entity that names it.
						vrs.add(new ValidationRecord(uid, "entity " + entity.getUid() + " has an IDREF to " + uid + ", which names no entity"));
					}
				}
			}
		}
		return vrs;
	}

	/**
	 * Returns the entity with the given uid, or null.
	 */
	public PLMObject getPLMObjectByUid(String uid) {
		return uid != null ? uidMap.get(uid) : null;
	}

	/**
	 * Returns the uids of the entities in document order: a parent comes before its children.
	 */
	public Set<String> getUids() {
		// This is the live key set, which changes on the next crossreference.
		return uidMap.keySet();
	}

	/**
	 * Returns the data objects that a data object contains directly.
	 */
	public static List<DataObject> getContents(DataObject dobj) {
		List<DataObject> contents = new ArrayList<DataObject>();
		for (Iterator iterator = dobj.getType().getProperties().iterator(); iterator.hasNext();) {
			Property property = (Property)iterator.next();
			// A many-valued containment gives all its entries; a single one gives its value only
			// when it is not null.
			if (property.isContainment() && property.isMany()) {
				contents.addAll(dobj.getList(property));
			} else if (property.isContainment() && dobj.getDataObject(property) != null) {
				contents.add(dobj.getDataObject(property));
			}
		}
		return contents;
	}

	/**
	 * Returns the uids that the IDREF features of an entity name; one IDREF value may hold several
	 * uids separated by spaces.
	 */
	public static List<String> getIdrefs(PLMObject entity) {
		List<String> uids = new ArrayList<String>();
		for (FeatureInfo fi : ((GeneratedWrapperClass)entity)._getClassInfo().getFeatures()) {
			if (fi.isIdrefFeature()) {
				Object o = ((GeneratedWrapperClass)entity)._sdoGet(fi);
				List<Object> values = new ArrayList<Object>();
				if (fi.isMany()) {
					values.addAll((List)o);
				} else if (o != null) {
					values.add(o);
				}
				for (Object value : values) {
					// Only spaces separate uids, and empty tokens are skipped. "rd1  nowhere"
					// gives rd1 and nowhere.
					for (StringTokenizer st = new StringTokenizer((String)value, " "); st.hasMoreTokens();) {
						uids.add(st.nextToken());
					}
				}
			}
		}
		return uids;
	}

	/**
	 * Adds the entities below a data object to the list, each before its own children.
	 */
	private static void collectEntities(DataObject dobj, List<PLMObject> entities) {
		for (DataObject child : getContents(dobj)) {
			Object entity = PLMServicesUtil.getPLMServicesType(child);
			// Only entities are descended into. Entities below a non-entity child, such as a
			// TranslatableString or an unwrapped type, are not collected.
			if (entity instanceof PLMObject) {
				entities.add((PLMObject)entity);
				collectEntities(child, entities);
			}
		}
	}
}
