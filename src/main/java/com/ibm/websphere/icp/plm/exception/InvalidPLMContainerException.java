package com.ibm.websphere.icp.plm.exception;

import com.ibm.websphere.icp.plm.validation.ValidationRecord;

import java.util.List;

/**
 * InvalidPLMContainerException is thrown when a PLMContainer fails validation. The
 * ValidationRecords say what is wrong.
 */
public class InvalidPLMContainerException extends Exception
{

    /**
     * Required because Exception is Serializable.
     */
    private static final long serialVersionUID = 1L;
    private List<ValidationRecord> validationRecords = null;

    public InvalidPLMContainerException(List<ValidationRecord> validationRecords)
    {
        // The message joins the records' messages, as in "Invalid PLMContainer: [uid d1 is used by
        // more than one entity]".
        super("Invalid PLMContainer: " + validationRecords);
        this.validationRecords = validationRecords;
    }

    public List<ValidationRecord> getValidationRecords()
    {
        // This returns the list given to the constructor.
        return validationRecords;
    }
}
