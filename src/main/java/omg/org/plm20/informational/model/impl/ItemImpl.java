/*
 * Wraps an Item entity data object, adding nothing to PLMObjectImpl.
 */
package omg.org.plm20.informational.model.impl;

import commonj.sdo.DataObject;

import omg.org.plm20.informational.core.impl.PLMObjectImpl;

/**
 * Wraps a Item entity.
 */
public class ItemImpl extends PLMObjectImpl {

	public ItemImpl(DataObject sdo) {
		super(sdo);
	}
}
