// Stand-in for the B4A Encryption library's Base64: text to Base64 text and back.
package anywheresoftware.b4a.agraham.encryption;

import java.io.UnsupportedEncodingException;

public class Base64 {
    public String EncodeStoS(String text, String charset) throws UnsupportedEncodingException {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(charset));
    }

    /** Throws IllegalArgumentException on text that is not Base64. */
    public String DecodeStoS(String base64, String charset) throws UnsupportedEncodingException {
        return new String(java.util.Base64.getDecoder().decode(base64), charset);
    }
}
