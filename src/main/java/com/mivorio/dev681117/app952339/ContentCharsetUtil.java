/*
 * Extracts the charset parameter from a connection's Content-Type header, falling back to a
 * default the caller passes in.
 */
package com.mivorio.dev681117.app952339;

import java.net.URLConnection;

final class ContentCharsetUtil {

    /**
     * The charset parameter of Content-Type is used, else the default. Content-Encoding names a
     * compression, not a charset.
     */
    static String getCharset(URLConnection urlConnection, String defaultCharset) {
        String charset = null;
        if (urlConnection != null) {
            String contentType = urlConnection.getContentType();
            if (contentType != null) {
                // Parameters are split on ';' and trimmed. The name match ignores case but the
                // value is returned as written, so "text/html; Charset=UTF-8" yields "UTF-8".
                String[] values = contentType.split(";");
                for (String value : values) {
                    value = value.trim();
                    if (value.toLowerCase().startsWith("charset=")) {
                        charset = value.substring("charset=".length());
                        break;
                    }
                }
            }

            // A missing header, a missing parameter or an empty value all fall back to the
            // default, as does a null connection.
            if ((charset == null) || "".equals(charset)) {
                charset = defaultCharset;
            }
        } else {
            charset = defaultCharset;
        }

        return charset;
    }
}
