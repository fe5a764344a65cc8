/*
 * Wraps an Item_version entity data object; getPLMServicesType builds it for that type name.
 */
package omg.org.plm20.informational.model.impl;

import commonj.sdo.DataObject;

import omg.org.plm20.informational.core.impl.PLMObjectImpl;

/**
 * Wraps a Item_version entity.
 */
public class Item_versionImpl extends PLMObjectImpl {

	public Item_versionImpl(DataObject sdo) {
		super(sdo);
	}
}
