package ru.vallera.pos.fiscalprinter.pirit.update;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * HTTP-сервер, с которого ККТ, подключенная по сети, скачивает файл прошивки. Отдает файлы одного каталога
 * (без подкаталогов) на свободном порту.
 */
public class UpdateFirmwareServer {

    private static final Logger log = LoggerFactory.getLogger(UpdateFirmwareServer.class);

    private HttpServer server;
    private Path folder;

    /** Запускает сервер, отдающий файлы каталога folder */
    public void share(Path folder) {
        stop();
        this.folder = folder.toAbsolutePath().normalize();
        try {
            server = HttpServer.create(new InetSocketAddress(0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("Can't start firmware update server", e);
        }
        server.createContext("/", this::handle);
        server.start();
        log.info("Firmware update server shares {} on port {}", this.folder, server.getAddress().getPort());
    }

    /** Адрес, по которому ККТ скачает файл из общего каталога */
    public String createUrl(Path file) {
        if (server == null) {
            throw new IllegalStateException("Firmware update server isn't started");
        }
        try {
            return "http://" + localAddress() + ":" + server.getAddress().getPort() + "/"
                    + URLEncoder.encode(file.getFileName().toString(), StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            log.info("Firmware update server has stopped");
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!"GET".equals(exchange.getRequestMethod()) || !file.getParent().equals(folder) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    // первый адрес IPv4 работающего сетевого интерфейса (не петлевого)
    private static String localAddress() throws IOException {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            throw new IOException(e);
        }
        return InetAddress.getLocalHost().getHostAddress();
    }
}
