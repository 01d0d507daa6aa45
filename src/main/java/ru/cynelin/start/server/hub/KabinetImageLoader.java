/*
 * Downloads images with HTTP GET and returns them either as raw bytes (banners) or as a base64
 * data URI (tiles). Both public methods reject a blank URL and share loadImage, which fails on any
 * status but 200. Both read the whole body stream and close it when done.
 */
package ru.cynelin.start.server.hub;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.GetRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KabinetImageLoader {

    private static final Logger log = LoggerFactory.getLogger(KabinetImageLoader.class);

    public static byte[] loadBannerImage(final String url) throws Exception {
        if (StringUtils.isBlank(url)) {
            throw new IllegalArgumentException("Illegal image url, must be not blank");
        }
        HttpResponse<InputStream> response = loadImage(url);
        return getImageBinary(response);
    }

    public static String loadTileImage(final String url) throws Exception {
        if (StringUtils.isBlank(url)) {
            throw new IllegalArgumentException("Illegal image url, must be not blank");
        }
        // The tile is fetched from a fixed sub-path: base URL "u" becomes "u/tile.jpg".
        String imageTileUrl = url + "/tile.jpg";
        HttpResponse<InputStream> response = loadImage(imageTileUrl);
        String contentType = getContentType(response, imageTileUrl);
        return getImageBase64(response, contentType);
    }

    private static HttpResponse<InputStream> loadImage(final String url) throws Exception { // NOSONAR
        log.debug("Try to load image '{}'", url);
        GetRequest getRequest = Unirest.get(url);
        HttpResponse<InputStream> response = getRequest.asBinary();
        // Any status other than 200 raises HttpResponseException with the code and reason text.
        if (response.getStatus() != 200) {
            throw new HttpResponseException(response.getStatus(), response.getStatusText());
        }
        return response;
    }

    private static String getContentType(final HttpResponse<InputStream> response, final String url)
            throws ClientProtocolException {
        // The header name is matched ignoring case, as HTTP names are: "Content-Type", "content-type", "Content-type".
        List<String> contentTypes = response.getHeaders().entrySet().stream()
                .filter(header -> "Content-Type".equalsIgnoreCase(header.getKey()))
                .flatMap(header -> header.getValue().stream())
                .collect(Collectors.toList());
        // Takes any value that starts with "image" and drops parameters after ";", so "image/jpeg;
        // q=1" gives "image/jpeg". A response with no image type fails with
        // ClientProtocolException before its body is read.
        return contentTypes.stream()
                .filter(s -> StringUtils.startsWith(s, "image"))
                .map(s -> StringUtils.substringBefore(s, ";"))
                .findAny()
                .orElseThrow(() -> new ClientProtocolException("Incompatible content type by url " + url));
    }

    private static String getImageBase64(final HttpResponse<InputStream> response, final String contentType)
            throws IOException {
        try (final InputStream imageContentStream = response.getBody()) {
            final byte[] imageBytes = IOUtils.toByteArray(imageContentStream);
            final String base64Content = Base64.getEncoder().encodeToString(imageBytes);
            // For content type "image/png" the result has the form "data:image/png;base64,"
            // followed by the encoded bytes.
            return String.format("data:%s;base64,%s", contentType, base64Content);
        }
    }

    /**
     * Reads the whole body into memory; try-with-resources closes the stream even if reading
     * fails.
     */
    private static byte[] getImageBinary(final HttpResponse<InputStream> response) throws IOException {
        try (final InputStream imageContentStream = response.getBody()) {
            return IOUtils.toByteArray(imageContentStream);
        }
    }
}
