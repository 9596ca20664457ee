package com.evrono.scm.eclipse.ui.validator;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Validates whether a string can be converted to an Integer.
 */
public class IntegerValidator
    extends Validator
{
    public static final IntegerValidator INSTANCE = new IntegerValidator();

    /**
     * Constructs an IntegerValidator
     */
    public IntegerValidator()
    {
        super();
    }

    /**
     * Constructs an IntegerValidator
     * 
     * @param validators A set of validators that will be used along with this IntegerValidator
     */
    public IntegerValidator(IInputValidator ... validators)
    {
        super(validators);
    }

    /**
     * @see com.evrono.scm.eclipse.ui.validator.Validator#validate(java.lang.String)
     */
    @Override
    protected String validate(String text)
    {
        // A blank value passes, as with DecimalValidator; pair this with EmptyStringValidator to
        // require a value.
        text = text.trim();
        if (text.length() > 0)
        {
            try
            {
                Integer.parseInt(text);
            }
            catch (NumberFormatException e)
            {
                // Text outside int range also fails.
                return "Only whole numbers are permitted";
            }
        }
        return null;
    }
}
