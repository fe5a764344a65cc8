package omg.org.plm20.informational.core;

/**
 * A PLM entity, identified by its uid.
 */
public interface PLMObject extends PLMRootObject {

	/**
	 * CrossReferencer keys entities on this; the same uid on two entities is a validation error.
	 */
	public String getUid();

	public void setUid(String uid);
}
