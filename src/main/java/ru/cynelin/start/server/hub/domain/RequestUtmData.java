/*
 * Describes one HTTP request (method, URL, body) and normalizes it on read. The method is trimmed
 * and upper-cased, a URL that starts with neither "http" nor "/" gets a leading slash, and a body
 * that looks like Base64 is decoded as UTF-8.
 */
package ru.cynelin.start.server.hub.domain;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;

public class RequestUtmData {
    private String method;
    private String url;
    private String body;
    private boolean base64 = false;

    public String getMethod() {
        return StringUtils.upperCase(StringUtils.trimToEmpty(method));
    }

    public String getUrl() {
        if (StringUtils.startsWith(url,"http"))
            return url;
        if (StringUtils.startsWith(url,"/"))
            return url;
        return "/" + url;
    }

    public String getBody() {
        // Any body made only of Base64 characters is decoded, so plain text such as "abcd" is
        // decoded as well.
        return body != null && Base64.isBase64(body) ? new String(Base64.decodeBase64(body), StandardCharsets.UTF_8) : body;
    }

    public boolean isBase64() {
        // Once the body looks like Base64, the flag is set to true and stays true on the object.
        if (body != null && Base64.isBase64(body))
            base64 = true;
        return base64;
    }
}
