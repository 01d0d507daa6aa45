/*
 * Sends JSON requests over HTTP(S) through Unirest and turns the text responses into typed
 * objects. The constructor builds a shared sync and async Apache client once per JVM and hands
 * both to Unirest's static configuration. Their SSL context carries the client key from a bundled
 * PKCS12 store. A call such as postRequestForObject builds the URL from the subclass host plus the
 * request path, then adds query parameters, headers and optional basic auth, and serializes the
 * request as the body. getResponseAsString then sends it, logs it, retries once on a transport
 * failure and rejects any status but 200. Subclasses supply the host and the GET and POST
 * builders.
 */
package ru.cynelin.start.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.HttpRequestWithBody;
import com.mashape.unirest.request.body.MultipartBody;
import com.mashape.unirest.request.body.RequestBodyEntity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509KeyManager;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.nio.client.CloseableHttpAsyncClient;
import org.apache.http.impl.nio.client.HttpAsyncClients;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider;
import org.eclipse.jetty.http.HttpStatus;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.viki.lang.V;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.server.exceptions.BaseServerException;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.server.exception.ServerUnavailableException;
import ru.cynelin.start.server.exception.ServerUnsuccessfulResponseException;
import ru.cynelin.start.server.kabinet.domain.BasicAuthRequest;
import ru.cynelin.start.server.ssl.CompositeX509KeyManager;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.StopTimer;

/**
 * The HTTP clients are static, so every instance of every subclass shares them, and the first
 * constructor to run fixes their timeouts and SSL setup.
 */
public abstract class AbstractServerHelper {
    /**
     * Placeholders are the request name, method plus URL, the header and field text, then the body
     * text.
     */
    private static final String REQUEST_LOG_FORMAT = "{} ({}) {}{}";
    /**
     * Placeholders are the request name, elapsed time, status, header text and body text.
     */
    private static final String RESPONSE_LOG_FORMAT = "{} processed in {}: http status = {}{}{}";

    /**
     * Placeholders are the request name, method plus URL, elapsed time, exception class name and
     * exception message.
     */
    public static final String ERROR_FORMAT = "Unable to send {} ({})\nprocessed in {}\n{}.message is '{}'";
    /**
     * Same placeholders as ERROR_FORMAT, used when one more attempt will follow.
     */
    public static final String ERROR_FORMAT_REPEAT = "Unable to send {} ({}). Try to repeat!\nprocessed in {}\n{}.message is '{}'";

    /**
     * Pause before the single retry in getResponseAsString.
     */
    public static final Duration REPEAT_DURATION = Duration.ofMillis(500);

    protected final Logger log = LoggerFactory.getLogger(getClass());

    private static final String CERTIFICATES = "/certificates";

    private static final String CYNELIN_LOTTERY_CERTIFICATE = CERTIFICATES + "/cynelin_lottery.pfx";
    private static final String CYNELIN_LOTTERY_PASSWORD = "<KEYSTORE_PASSWORD>";

    /**
     * Created lazily by the first constructor and then reused, so a later instance built with
     * other timeouts still gets the first instance's settings.
     */
    private static HttpClient httpClient;
    private static CloseableHttpAsyncClient asyncHttpClient;
    private DefaultServerMapper serverMapper;

    private final int connectTimeout;
    private final int socketTimeout;

    /**
     * Filled with every certificate in the client keystore as a side effect of building an SSL
     * context; the getter returns this live static set.
     */
    private static final java.util.Set<X509Certificate> lotteryCertificates = new HashSet<>();

    /**
     * Defaults to a 5000 ms connect timeout and a 30000 ms socket timeout.
     */
    protected AbstractServerHelper() {
        this(new DefaultServerMapper(), 5000, 30000);
    }

    public AbstractServerHelper(DefaultServerMapper mapper) {
        this(mapper, 5000, 30000);
    }

    protected AbstractServerHelper(int connectTimeout, int socketTimeout) {
        this(new DefaultServerMapper(), connectTimeout, socketTimeout);
    }

    /**
     * Any failure while building the clients is only logged as a warning, so the instance is still
     * created with its mapper, and Unirest keeps whichever clients it last received.
     */
    protected AbstractServerHelper(DefaultServerMapper mapper, int connectTimeout, int socketTimeout) {
        this.connectTimeout = connectTimeout;
        this.socketTimeout = socketTimeout;
        try {
            if (httpClient == null) {
                httpClient = createHttpClient();
            }
            StopTimer timer = new StopTimer();
            // Unirest's setters are static, so each new instance reassigns the same shared clients
            // rather than its own.
            Unirest.setHttpClient(httpClient);
            log.debug("assign httpClient to Unirest in {}", timer.getElapsedTimeAsStringAndRestart());
            if (asyncHttpClient == null) {
                asyncHttpClient = createAsyncHttpClient();
                log.debug("create asyncHttpClient in {}", timer.getElapsedTimeAsStringAndRestart());
            }
            Unirest.setAsyncHttpClient(asyncHttpClient);
            log.debug("assign asyncHttpClient to Unirest in {}", timer.getElapsedTimeAsStringAndRestart());
        } catch (Exception e) {
            log.warn("Create SSLClient Error", e);
        }
        this.serverMapper = mapper;
    }

    /**
     * Only the connect timeout is applied here; unlike the sync client, no socket timeout is set.
     */
    private CloseableHttpAsyncClient createAsyncHttpClient() throws Exception {
        return HttpAsyncClients.custom()
                .setDefaultRequestConfig(RequestConfig.custom()
                        .setConnectTimeout(connectTimeout)
                        .build())
                .setSSLContext(getSslContext())
                .build();
    }

    @SuppressWarnings("deprecation")
    private HttpClient createHttpClient() {
        StopTimer total = new StopTimer();
        StopTimer timer = new StopTimer();
        try {
            // If building the factory fails, the warning is logged and the client is still built,
            // with null given as its SSL socket factory.
            SSLConnectionSocketFactory sslFactory = null;
            try {
                sslFactory = getSslSocketFactory();
                log.debug("create sslFactory in {}", timer.getElapsedTimeAsStringAndRestart());
            } catch (Exception e) {
                log.warn("Can't create SSL Factory. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
            }
            return org.apache.http.impl.client.HttpClients
                    .custom()
                    .setDefaultRequestConfig(RequestConfig.custom()
                            .setConnectTimeout(connectTimeout)
                            .setSocketTimeout(socketTimeout)
                            .build())
                    .setSSLSocketFactory(sslFactory)
                    .build();
        } finally {
            // Runs in finally, so the timings are logged even when building throws.
            log.debug("build HttpClients in {}", timer.getElapsedTimeAsStringAndRestart());
            log.debug("Total createHttpClient() in {}", total.getElapsedTimeAsString());
        }
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public Set<X509Certificate> getLotteryCertificates() {
        return lotteryCertificates;
    }

    /**
     * Each call builds a fresh SSL context, so the keystore is read again every time.
     */
    private SSLConnectionSocketFactory getSslSocketFactory() throws Exception {
        return new SSLConnectionSocketFactory(getSslContext());
    }

    @NotNull
    private SSLContext getSslContext() throws Exception {
        StopTimer timer = new StopTimer();
        // Loading the key manager adds the keystore's certificates to lotteryCertificates; since
        // both clients build a context, the set is filled twice, and the HashSet collapses the
        // duplicates.
        KeyManager[] keyManagers = new KeyManager[]{new CompositeX509KeyManager((X509KeyManager) getKeyManager(CYNELIN_LOTTERY_CERTIFICATE, CYNELIN_LOTTERY_PASSWORD, lotteryCertificates))};
        log.debug("keyManagers in {}", timer.getElapsedTimeAsStringAndRestart());
        // Security.addProvider does nothing if a provider of the same name is already installed,
        // so repeated context builds do not stack providers.
        Security.addProvider(new BouncyCastleProvider());
        log.debug("create BouncyCastleProvider in {}", timer.getElapsedTimeAsStringAndRestart());
        Security.addProvider(new BouncyCastleJsseProvider());
        log.debug("create BouncyCastleJsseProvider in {}", timer.getElapsedTimeAsStringAndRestart());
        SSLContext sslContext;
        try {
            // Throwable is caught so that any failure to get TLSv1.3 from BCJSSE falls back to a
            // plain "SSL" context from the installed providers.
            sslContext = SSLContext.getInstance("TLSv1.3", "BCJSSE");
            log.debug("create SSLContext in {}", timer.getElapsedTimeAsStringAndRestart());
        } catch (Throwable e) {
            log.error(">>>>>>>>> SSLContext sslContext = SSLContext.getInstance(\"TLSv1.3\", \"BCJSSE\");", e);
            sslContext = SSLContext.getInstance("SSL");
        }

        // Null trust managers and null randomness leave those choices to the provider's defaults;
        // only the client key is supplied.
        sslContext.init(keyManagers, null, null);
        log.debug("init SSLContext in {}", timer.getElapsedTimeAsStringAndRestart());
        return sslContext;
    }

    @NotNull
    private KeyManager getKeyManager(String certificate, String password, Set<X509Certificate> certificates) throws Exception {
        // Only the first key manager the factory returns is used, and the caller casts it to
        // X509KeyManager.
        return getKeyManagerFactory(certificate, password, certificates).getKeyManagers()[0];
    }

    private KeyManagerFactory getKeyManagerFactory(String certificate, String password, Set<X509Certificate> certificates) throws Exception {
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());

        KeyStore keyStore = getKeyStore(certificate, password);

        // The same password opens the store and unlocks its private keys.
        factory.init(keyStore, password.toCharArray());

        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            certificates.add((X509Certificate) keyStore.getCertificate(aliases.nextElement()));
        }

        return factory;
    }

    /**
     * The path is absolute, so it resolves from the classpath root, e.g.
     * /certificates/cynelin_lottery.pfx.
     */
    private KeyStore getKeyStore(String certificate, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream keyStoreStream = getClass().getResourceAsStream(certificate)) {
            keyStore.load(keyStoreStream, password.toCharArray());
        }
        return keyStore;
    }

    /**
     * Send failures from postRequestForString are thrown before the try block. Inside it,
     * BaseServerException and CashException pass through unchanged, and any other mapping error is
     * logged and wrapped in a BaseServerException that keeps the cause.
     */
    public <T, R extends BaseRequest<T>> T postRequestForObject(R request) throws BaseServerException {
        String response = postRequestForString(request);
        try {
            return createResponseObject(response, request.getResponseType());
        } catch (BaseServerException | CashException e) {
            throw e;
        } catch (Exception e) {
            log.error("Unable to send request", e);
            throw new BaseServerException("Unable to send request", e);
        }
    }

    /**
     * Same flow as postRequestForObject, but it sends a PUT.
     */
    public <T, R extends BaseRequest<T>> T putRequestForObject(R request) throws BaseServerException {
        String response = putRequestForString(request);
        try {
            return createResponseObject(response, request.getResponseType());
        } catch (BaseServerException | CashException e) {
            throw e;
        } catch (Exception e) {
            log.error("Unable to send request", e);
            throw new BaseServerException("Unable to send request", e);
        }
    }

    /**
     * An empty or null body gives a new instance built with the no-argument constructor, e.g. a
     * 200 reply with no body yields a default-constructed response object. Otherwise the mapper
     * parses the text.
     */
    protected <T> T createResponseObject(String response, Class<T> responseClass) throws InstantiationException, IllegalAccessException, IOException {
        if (StringUtils.isEmpty(response)) {
            return responseClass.newInstance();
        } else {
            return getServerMapper().createAnyData(response, responseClass);
        }
    }

    public DefaultServerMapper getServerMapper() {
        return serverMapper;
    }

    public void setServerMapper(DefaultServerMapper serverMapper) {
        this.serverMapper = serverMapper;
    }

    /**
     * The order is URL, builder, then query, headers and auth, and the body is attached last
     * because createBody turns the builder into a body entity.
     */
    private <T, R extends BaseRequest<T>> String postRequestForString(R request) throws BaseServerException {
        String url = makeUrl(getUrlToHost(), request);
        HttpRequestWithBody httpRequest = httpPostRequest(url);
        prepareRequest(request, httpRequest);
        RequestBodyEntity requestBody = createBody(httpRequest, request);
        return getResponseAsString(requestBody, request.getClass().getSimpleName());
    }

    private <T, R extends BaseRequest<T>> String putRequestForString(R request) throws BaseServerException {
        String url = makeUrl(getUrlToHost(), request);
        HttpRequestWithBody httpRequest = httpPutRequest(url);
        prepareRequest(request, httpRequest);
        RequestBodyEntity requestBody = createBody(httpRequest, request);
        return getResponseAsString(requestBody, request.getClass().getSimpleName());
    }

    /**
     * A GET sends no body, and the caller picks the host, which lets getRequestForObject target a
     * host other than getUrlToHost.
     */
    private <T, R extends BaseRequest<T>> String getRequestForString(String urlToHost, R request) {
        String url = makeUrl(urlToHost, request);
        com.mashape.unirest.request.HttpRequest httpRequest = httpGetRequest(url);
        prepareRequest(request, httpRequest);
        return getResponseAsString(httpRequest, request.getClass().getSimpleName());
    }

    /**
     * The response text is discarded; the call only matters for the status check inside
     * getResponseAsString, which throws on anything but 200.
     */
    private <T, R extends BaseRequest<T>> void headRequestForString(String urlToHost, R request) {
        String url = makeUrl(urlToHost, request);
        com.mashape.unirest.request.HttpRequest httpRequest = httpHeadRequest(url);
        prepareRequest(request, httpRequest);
        getResponseAsString(httpRequest, request.getClass().getSimpleName());
    }

    /**
     * Each header is put as a one-element list, replacing any value the builder already had under
     * that key. Basic auth is added only when both login and password are non-blank.
     */
    protected <R extends BaseRequest<?>> void prepareRequest(R request, com.mashape.unirest.request.HttpRequest httpRequest) {
        request.getQueryParameters().forEach(httpRequest::queryString);
        request.getHeaderParameters().forEach((key, value) -> httpRequest.getHeaders().put(key, Collections.singletonList(value)));
        if (request instanceof BasicAuthRequest) {
            BasicAuthRequest<?> kabinetRequest = (BasicAuthRequest<?>) request;
            if (StringUtils.isNoneBlank(kabinetRequest.getLogin(), kabinetRequest.getPassword())) {
                httpRequest.basicAuth(kabinetRequest.getLogin(), kabinetRequest.getPassword());
            }
        }
    }

    /**
     * The whole request object is serialized as pretty-printed JSON by the mapper, and a
     * serialization failure becomes a BaseServerException.
     */
    protected <T, R extends BaseRequest<T>> RequestBodyEntity createBody(HttpRequestWithBody requestWithBody, R request) {
        try {
            return requestWithBody.body(getServerMapper().getMapper().writerWithDefaultPrettyPrinter().writeValueAsString(request));
        } catch (JsonProcessingException e) {
            log.error("Unable to parse request", e);
            throw new BaseServerException("Unable to parse request", e);
        }
    }

    protected String getResponseAsString(com.mashape.unirest.request.BaseRequest request, String requestName) {
        return getResponseAsString(request, requestName, true);
    }

    /**
     * Only a UnirestException is retried, and only once: the retry passes tryRepeat false and
     * builds its own timer, so a second failure throws ServerUnavailableException. Any other
     * exception fails at once and marks the error with setSendLogs(true).
     */
    protected String getResponseAsString(com.mashape.unirest.request.BaseRequest request, String requestName, boolean tryRepeat) {
        StopTimer timer = new StopTimer();
        HttpResponse<String> response;
        // The log text is built before sending, so the body and headers are logged even when the
        // send fails.
        String requestBody = "\nbody:\n" + formatRequestBody(request);
        String requestHeader = getRequestHeadersAndParams(request);
        String logURL = request.getHttpRequest().getHttpMethod() + " " + request.getHttpRequest().getUrl();
        try {
            log.debug(REQUEST_LOG_FORMAT, requestName, logURL, requestHeader, requestBody);
            response = getResponse(request);
        } catch (UnirestException e) {
            if (tryRepeat) {
                log.warn(ERROR_FORMAT_REPEAT, requestName, logURL, timer.getElapsedTimeAsString(), e.getClass().getSimpleName(), e.getMessage());
                ThreadUtils.sleep(REPEAT_DURATION);
                return getResponseAsString(request, requestName, false);
            } else {
                log.error(ERROR_FORMAT, requestName, logURL, timer.getElapsedTimeAsString(), e.getClass().getSimpleName(), e.getMessage());
                throw new ServerUnavailableException(V.L("Settings.Network.ConnectionError"), e);
            }
        } catch (Exception e) {
            log.error(ERROR_FORMAT, requestName, logURL, timer.getElapsedTimeAsString(), e.getClass().getSimpleName(), e.getMessage());
            throw new ServerUnavailableException(V.L("Settings.Network.CheckConnectionError"), e).setSendLogs(true);
        }
        // Runs outside the try, so a status failure thrown by logAndCheckStatus is not retried or
        // rewrapped.
        return logAndCheckStatus(requestName, timer, response);
    }

    /**
     * Overridable hook that performs the blocking send and returns the body as text.
     */
    protected HttpResponse<String> getResponse(com.mashape.unirest.request.BaseRequest request) throws UnirestException {
        return request.asString();
    }

    /**
     * Statuses 200, 201 and 202 are logged at debug and others at warn. checkHttpStatus then
     * throws for everything except 200, so a 201 reply is logged quietly and still raises
     * ServerUnsuccessfulResponseException.
     */
    protected String logAndCheckStatus(String requestName, StopTimer timer, @NotNull HttpResponse<String> response) {
        String responseBody = response.getBody();
        // The response headers are copied into a HashMap before formatting.
        List<String> headersData = getHeaderForLog(new HashMap<>(response.getHeaders()));
        String header = headersData.isEmpty() ? "" : String.join("\n\t", headersData);
        if (response.getStatus() != HttpStatus.OK_200 && response.getStatus() != HttpStatus.CREATED_201 && response.getStatus() != HttpStatus.ACCEPTED_202) {
            String statusMessage = HttpStatus.getMessage(response.getStatus());
            log.warn(RESPONSE_LOG_FORMAT, requestName, timer.getElapsedTimeAsString(), response.getStatus() + " (" + statusMessage + ")", header, "\nbody:\n" + prettyJSON(responseBody));
        } else {
            log.debug(RESPONSE_LOG_FORMAT, requestName, timer.getElapsedTimeAsString(), response.getStatus(), header, "\nbody:\n" + prettyJSON(responseBody));
        }
        checkHttpStatus(response);
        return responseBody;
    }

    /**
     * Only a body entity yields text; multipart and body-less requests give "".
     */
    protected String formatRequestBody(com.mashape.unirest.request.BaseRequest request) {
        if (request instanceof RequestBodyEntity) {
            RequestBodyEntity requestBody = (RequestBodyEntity) request;
            return prettyJSON(Objects.toString(requestBody.getBody(), null));
        }
        return "";
    }

    @NotNull
    protected String prettyJSON(String value) {
        // Null or blank input gives "", and text that is not JSON comes back unchanged, e.g. "abc"
        // returns "abc" while {"a":1} is re-indented.
        if ((value != null) && !StringUtils.isBlank(value)) {
            try {
                JsonNode jsonNode = getServerMapper().mapper.readTree(value);
                return getServerMapper().mapper.writerWithDefaultPrettyPrinter().writeValueAsString(jsonNode);
            } catch (Exception e) {
                // not JSON: log the raw text
                return value;
            }
        }
        return "";
    }

    @NotNull
    protected List<String> getHeaderForLog(Map<String, List<String>> headers) {
        // Each header kept by filterHeader becomes "key = " plus the list's toString, e.g. "Accept
        // = [application/json]".
        List<String> headerValues = headers.entrySet()
                .stream()
                .filter(this::filterHeader)
                .map(e -> e.getKey() + " = " + maskValue(e.getKey(), e.getValue()))
                .collect(Collectors.toList());
        // When any header remains, a "\nheaders:" marker is put first, so callers joining with
        // "\n\t" get a labelled, indented block; with no headers the list is empty.
        List<String> headersData = Collections.emptyList();
        if (!headerValues.isEmpty()) {
            headersData = Stream.concat(Stream.of("\nheaders:"), headerValues.stream()).collect(Collectors.toList());
        }
        return headersData;
    }

    /**
     * Header lines come first, then multipart fields as "name = v1;v2". A failure to read the
     * fields is only logged as a warning and leaves them out.
     */
    protected String getRequestHeadersAndParams(com.mashape.unirest.request.BaseRequest request) {
        List<String> headersData = getHeaderForLog(request.getHttpRequest().getHeaders());
        List<String> fieldData = Collections.emptyList();
        StringBuilder result = new StringBuilder();
        if (request.getHttpRequest() instanceof HttpRequestWithBody) {
            HttpRequestWithBody httpRequest = (HttpRequestWithBody) request.getHttpRequest();
            if (httpRequest.getBody() instanceof MultipartBody) {
                MultipartBody body = (MultipartBody) httpRequest.getBody();
                try {
                    // MultipartBody does not expose its parameters, read them via reflection
                    Field parameters = body.getClass().getDeclaredField("parameters");
                    // The reflected field is private, so it must be made accessible before it can
                    // be read.
                    parameters.setAccessible(true);
                    @SuppressWarnings("unchecked")
                    List<String> fields = ((Map<String, ? extends Collection<?>>) parameters.get(body))
                            .entrySet()
                            .stream()
                            .map(e -> e.getKey() + " = " + e.getValue().stream().map(Objects::toString).collect(Collectors.joining(";")))
                            .collect(Collectors.toList());
                    if (!fields.isEmpty()) {
                        fieldData = Stream.concat(Stream.of("\nfields:"), fields.stream()).collect(Collectors.toList());
                    }
                } catch (Exception e) {
                    log.warn("Can't get fields from {}. Exception is «{}»", request.getHttpRequest().getClass().getSimpleName(), e.getMessage());
                }
            }
        }
        return result
                .append(headersData.isEmpty() ? "" : String.join("\n\t", headersData))
                .append(fieldData.isEmpty() ? "" : String.join("\n\t", fieldData))
                .toString();
    }

    /**
     * Any header named Authorization, in any letter case, is logged as 50 asterisks unless the
     * debug flag is set; every other value is logged as sent.
     */
    protected List<String> maskValue(String key, List<String> value) {
        if (!DebugUtils.hasDebugFlag() && StringUtils.equalsIgnoreCase(key, "Authorization")) {
            return Collections.singletonList(StringUtils.repeat('*', 50));
        } else {
            return value;
        }
    }

    /**
     * Keeps every header by default; subclasses override it to drop headers from the logs.
     */
    protected boolean filterHeader(Map.Entry<String, List<String>> entry) {
        return true;
    }

    /**
     * Uses the subclass host; the overload below lets callers pass another one.
     */
    public <T, R extends BaseRequest<T>> T getRequestForObject(R request) throws BaseServerException {
        return getRequestForObject(getUrlToHost(), request);
    }

    /**
     * Unlike the POST and PUT paths, a mapping failure here logs the raw response and rethrows
     * with only the message, so the cause is not attached.
     */
    public final <T, R extends BaseRequest<T>> T getRequestForObject(String urlToHost, R request) throws BaseServerException {
        String response = getRequestForString(urlToHost, request);
        try {
            return createResponseObject(response, request.getResponseType());
        } catch (BaseServerException | CashException e) {
            throw e;
        } catch (Exception e) {
            log.error("Unable to send {} ({}) '{}'", request.getClass().getSimpleName(), urlToHost, response, e);
            throw new BaseServerException(e.getMessage());
        }
    }

    /**
     * Checks that the resource answers with status 200 and returns nothing.
     */
    public final <T, R extends BaseRequest<T>> void headRequestForObject(R request) throws BaseServerException {
        headRequestForObject(getUrlToHost(), request);
    }

    /**
     * Every failure, including a status error or ServerUnavailableException, is rewrapped as a
     * BaseServerException carrying only the message.
     */
    private <T, R extends BaseRequest<T>> void headRequestForObject(String urlToHost, R request) throws BaseServerException {
        try {
            headRequestForString(urlToHost, request);
        } catch (Exception e) {
            log.error("Unable to send {} ({}) '{}'", request.getClass().getSimpleName(), urlToHost, "", e);
            throw new BaseServerException(e.getMessage());
        }
    }

    /**
     * Only 200 is accepted; any other status, 201 and 202 included, throws with the status
     * attached.
     */
    protected void checkHttpStatus(HttpResponse<String> response) {
        if (response.getStatus() != HttpStatus.OK_200) {
            throw new ServerUnsuccessfulResponseException(V.L("Settings.Network.WrongHTTPStatus"), response.getStatus());
        }
    }

    protected <T, R extends BaseRequest<T>> String makeUrl(String url, R request) {
        return url + "/" + request.getUrl();
    }

    protected abstract HttpRequestWithBody httpPostRequest(String url);

    protected abstract com.mashape.unirest.request.HttpRequest httpGetRequest(String url);

    /**
     * The PUT builder sets both Accept and Content-Type to the JSON_UTF_8 media type.
     */
    protected HttpRequestWithBody httpPutRequest(String url) {
        return Unirest.put(url)
                .header("Accept", MediaType.JSON_UTF_8.toString())
                .header("Content-Type", MediaType.JSON_UTF_8.toString());
    }

    /**
     * By default it reuses the GET builder, so the request uses whatever method httpGetRequest
     * sets.
     */
    protected com.mashape.unirest.request.HttpRequest httpHeadRequest(String url) {
        return httpGetRequest(url);
    }

    protected abstract String getUrlToHost();
}
