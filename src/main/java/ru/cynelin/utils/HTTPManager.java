package ru.cynelin.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.exceptions.EgaisConnectionException;

/**
 * Запросы HTTP и скачивание файлов. Если сервер недоступен или отвечает кодом ошибки, запросы бросают
 * {@link EgaisConnectionException}.
 */
public final class HTTPManager {

    private static final Logger log = LoggerFactory.getLogger(HTTPManager.class);

    /** Имя поля формы, в котором УТМ ждет отправляемый документ */
    private static final String UTM_FILE_FIELD = "xml_file";
    private static final int BUFFER_SIZE = 64 * 1024;

    private HTTPManager() {
    }

    /**
     * Проверяет, что по адресу отвечает сервер (любым кодом HTTP).
     *
     * @throws IOException если соединиться не удалось за timeout
     */
    public static void checkConnected(URL url, Duration timeout) throws IOException {
        checkConnected(url, (int) timeout.toMillis());
    }

    public static void checkConnected(URL url, int timeoutMillis) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        try {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).setRequestMethod("HEAD");
                ((HttpURLConnection) connection).getResponseCode();
            } else {
                connection.connect();
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    /**
     * GET-запрос; возвращает тело ответа.
     *
     * @param logResponse записать ли тело ответа в журнал
     */
    public static String requestGet(String url, RequestConfig config, boolean logResponse) {
        return requestGet(url, config, logResponse, Collections.emptySet());
    }

    /**
     * GET-запрос, ответ которого должен иметь один из типов contentTypes (пустой набор - любой тип).
     */
    public static String requestGet(String url, RequestConfig config, boolean logResponse, Set<String> contentTypes) {
        String result = execute(new HttpGet(url), config, contentTypes);
        if (logResponse) {
            log.debug("GET {}:\n{}", url, result);
        }
        return result;
    }

    /** POST-запрос с телом body (XML) */
    public static String requestPost(String url, String body, RequestConfig config) {
        HttpPost post = new HttpPost(url);
        post.setEntity(new StringEntity(body, ContentType.create("text/xml", StandardCharsets.UTF_8)));
        return execute(post, config, Collections.emptySet());
    }

    /** Отправляет документ в УТМ: форма multipart с файлом в поле "xml_file" */
    public static String requestPostToEgais(String url, String xml, RequestConfig config) {
        HttpPost post = new HttpPost(url);
        post.setEntity(MultipartEntityBuilder.create()
                .addBinaryBody(UTM_FILE_FIELD, xml.getBytes(StandardCharsets.UTF_8), ContentType.create("text/xml", StandardCharsets.UTF_8), "document.xml")
                .build());
        return execute(post, config, Collections.emptySet());
    }

    public static String requestDelete(String url, RequestConfig config) {
        return execute(new HttpDelete(url), config, Collections.emptySet());
    }

    private static String execute(HttpRequestBase request, RequestConfig config, Set<String> contentTypes) {
        if (config != null) {
            request.setConfig(config);
        }
        try (CloseableHttpClient client = HttpClients.createDefault();
             CloseableHttpResponse response = client.execute(request)) {
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();
            String body = entity == null ? "" : EntityUtils.toString(entity, StandardCharsets.UTF_8);
            if (status >= 400) {
                throw new EgaisConnectionException(request.getMethod() + " " + request.getURI() + " returned " + status
                        + (StringUtils.isBlank(body) ? "" : ": " + StringUtils.abbreviate(body, 500)));
            }
            if (!contentTypes.isEmpty()) {
                String mimeType = entity == null ? null : ContentType.getOrDefault(entity).getMimeType();
                if (!contentTypes.contains(mimeType)) {
                    throw new EgaisConnectionException(request.getURI() + " returned unexpected content type " + mimeType);
                }
            }
            return body;
        } catch (IOException e) {
            throw new EgaisConnectionException("Can't connect to " + request.getURI() + ": " + e.getMessage(), e);
        }
    }

    /** Скачивает файл url в path, сообщая процент скачанного */
    public static void downloadFile(Path path, String url, Consumer<Integer> percent) throws IOException {
        downloadFile(path, -1, null, url, percent);
    }

    /**
     * Скачивает файл url в path, сообщая процент скачанного. Файл пишется во временный и заменяет path, только
     * если совпали размер (если size &gt; 0) и MD5 (если он задан).
     *
     * @throws IOException если скачать не удалось или файл не совпал
     */
    public static void downloadFile(Path path, long size, String md5, String url, Consumer<Integer> percent) throws IOException {
        Path parent = path.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Path tmp = path.resolveSibling(path.getFileName() + ".download");
        URLConnection connection = new URL(url).openConnection();
        long total = size > 0 ? size : connection.getContentLengthLong();
        long loaded = 0;
        int lastPercent = -1;
        try (InputStream in = connection.getInputStream(); OutputStream out = Files.newOutputStream(tmp)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
                loaded += read;
                int current = total > 0 ? (int) Math.min(100, loaded * 100 / total) : 0;
                if (current != lastPercent) {
                    lastPercent = current;
                    percent.accept(current);
                }
            }
        }
        if (size > 0 && loaded != size) {
            Files.deleteIfExists(tmp);
            throw new IOException("Downloaded " + loaded + " bytes of " + size + " from " + url);
        }
        if (StringUtils.isNotBlank(md5) && !checkMD5(md5, tmp)) {
            Files.deleteIfExists(tmp);
            throw new IOException("Wrong MD5 of file downloaded from " + url);
        }
        Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
        percent.accept(100);
    }

    /** Совпадает ли MD5 файла с md5 (без учета регистра) */
    public static boolean checkMD5(String md5, Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return StringUtils.equalsIgnoreCase(StringUtils.trim(md5), DigestUtils.md5Hex(in));
        }
    }

    /** То же, что {@link #checkMD5}, но ошибка чтения файла дает false */
    public static boolean checkMD5Quietly(String md5, Path file) {
        try {
            return checkMD5(md5, file);
        } catch (IOException e) {
            log.warn("Can't check MD5 of {}: {}", file, e.getMessage());
            return false;
        }
    }
}
