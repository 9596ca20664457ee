package com.evrono.scm.eclipse.ui.validator;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * A convenience API for implementing input validators
 */
public abstract class Validator
    implements IInputValidator
{
    private IInputValidator[] validators;
    
    /**
     * Constructs a Validator
     * 
     * @param validators A set of validators that will be used along with this Validator
     */
    public Validator(IInputValidator ... validators)
    {
        this.validators = validators;
    }
    
    /**
     * Override in order to validate the work
     * 
     * @param text the string being checked.
     * @return null if valid, the error message if invalid
     */
    protected abstract String validate(String text);
    
    /**
     * @see org.eclipse.jface.dialogs.IInputValidator#isValid(java.lang.String)
     */
    @Override
    public final String isValid(String text)
    {
        // Chained validators run first, in order, and the first error wins. validate only runs
        // when all of them pass, and isValid is final so this order holds.
        for (IInputValidator validator : this.validators)
        {
            String errorMessage = validator.isValid(text);
            if (errorMessage != null)
            {
                return errorMessage;
            }
        }
        // Following IInputValidator, null means valid; any other value is the message to show.
        return validate(text);
    }
}
