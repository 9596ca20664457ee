package com.evrono.scm.eclipse.team.server;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the server's message codes, from the resource bundle
 * com.evrono.scm.eclipse.team.server.messages (code = text with {0}, {1}... for the arguments).
 */
class Messages {

    private static final String BUNDLE_NAME = "com.evrono.scm.eclipse.team.server.messages";

    private Messages() {
    }

    /**
     * @param tokens the message code, then its arguments
     * @return the text of the code with the arguments put in, or null when the bundle has no text
     *         for the code
     */
    static String getString(String[] tokens) {
        try {
            String pattern = ResourceBundle.getBundle(BUNDLE_NAME).getString(tokens[0]);
            return MessageFormat.format(pattern, (Object[]) Arrays.copyOfRange(tokens, 1, tokens.length));
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
