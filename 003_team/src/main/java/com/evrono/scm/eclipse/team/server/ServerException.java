package com.evrono.scm.eclipse.team.server;

import com.galletro.open4gl.Open4GLException;

import java.io.IOException;
import java.util.logging.Level;

public class ServerException extends IOException {
    private static final long serialVersionUID = -219641081815113331L;
    private String message;
    private String code;
    private Level level;

    /**
     * Constructor
     * 
     * @param t
     */
    public ServerException(Throwable t) {
        // getMessage(t) is static, so it can run before super, and its result becomes the
        // Throwable's stored message.
        super(getMessage(t));
        // super.getMessage is needed because this class overrides getMessage to return the field,
        // which is not yet set here.
        message = super.getMessage();

        if (message == null || message.length() == 0) {
            // An empty or missing message gives an empty message and code with SEVERE level.
            init("", "", Level.SEVERE);
            return;
        }
        String[] tokens = message.split("\\x7c");
        message = Messages.getString(tokens);

        if (message == null) {
            // The field now holds the null lookup result, so the raw stored text is read back from
            // super.
            init(super.getMessage(), "", Level.SEVERE);
            return;
        }
        // For example, text "W12|detail" gives the tokens W12 and detail. The code is W12, and the
        // case below sets WARNING.
        code = tokens[0];

        switch (code.charAt(0)) {
            case 'I': {
                level = Level.INFO;
                break;
            }
            case 'W': {
                level = Level.WARNING;
                break;
            }
            default: {
                level = Level.SEVERE;
                break;
            }
        }
    }

    /**
     * Initializes the fields
     * 
     * @param message
     * @param code
     * @param level
     */
    private void init(String message, String code, Level level) {
        this.message = message;
        this.code = code;
        this.level = level;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @return the level
     */
    public Level getLevel() {
        return level;
    }

    /**
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * @see java.lang.Throwable#getLocalizedMessage()
     */
    @Override
    public String getLocalizedMessage() {
        return message;
    }

    /**
     * Extract the message out of the inner exception
     * 
     * @param t
     * @return String
     */
    private static String getMessage(Throwable t) {
        // Walks to the root cause, because the useful server text sits on the innermost exception.
        while (t.getCause() != null) {
            t = t.getCause();
        }

        String message = t.getMessage();

        if (t instanceof Open4GLException) {
            String procReturnString = ((Open4GLException)t).getProcReturnString();

            // A null or empty return string leaves the root cause's own message in place.
            if (procReturnString != null && procReturnString.length() != 0) {
                message = procReturnString;
            }
        }
        return message;
    }
}
