package com.evrono.scm.eclipse.util;

/**
 * Base64 encoding of byte arrays to text and back, on top of {@link java.util.Base64}. The options
 * select the alphabet: {@link #URL_SAFE} uses '-' and '_' in place of '+' and '/', so the text can
 * be kept in file names, URLs and mementos.
 */
public class Base64
{
    /** No options: the standard alphabet */
    public static final int NO_OPTIONS = 0;
    /** The URL and file name safe alphabet */
    public static final int URL_SAFE = 16;

    private Base64()
    {
    }

    /**
     * @param bytes the bytes to encode
     * @param options {@link #NO_OPTIONS} or {@link #URL_SAFE}
     * @return the encoded text
     */
    public static String encodeBytes(byte[] bytes, int options)
    {
        java.util.Base64.Encoder encoder = (options & URL_SAFE) != 0 ? java.util.Base64.getUrlEncoder()
                : java.util.Base64.getEncoder();
        return encoder.encodeToString(bytes);
    }

    /**
     * @param text the text to decode, encoded with the same options
     * @param options {@link #NO_OPTIONS} or {@link #URL_SAFE}
     * @return the decoded bytes
     */
    public static byte[] decode(String text, int options)
    {
        java.util.Base64.Decoder decoder = (options & URL_SAFE) != 0 ? java.util.Base64.getUrlDecoder()
                : java.util.Base64.getDecoder();
        return decoder.decode(text);
    }
}
