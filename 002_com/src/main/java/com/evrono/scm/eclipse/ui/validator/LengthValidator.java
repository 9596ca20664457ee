package com.evrono.scm.eclipse.ui.validator;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * An implementation of IInputValidator to validate an input string length
 */
public class LengthValidator
    extends Validator
{
    /**
     * Integer rather than int, so null means that bound is not checked. The no-argument
     * constructor leaves both bounds unchecked.
     */
    private Integer minLength;
    private Integer maxLength;
    
    /**
     * Constructs a LengthValidator
     */
    public LengthValidator()
    {
        super();
    }
    
    /**
     * Constructs a LengthValidator
     * 
     * @param minLength The minimum length of the input string
     * @param maxLength The maximum length of the input string
     * @param validators A set of validators that will be used along with this LengthValidator
     */
    public LengthValidator(Integer minLength, Integer maxLength, IInputValidator ... validators)
    {
        super(validators);
        this.minLength = minLength;
        this.maxLength = maxLength;
    }
    
    /**
     * @param minLength The minimum length to be set
     */
    public void setMinLength(int minLength)
    {
        this.minLength = minLength;
    }
    
    /**
     * @param maxLength The maximum length to be set
     */
    public void setMaxLength(int maxLength)
    {
        this.maxLength = maxLength;
    }
    
    /**
     * @see com.evrono.scm.eclipse.ui.validator.Validator#validate(java.lang.String)
     */
    @Override
    protected String validate(String text)
    {
        // Length is measured after trimming, so "  ab  " counts as 2.
        int length = text.trim().length();
        // The minimum is checked first, so if min is greater than max, short text reports the
        // minimum message.
        if (this.minLength != null && length < this.minLength)
        {
            return "Minimum length is " + this.minLength;
        }
        else if (this.maxLength != null && length > this.maxLength)
        {
            return "Maximum length is " + this.maxLength;
        }
        return null;
    }
}
