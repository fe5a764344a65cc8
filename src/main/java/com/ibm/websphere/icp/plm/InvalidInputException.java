package com.ibm.websphere.icp.plm;

/**
 * InvalidInputException is an error condition thrown when a method input is invalid
 */
public class InvalidInputException extends Exception
{
   
    /**
     * Required because Exception is Serializable.
     */
    private static final long serialVersionUID = 1L;
    private String msg = null;
   
    /**
     * The message is kept in msg and is not passed to super, so getMessage() returns null; read it
     * with getMsg().
     */
    public InvalidInputException(String msgTxt)
    {
        super();
        setMsg(msgTxt);
    }
    
    public void setMsg(String msg){
        this.msg = msg;
    }
    
    public String getMsg()
    {
        return msg;
    }   
}
