package com.evrono.scm.eclipse.ui.validator;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * An implementation of IInputValidator to disallow input of empty string
 */
public class EmptyStringValidator
    extends Validator
{
    public static final EmptyStringValidator INSTANCE = new EmptyStringValidator();
    
    /**
     * Constructs a EmptyStringValidator
     */
    public EmptyStringValidator()
    {
        super();
    }
    
    /**
     * Constructs a EmptyStringValidator
     * 
     * @param validators A set of validators that will be used along with this EmptyStringValidator
     */
    public EmptyStringValidator(IInputValidator ... validators)
    {
        super(validators);
    }
    
    /**
     * @see com.evrono.scm.eclipse.ui.validator.Validator#validate(java.lang.String)
     */
    @Override
    protected String validate(String text)
    {
        // Whitespace-only input counts as empty, so "   " gives "Enter a value".
        text = text.trim();
        return text.length() == 0 ? "Enter a value" : null;
    }
}
