// Stand-in for the B4A StringUtils library (anywheresoftware.b4a.objects): Base64 and URL encoding.
package anywheresoftware.b4a.objects;

import android.util.Base64;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
    public String EncodeBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] DecodeBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /** URL-encodes text in the given charset (e.g. "UTF8"). */
    public String EncodeUrl(String text, String charset) throws UnsupportedEncodingException {
        return URLEncoder.encode(text, charset);
    }
}
