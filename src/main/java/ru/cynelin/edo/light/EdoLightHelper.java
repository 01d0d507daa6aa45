/*
 * Wraps the EDO Light HTTP API on top of Unirest for the rest of the package. Each public request
 * method builds a GET or POST, adds a bearer token when one is given, sends it, and logs a dump of
 * the request and response with the authorization value masked. Any exception while building or
 * sending becomes a ServerUnavailableException that names the URL. A response outside the accepted
 * statuses becomes an EdoUnsuccessfulResponseException whose text is parsed from the server's
 * error list. One static Jackson mapper is shared by body serialization, error parsing and the
 * superclass.
 */
package ru.cynelin.edo.light;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.request.HttpRequest;
import com.mashape.unirest.request.HttpRequestWithBody;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoProvider;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.utils.CSStringUtils;
import ru.cynelin.edo.light.response.LightError;
import ru.cynelin.edo.light.response.LightErrorsList;
import ru.cynelin.edo.light.response.UploadXmlRequest;
import ru.cynelin.start.server.AbstractServerHelper;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.hub.domain.edo.EdoUnsuccessfulResponseException;
import ru.cynelin.utils.time.StopTimer;

public class EdoLightHelper extends AbstractServerHelper {
    private static final Logger log = LoggerFactory.getLogger(EdoLightHelper.class);
    private final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);

    /**
     * Static, so every helper instance and the superclass share one configured mapper. Its
     * snake_case naming and omission of empty values shape every JSON body posted and every error
     * list read.
     */
    private static final EdoLightMapper lightMapper = new EdoLightMapper();
    public static final ObjectMapper mapper = lightMapper.getMapper();

    public EdoLightHelper() {
        super(lightMapper);
    }

    @Override
    protected HttpRequestWithBody httpPostRequest(String url) {
        return Unirest.post(url);
    }

    @Override
    protected HttpRequest httpGetRequest(String url) {
        return Unirest.get(url);
    }

    @Override
    protected String getUrlToHost() {
        // An explicit URL in the settings wins. When that URL is null, empty or whitespace, the
        // provider's host for the configured contour is used instead.
        return StringUtils.defaultIfBlank(edoSettings.getUrl(), EdoProvider.EDO_LIGHT.getHostByContour(edoSettings.getContourType()));
    }

    @SafeVarargs
    public final String getRequestWithToken(String url, String token, ImmutablePair<String, Object>... params) {
        StopTimer timer = new StopTimer();
        HttpResponse<String> response;
        try {
            HttpRequest request = httpGetRequest(url);
            for (ImmutablePair<String, Object> param : params) {
                request.queryString(param.getLeft(), param.getRight());
            }
            withToken(request, token);
            response = request.asString();
            log.debug("Request ({}) processed in {}: http status = {}",
                    requestWithStringResponseToString(request, response), timer.getElapsedTimeAsString(), response.getStatus());
        } catch (Exception e) {
            log.error("Request to url {} got error in {}, exception is {}",
                    url, timer.getElapsedTimeAsString(), e);
            // Reached for any failure inside the try, including one while building the log dump.
            // The user-facing text names the URL and keeps the cause.
            throw new ServerUnavailableException(String.format("Нет связи с сервером:\n%s\n\n" +
                            "Проверьте подключение к интернету\n" +
                            "и повторите позднее",
                    url), e);
        }
        if (response.getStatus() == 200) {
            return response.getBody();
        } else {
            throw new EdoUnsuccessfulResponseException(response, response.getStatus(),
                    getErrorMessage(response, "Некорректный ответ сервера"));
        }
    }

    public <T> String postRequest(String url, String token, T body) {
        return postRequest(url, ContentType.APPLICATION_JSON, token, body);
    }

    public int postRequestWithSign(String url, String token, String signature) {
        StopTimer timer = new StopTimer();
        HttpResponse<String> response;
        try {
            HttpRequestWithBody request = httpPostRequest(url);
            withToken(request, token);
            // The header declares base64 but the string is sent unchanged, so the caller must pass
            // signature text that is already base64.
            response = request.header("content-type", ContentType.TEXT_PLAIN.getMimeType()).header("content-encoding", "base64").body(signature).asString();
            log.debug("Request ({}) processed in {}: http status = {}",
                    requestWithStringResponseToString(request, response), timer.getElapsedTimeAsString(), response.getStatus());
        } catch (Exception e) {
            log.error("Request to url {} got error in {}, exception is {}",
                    url, timer.getElapsedTimeAsString(), e);

            throw new ServerUnavailableException(String.format("Нет связи с сервером:\n%s\n\n" +
                            "Проверьте подключение к интернету\n" +
                            "и повторите позднее",
                    url), e);
        }
        // The status is returned without any check, so 200 and 500 alike reach the caller as plain
        // numbers. Only transport failures throw here.
        return response.getStatus();
    }

    public String postMultipartDataForCreate(String url, String token, UploadXmlRequest body) {
        StopTimer timer = new StopTimer();
        HttpResponse<String> response;
        try {
            HttpRequestWithBody request = httpPostRequest(url);
            withToken(request, token);
            // Sent as a multipart form: the XML content part is labelled application/xml, while
            // doc_id and signature are plain fields.
            response = request
                    .field("content", body.getContent(), ContentType.APPLICATION_XML.getMimeType())
                    .field("doc_id", body.getDocId())
                    .field("signature", body.getSignature())
                    .asString();
            log.debug("Request ({}) processed in {}: http status = {}",
                    requestWithStringResponseToString(request, response), timer.getElapsedTimeAsString(), response.getStatus());
        } catch (Exception e) {
            log.error("Request to url {} got error in {}, exception is {}",
                    url, timer.getElapsedTimeAsString(), e);

            throw new ServerUnavailableException(String.format("Нет связи с сервером:\n%s\n\n" +
                            "Проверьте подключение к интернету\n" +
                            "и повторите позднее",
                    url), e);
        }
        // Only 201 counts as success for document creation. A 200 falls to the error branch, with
        // the title-signing message as the fallback text.
        if (response.getStatus() == 201) {
            return response.getBody();
        } else {
            final String errorMessage = getErrorMessage(response, "Не получилось подписать титул покупателя");
            throw new EdoUnsuccessfulResponseException(response, response.getStatus(), errorMessage);
        }
    }

    public <T> String postRequest(String url, ContentType contentType, String token, T body) {
        StopTimer timer = new StopTimer();
        HttpResponse<String> response;
        try {
            HttpRequestWithBody request = httpPostRequest(url);

            withToken(request, token);
            // Serialization happens inside the try, so a body Jackson cannot write is reported as
            // ServerUnavailableException, not as a mapping error. With the shared mapper, an empty
            // Map.of() becomes {} and a map of uuid and data becomes a two-field object.
            final String bodyAsString = mapper.writeValueAsString(body);
            response = request.header("content-type", contentType.getMimeType()).body(bodyAsString).asString();
            log.debug("Request ({}) processed in {}: http status = {}",
                    requestWithStringResponseToString(request, response), timer.getElapsedTimeAsString(), response.getStatus());
        } catch (Exception e) {
            log.error("Request to url {} got error in {}, exception is {}",
                    url, timer.getElapsedTimeAsString(), e);
            throw new ServerUnavailableException(String.format("Нет связи с сервером:\n%s\n\n" +
                            "Проверьте подключение к интернету\n" +
                            "и повторите позднее",
                    url), e);
        }
        // Both 200 and 201 are success here, unlike getRequestWithToken, which accepts only 200.
        if (response.getStatus() == 200 || response.getStatus() == 201) {
            return response.getBody();
        } else {
            throw new EdoUnsuccessfulResponseException(response, response.getStatus(),
                    getErrorMessage(response, "Некорректный ответ сервера"));
        }
    }

    public byte[] rawRequest(String url, String token, boolean getZip, ImmutablePair<?, ?>... queryParams) {
        StopTimer timer = new StopTimer();
        HttpResponse<InputStream> response;
        try {
            HttpRequest request = httpGetRequest(url);

            withToken(request, token);
            // Only the Accept header differs between a zip download and a plain one; the URL stays
            // the same.
            if (getZip) request.header("Accept", "application/zip");
            for (ImmutablePair<?, ?> param : queryParams) {
                // Keys are cast to String. A non-String key throws ClassCastException inside the
                // try and so surfaces as ServerUnavailableException.
                request.queryString((String) param.getKey(), param.getValue());
            }
            response = request.asBinary();
            log.debug("Request ({}) processed in {}: http status = {}",
                    requestWithBinaryResponseToString(request, response), timer.getElapsedTimeAsString(), response.getStatus());
        } catch (Exception e) {
            throw new ServerUnavailableException(String.format("Нет связи с сервером:\n%s\n\nПроверьте подключение к интернету\n"
                    + "и повторите позднее", url), e);
        }
        try {
            // The status is not checked: whatever body arrives, error bodies included, is read
            // fully into memory and returned. Only a read failure turns into
            // EdoUnsuccessfulResponseException.
            return IOUtils.toByteArray(response.getBody());
        } catch (IOException e) {
            throw new EdoUnsuccessfulResponseException("Ошибка работы с сервером товарооборота");
        }
    }

    /**
     * Builds the multi-line debug dump: request class, URL, headers and body, then response class,
     * status, headers and body. Each block is wrapped in braces with tab indentation.
     */
    private String requestWithStringResponseToString(HttpRequest request, HttpResponse<String> response) {
        StringBuilder sb = new StringBuilder("\n")
                .append(request.getClass().getSimpleName()).append("{")
                .append("\n\t").append("url: ").append('"').append(request.getUrl()).append('"');
        logHeaders(request.getHeaders(), sb);
        logBody(request, sb);
        sb.append('\n').append('}')
                .append('\n').append(response.getClass().getSimpleName()).append("{")
                .append("\n\t").append("Status: ").append(response.getStatus());
        logHeaders(response.getHeaders(), sb);
        logBody(response.getBody(), sb);
        sb.append('\n').append('}').append("\n");
        return sb.toString();
    }

    /**
     * Same layout as the string variant, without the leading and trailing newline. The dump is
     * built before log.debug checks the level, so the response stream is read by logBody on every
     * call, not only when debug is on.
     */
    private String requestWithBinaryResponseToString(HttpRequest request, HttpResponse<InputStream> response) {
        StringBuilder sb = new StringBuilder(request.getClass().getSimpleName()).append("{")
                .append("\n\t").append("url: ").append('"').append(request.getUrl()).append('"');
        logHeaders(request.getHeaders(), sb);
        logBody(request, sb);
        sb.append('\n').append('}')
                .append('\n').append(response.getClass().getSimpleName()).append("{")
                .append("\n\t").append("Status: ").append(response.getStatus());
        logHeaders(response.getHeaders(), sb);
        logBody(response.getBody(), sb);
        sb.append('\n').append('}');
        return sb.toString();
    }

    /**
     * Nothing is written for an empty map. Entries are separated by a comma and a newline, so one
     * header gives "headers: {", then accept = {"application/zip"}, then "}" over three lines.
     */
    private void logHeaders(Map<String, List<String>> headers, StringBuilder stringBuilder) {
        if (!headers.isEmpty()) {
            stringBuilder.append("\n\t").append("headers: ").append('{').append("\n\t\t");
            for (Iterator<Map.Entry<String, List<String>>> iterator = headers.entrySet().iterator(); iterator.hasNext(); ) {
                formatHeader(iterator.next(), stringBuilder);
                if (iterator.hasNext()) {
                    stringBuilder.append(",\n\t\t");
                }
            }
            stringBuilder.append("\n\t").append('}');
        }
    }

    private void formatHeader(Map.Entry<String, List<String>> header, StringBuilder stringBuilder) {
        stringBuilder.append(header.getKey()).append(" = {");
        // The match is exact and lowercase, which is how withToken names the header. Only the
        // first value's length is shown, and it counts the Bearer prefix: a token abc gives
        // "Bearer abc" and so ******[10], while no values give ******[0].
        if ("authorization".equals(header.getKey())) {
            // the token itself is hidden, only its length is logged
            stringBuilder.append("******[")
                    .append(header.getValue().stream().findFirst().map(String::length).orElse(0))
                    .append("]");
        } else {
            // Other headers list every value quoted and comma-separated, for example {"a", "b"}.
            stringBuilder.append(
                    header.getValue().stream().map(s -> '"' + s + '"').collect(Collectors.joining(", ")));
        }
        stringBuilder.append("}");
    }

    private void logBody(HttpRequest request, StringBuilder stringBuilder) {
        try {
            // A request without a body is skipped. Any failure reading the entity is only logged
            // as a warning, so dumping never stops a request.
            if (request.getBody() != null && request.getBody().getEntity() != null) {
                logBody(request.getBody().getEntity().getContent(), stringBuilder);
            }
        } catch (Exception e) {
            log.warn("Can't logBody(HttpRequest request, StringBuilder stringBuilder). {}.message is '{}'",
                    e.getClass().getSimpleName(), e.getMessage());
        }
    }

    private void logBody(InputStream body, StringBuilder stringBuilder) {
        if (body != null) {
            try {
                try {
                    // The whole stream is decoded as UTF-8. Text the isPrintable check rejects is
                    // shown as [binary data], and the length is counted in chars, not bytes.
                    String bodyText = IOUtils.toString(body, StandardCharsets.UTF_8);
                    stringBuilder
                            .append('\n')
                            .append('\t').append("body: ").append(CSStringUtils.isPrintable(bodyText) ? bodyText : "[binary data]")
                            .append('\n')
                            .append('\t').append("body length: ").append(bodyText.length())
                    ;
                } catch (Exception e) {
                    log.warn("Can't logBody. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
                }
            } finally {
                try {
                    // Resetting in finally lets rawRequest read the same stream again after
                    // dumping. If the stream refuses the reset, only a warning is logged, and a
                    // later reader may find the stream already consumed.
                    body.reset();
                } catch (Exception e) {
                    log.warn("Can't body.reset() then call logBody(InputStream body, StringBuilder stringBuilder). {}.message is '{}'",
                            e.getClass().getSimpleName(), e.getMessage());
                }
            }
        }
    }

    /**
     * String bodies need no reset, and a null body adds nothing.
     */
    private void logBody(String body, StringBuilder stringBuilder) {
        if (body != null) {
            stringBuilder
                    .append('\n')
                    .append('\t').append("body: ").append(CSStringUtils.isPrintable(body) ? body : "[binary data]")
                    .append('\n')
                    .append('\t').append("body length: ").append(body.length())
            ;
        }
    }

    private void withToken(HttpRequest request, String token) {
        // A null or blank token adds no header, which is how the unauthenticated sign-in calls go
        // out.
        if (StringUtils.isNotBlank(token)) {
            request.header("authorization", "Bearer " + token);
        }
    }

    private String getErrorMessage(HttpResponse<?> response, final String defaultMessage) {
        try {
            // The body is parsed as an error list whatever its status. Each message is cut before
            // any <html> part, trimmed, and joined with newlines. For example, errors A and
            // "B<html>…" give A and B on two lines, and an empty list gives an empty string.
            LightErrorsList errors = mapper.readValue(response.getBody().toString(), LightErrorsList.class);
            return errors.getErrors().stream()
                    .map(LightError::getErrorMessage)
                    .map(e -> StringUtils.trim(StringUtils.substringBefore(e, "<html>")))
                    .collect(Collectors.joining("\n"));
        } catch (Exception e) {
            // Reached when the body is null or is not a valid error list. A 503 gets a fixed
            // service-unavailable text; any other status gets the default with the code appended,
            // so a default D and status 404 give "D [404]".
            if (response.getStatus() == 503) {
                return "Сервис «ЭДО Лайт» временно недоступен\n" +
                        "Попробуйте позднее";
            }
            return defaultMessage + " [" + response.getStatus() + "]";
        }
    }
}
