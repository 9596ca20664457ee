package com.evrono.scm.eclipse.ui.validator;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * An implementation of IInputValidator to validate an input string as a decimal
 */
public class DecimalValidator
    extends Validator
{
    public static final DecimalValidator INSTANCE = new DecimalValidator();
    
    /**
     * Constructs a DecimalValidator
     */
    public DecimalValidator()
    {
        super();
    }
    
    /**
     * Constructs a DecimalValidator
     * 
     * @param validators A set of validators that will be used along with this DecimalValidator
     */
    public DecimalValidator(IInputValidator ... validators)
    {
        super(validators);
    }
    
    /**
     * @see com.evrono.scm.eclipse.ui.validator.Validator#validate(java.lang.String)
     */
    @Override
    protected String validate(String text)
    {
        // A blank or whitespace-only value passes; pair this with EmptyStringValidator to require
        // a value. Text must not be null.
        text = text.trim();
        if (text.length() > 0)
        {
            try
            {
                // Double.parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and
                // "2.5d".
                Double.parseDouble(text);
            }
            catch (NumberFormatException ex)
            {
                return "Only numbers are permitted";
            }
        }
        return null;
    }
}
