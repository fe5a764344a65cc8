package com.ibm.websphere.icp.plm.validation;

/**
 * One thing found wrong in a PLMContainer, and the uid it concerns.
 */
public class ValidationRecord {

	private String uid = null;
	private String message = null;

	public ValidationRecord(String uid, String message) {
		this.uid = uid;
		this.message = message;
	}

	/**
	 * Returns the uid that is wrong: a uid used twice, or a uid that an IDREF names.
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * Returns what is wrong.
	 */
	public String getMessage() {
		return message;
	}

	public String toString() {
		// Only the message is given, without the uid.
		return message;
	}
}
