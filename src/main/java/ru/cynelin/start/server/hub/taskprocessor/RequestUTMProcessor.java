/*
 * Proxies hub tasks as HTTP requests to the UTM service set in EgaisSettings and returns each
 * response as the task result. Each payload gives a method, a URL, an optional body and a base64
 * flag. Relative URLs are resolved against the service URL, and the target must match the
 * service's host and port before any request is made. GET and POST responses become a JSON string
 * node, DELETE succeeds with a null result, and any failure becomes an error result carrying only
 * the exception message.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import com.fasterxml.jackson.databind.JsonNode;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang.StringUtils;
import org.apache.http.client.config.RequestConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.domain.RequestUtmData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.utils.HTTPManager;

public class RequestUTMProcessor implements TaskProcessor {

    private final Logger log = LoggerFactory.getLogger(getClass());
    private final EgaisSettings egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
    /**
     * The settings values are multiplied by 1000 for the milliseconds RequestConfig expects; a
     * timeout of 10 becomes 10000. The config is built once per processor, so later settings
     * changes are not seen.
     */
    private final RequestConfig httpConfig = RequestConfig.custom()
            .setConnectTimeout(egaisSettings.getConnectionTimeout() * 1000)
            .setConnectionRequestTimeout(egaisSettings.getConnectionTimeout() * 1000)
            .setSocketTimeout(egaisSettings.getSocketTimeout() * 1000)
            .build();

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> results = new ArrayList<>();

        tasks.forEach(task -> {
            try {
                RequestUtmData requestMeta = DefaultServerMapper.getInstance().createAnyData(task.getData(), RequestUtmData.class);
                // A URL not starting with "http" (which also covers "https") is treated as
                // relative: "/api/info" becomes the full service URL followed by "/api/info".
                String url = (StringUtils.startsWith(requestMeta.getUrl(), "http") ? "" : egaisSettings.getFullServiceURL()) + requestMeta.getUrl();
                String response = null;
                JsonNode utmResponse = null;

                if (requestMeta.getMethod() == null) throw new Exception("Field 'Method' is required");

                // The check runs after prefixing, so an absolute URL to any other host or port is
                // rejected with an error result.
                if (!isUtmAddress(url)) throw new Exception("URL '" + url + "' does not point to UTM");

                // The method is matched case-insensitively, so "get" and "GET" both work.
                switch (requestMeta.getMethod().toUpperCase()) {
                    case "GET":
                        response = HTTPManager.requestGet(url, httpConfig, false);

                        // The body is encoded from its UTF-8 bytes into a single base64 string.
                        if (requestMeta.isBase64()) {
                            response = Base64.encodeBase64String(response.getBytes(StandardCharsets.UTF_8));
                        }

                        // valueToTree on a String yields a JSON text node; the response body is
                        // not parsed as JSON.
                        utmResponse = DefaultServerMapper.getInstance().getMapper().valueToTree(response);

                        break;
                    case "POST":
                        response = HTTPManager.requestPostToEgais(url, requestMeta.getBody(), httpConfig);

                        if (requestMeta.isBase64()) {
                            response = Base64.encodeBase64String(response.getBytes(StandardCharsets.UTF_8));
                        }

                        utmResponse = DefaultServerMapper.getInstance().getMapper().valueToTree(response);

                        break;
                    case "DELETE":
                        HTTPManager.requestDelete(url, httpConfig);
                        break;
                    default:
                        throw new Exception("Method '" + requestMeta.getMethod() + "' not supported");
                }

                results.add(TaskResult.success(task, utmResponse));
            } catch (Exception e) {
                log.error("Error when execute request to UTM. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
                // Only the exception message reaches the hub; the log records the exception class
                // and message without a stack trace.
                results.add(TaskResult.error(task, e.getMessage()));
            }
        });

        return results;
    }

    /**
     * Hosts are compared ignoring case, and ports are compared after defaults are applied. A
     * malformed URL, or one with an empty host, returns false.
     */
    private boolean isUtmAddress(String url) {
        try {
            URL target = new URL(url);
            URL service = new URL(egaisSettings.getFullServiceURL());
            return StringUtils.isNotEmpty(target.getHost())
                    && StringUtils.equalsIgnoreCase(target.getHost(), service.getHost())
                    && effectivePort(target) == effectivePort(service);
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private static int effectivePort(URL url) {
        return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }
}
