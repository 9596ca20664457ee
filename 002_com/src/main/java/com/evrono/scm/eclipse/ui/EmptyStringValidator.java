package com.evrono.scm.eclipse.ui;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * Validates whether a string is not empty.
 */
public class EmptyStringValidator implements IInputValidator {

	public String isValid(String text) {
		// A non-null result marks the input invalid, so whitespace-only text fails.
		return (text.trim().length() == 0) ? "" : null;

	}
}
