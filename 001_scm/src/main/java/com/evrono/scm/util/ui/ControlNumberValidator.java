package com.evrono.scm.util.ui;

import java.awt.Toolkit;

import org.eclipse.jface.dialogs.IInputValidator;

/**
 * This class verifies the length of a control number.
 */
public class ControlNumberValidator implements IInputValidator {

    public String isValid(String newText) {

        // Only the upper bound is checked, so shorter or empty text passes. A null return means
        // valid.
        if (newText.length() > 15) {
            Toolkit.getDefaultToolkit().beep();
            return "Control Numbers are 15 characters.";
        }

        return null;
    }

}
