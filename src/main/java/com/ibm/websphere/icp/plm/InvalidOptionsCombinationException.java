package com.ibm.websphere.icp.plm;

/**
 * InvalidOptionsCombinationException is an error condition thrown when an invalid 
 * combination of input options are set on any API
 */
public class InvalidOptionsCombinationException extends Exception
{

    /**
     * Required because Exception is Serializable.
     */
    private static final long serialVersionUID = 1L;
    private String msg = null;
   
    /**
     * The text goes only to msg, not to super, so getMessage() returns null and getMsg() holds the
     * reason for the rejected option combination.
     */
    public InvalidOptionsCombinationException(String msgTxt)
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
