package ru.cynelin.rutoken.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.gson.Gson;
import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.HttpRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ru.vallera.pos.settings.RutokenSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.edo.Certificate;
import ru.cynelin.edo.CertificateInfo;
import ru.cynelin.rutoken.RemoteRutokenInterface;
import ru.cynelin.rutoken.Rutoken;
import ru.cynelin.rutoken.RutokenException;
import ru.cynelin.rutoken.RutokenInfo;

/**
 * Рутокен по сети между кассами.
 * <ul>
 * <li>Сервер (RemoteRutoken): касса, в которую вставлен Рутокен, отдает его другим кассам по HTTP на порту
 * masterPosPort (0 - сервера нет) с логином и паролем masterPosUserName / masterPosPassword (Basic):
 * GET /rutoken/info - серийный номер и сертификаты, POST /rutoken/decrypt и
 * POST /rutoken/sign?detached=&amp;includeCertificate=&amp;der= - тело запроса, ответ - результат.
 * Расшифровка и подпись идут выбранным на этой кассе сертификатом с ее ПИН-кодом.</li>
 * <li>Клиент (RemoteRutokenInterface): касса с удаленным Рутокеном обращается к такому серверу по адресу
 * remoteRutokenHost:remoteRutokenPort с логином и паролем remoteUserName / remoteUserPassword.</li>
 * </ul>
 * Ошибка сервера или связи - RutokenException с текстом ошибки.
 */
public class RemoteRutokenService implements RemoteRutoken, RemoteRutokenInterface {

    private static final Logger log = LoggerFactory.getLogger(RemoteRutokenService.class);

    private static final String PATH = "/rutoken/";
    private static final Gson GSON = new Gson();

    private final RutokenSettings settings;
    /** Рутокен, вставленный в эту кассу: его отдает сервер */
    private final RemoteRutokenInterface localToken;
    private HttpServer server;

    public RemoteRutokenService() {
        this(SettingsManager.getSettings(RutokenSettings.class), null);
    }

    RemoteRutokenService(RutokenSettings settings, RemoteRutokenInterface localToken) {
        this.settings = settings;
        this.localToken = localToken != null ? localToken : new LocalRutoken(settings);
    }

    /** Запускает сервер, если задан его порт */
    public synchronized void start() {
        int port = settings.getMasterPosPort();
        if (port <= 0) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            log.error("Can't start Rutoken server on port {}. {}.message is '{}'", port, e.getClass().getSimpleName(), e.getMessage());
            return;
        }
        server.createContext(PATH, this::handle);
        server.start();
        log.info("Rutoken server has started on port {}", port);
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            log.info("Rutoken server has stopped");
        }
    }

    @Override
    public synchronized void recreateServer() {
        stop();
        start();
    }

    @Override
    public RutokenInfo getRutokenInfo() {
        InfoJson json = GSON.fromJson(new String(call(Unirest.get(url("info"))), StandardCharsets.UTF_8), InfoJson.class);
        List<CertificateInfo> certificates = json.certificates.stream()
                .map(content -> new Certificate(Base64.getDecoder().decode(content)).getInfo())
                .collect(Collectors.toList());
        return new RemoteInfo(json.rutokenSerial, certificates);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return call(Unirest.post(url("decrypt")).body(data).getHttpRequest());
    }

    @Override
    public byte[] sign(byte[] data, boolean detached, boolean includeCertificate, boolean derEncoding) {
        return call(Unirest.post(url("sign"))
                .queryString("detached", detached)
                .queryString("includeCertificate", includeCertificate)
                .queryString("der", derEncoding)
                .body(data).getHttpRequest());
    }

    private String url(String method) {
        if (StringUtils.isBlank(settings.getRemoteRutokenHost())) {
            throw new RutokenException("Не задан адрес удаленного Рутокена");
        }
        return "http://" + settings.getRemoteRutokenHost().trim() + ":" + settings.getRemoteRutokenPort() + PATH + method;
    }

    private byte[] call(HttpRequest request) {
        try {
            HttpResponse<InputStream> response = request
                    .basicAuth(StringUtils.defaultString(settings.getRemoteUserName()), StringUtils.defaultString(settings.getRemoteUserPassword()))
                    .asBinary();
            byte[] body = IOUtils.toByteArray(response.getBody());
            if (response.getStatus() == 401) {
                throw new RutokenException("Неверный логин или пароль удаленного Рутокена");
            }
            if (response.getStatus() != 200) {
                throw new RutokenException(StringUtils.defaultIfBlank(new String(body, StandardCharsets.UTF_8),
                        "Ошибка удаленного Рутокена: HTTP " + response.getStatus()));
            }
            return body;
        } catch (UnirestException | IOException e) {
            throw new RutokenException("Нет связи с удаленным Рутокеном", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] answer;
        try {
            String method = StringUtils.removeStart(exchange.getRequestURI().getPath(), PATH);
            byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
            if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                answer = new byte[0];
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Rutoken\"");
            } else if ("info".equals(method)) {
                RutokenInfo info = localToken.getRutokenInfo();
                InfoJson json = new InfoJson();
                json.rutokenSerial = info.getRutokenSerial();
                json.certificates = info.getCertificates().stream()
                        .map(c -> Base64.getEncoder().encodeToString(c.getContent()))
                        .collect(Collectors.toList());
                answer = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            } else if ("decrypt".equals(method)) {
                answer = localToken.decrypt(body);
            } else if ("sign".equals(method)) {
                String query = StringUtils.defaultString(exchange.getRequestURI().getQuery());
                answer = localToken.sign(body, query.contains("detached=true"), query.contains("includeCertificate=true"), query.contains("der=true"));
            } else {
                status = 404;
                answer = new byte[0];
            }
        } catch (Exception e) {
            log.warn("Rutoken server can't answer {}. {}.message is '{}'", exchange.getRequestURI(), e.getClass().getSimpleName(), e.getMessage());
            status = 500;
            answer = StringUtils.defaultString(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private boolean authorized(String header) {
        if (!StringUtils.startsWith(header, "Basic ")) {
            return false;
        }
        if (StringUtils.isEmpty(settings.getMasterPosUserName()) && StringUtils.isEmpty(settings.getMasterPosPassword())) {
            return false;
        }
        String credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return StringUtils.equals(StringUtils.substringBefore(credentials, ":"), StringUtils.defaultString(settings.getMasterPosUserName()))
                && StringUtils.equals(StringUtils.substringAfter(credentials, ":"), StringUtils.defaultString(settings.getMasterPosPassword()));
    }

    /** Ответ info: сертификаты - их содержимое в Base64 */
    private static class InfoJson {
        String rutokenSerial;
        List<String> certificates;
    }

    private static class RemoteInfo implements RutokenInfo {
        private final String serial;
        private final List<CertificateInfo> certificates;

        RemoteInfo(String serial, List<CertificateInfo> certificates) {
            this.serial = serial;
            this.certificates = certificates;
        }

        @Override
        public String getRutokenSerial() {
            return serial;
        }

        @Override
        public List<CertificateInfo> getCertificates() {
            return certificates;
        }
    }

    /** Рутокен этой кассы через библиотеку: выбранный сертификат и ПИН-код - из настроек */
    private static class LocalRutoken implements RemoteRutokenInterface {
        private final RutokenSettings settings;

        LocalRutoken(RutokenSettings settings) {
            this.settings = settings;
        }

        @Override
        public RutokenInfo getRutokenInfo() {
            return new RemoteInfo(Rutoken.INSTANCE.getDevice(), Rutoken.INSTANCE.getCertificatesNative().stream()
                    .map(Certificate::getInfo).collect(Collectors.toList()));
        }

        @Override
        public byte[] decrypt(byte[] data) {
            return Rutoken.INSTANCE.nativeDecrypt(settings.getCertificateSerialNumber(), settings.getPinRutoken(), data);
        }

        @Override
        public byte[] sign(byte[] data, boolean detached, boolean includeCertificate, boolean derEncoding) {
            return Rutoken.INSTANCE.nativeSign(settings.getCertificateSerialNumber(), settings.getPinRutoken(), data,
                    detached, includeCertificate, derEncoding);
        }
    }
}
