package omg.org.plm20.informational.model;

import omg.org.plm20.informational.core.PLMRootObject;

/**
 * The container of a set of PLM entities.
 */
public interface PLMContainer extends PLMRootObject {
}
