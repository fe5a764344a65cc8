/*
 * Wraps a Document entity data object; the uid and feature access come from PLMObjectImpl.
 */
package omg.org.plm20.informational.model.impl;

import commonj.sdo.DataObject;

import omg.org.plm20.informational.core.impl.PLMObjectImpl;

/**
 * Wraps a Document entity.
 */
public class DocumentImpl extends PLMObjectImpl {

	public DocumentImpl(DataObject sdo) {
		super(sdo);
	}
}
