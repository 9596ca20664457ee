package com.evrono.scm.eclipse.ui;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Validates whether a string can be converted to an Integer.
 */
public class IntegerValidator implements IInputValidator {

	/**
	 * @see IInputValidator#isValid(java.lang.String)
	 */
	public String isValid(String text) {
		String error = null;
		try {
			Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// Text outside int range also fails; an empty message still marks the input invalid.
			error = "";
		}
		return error;
	}

}
