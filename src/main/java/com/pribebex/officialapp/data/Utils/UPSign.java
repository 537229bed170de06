package com.pribebex.officialapp.data.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Request signature: MD5 (lower-case hex) of the RFC 3986 URL encoding of the data followed by the key.
 */
public class UPSign {

    public static String standardURLEncoder(String data, String key) {
        String encoded;
        try {
            encoded = URLEncoder.encode(data, "UTF-8")
                    .replace("+", "%20")
                    .replace("*", "%2A")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return Utils.md5Encode(encoded + key);
    }
}
