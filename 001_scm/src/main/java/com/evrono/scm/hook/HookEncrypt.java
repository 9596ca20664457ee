package com.evrono.scm.hook;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Marks a {@link Hook} context that is not read from the repository object but taken from the last
 * string passed to fire and given in encoded form, so the value does not stand as plain text in the
 * hook text. The encoding is Base64 of the UTF-8 bytes: it holds no "|" or "," separator of the
 * hook text, and the hook program can read it back.
 */
class HookEncrypt
{
    /**
     * @param value the value to encode
     * @return the encoded value
     */
    static String getEncrypted(String value)
    {
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }
}
