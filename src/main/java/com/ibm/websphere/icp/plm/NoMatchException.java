package com.ibm.websphere.icp.plm;

/**
 * Exception that is raised if a match of two different collection 
 * items failed.
 */
public class NoMatchException extends Exception {
	private static final long serialVersionUID = 2822691737171262230L;

	/**
	 * Stored separately from the Exception message, so getMessage() does not return it.
	 */
	private String msg    = null;
	private Object object = null;

    /**
     * Creates the exception with a message and the object that has no match.
     */
    public NoMatchException(String msgTxt, Object object) {
        this.msg = msgTxt;
        this.object = object;
    }

    /**
     * Sets the message text.
     * @param msg the message text
     */
	public void setMsg(String msg) {
		this.msg = msg;
	} 


	/**
	 * Return the diagnostic message this exception carries.
	 * 
	 * @return the diagnostic message this exception carries.
	 */
	public String getMsg() {
		return this.msg;
	} 
    
    
	/**
	 * Set the object that has no match.
	 * 
	 * @param object The object that has no match.
	 */
	public void setObject(Object object) {
		this.object = object;
	} 


	/**
	 * Return the object that has no match.
	 * 
	 * @return the object that has no match.
	 */
	public Object getObject() {
		return this.object;
	} 


}
