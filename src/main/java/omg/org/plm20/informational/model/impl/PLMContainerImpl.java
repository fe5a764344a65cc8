package omg.org.plm20.informational.model.impl;

import commonj.sdo.DataObject;

import omg.org.plm20.informational.core.impl.PLMRootObjectImpl;
import omg.org.plm20.informational.model.PLMContainer;

/**
 * Wraps a PLMContainer, whose features are the lists of its top-level entities.
 */
public class PLMContainerImpl extends PLMRootObjectImpl implements PLMContainer {

	public PLMContainerImpl(DataObject sdo) {
		// This is not a PLMObject and has no uid, so walks up through _getParent stop here.
		super(sdo);
	}
}
