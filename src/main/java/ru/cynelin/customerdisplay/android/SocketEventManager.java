/*
 * Keeps a TCP connection to the display's event port on a background thread created by start. Each
 * read of up to 1024 bytes becomes one string, decoded with the platform default charset, and is
 * passed to every listener's onEvent. When the stream ends or a read fails, the loop reports
 * onConnectionLost if the socket had connected, closes the socket and connects again. After a
 * failed attempt it sleeps 200 ms before trying again. This repeats until stop sets the flag and
 * closes the socket. onConnected fires after every successful connect, reconnects included.
 */
package ru.cynelin.customerdisplay.android;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.utils.concurrent.ThreadUtils;

public class SocketEventManager {
    private final Logger log = LoggerFactory.getLogger(CustomerDisplayAndroidPlugin.class);

    /**
     * Replaced by connect on the reading thread and closed by stop from the caller's thread.
     */
    private volatile Socket socket;
    private final AtomicBoolean interrupted = new AtomicBoolean(false);
    private final List<SocketEvent> listeners = new ArrayList<>();

    public void addEvent(SocketEvent event) {
        listeners.add(event);
    }

    public void start(String ipAddress, int port) {
        InetSocketAddress address = new InetSocketAddress(ipAddress, port);
        // Each call starts a new reading thread.
        Thread thread = new Thread(() -> establish(address));
        thread.start();
    }

    public void stop() {
        // The flag is set before the socket is closed; the reading thread notices it once its
        // read fails or ends.
        interrupted.set(true);
        try {
            disconnect();
        } catch (IOException e) {
            log.warn("Disconnection error: {}", e.getMessage());
        }
    }

    private void establish(InetSocketAddress address) {
        interrupted.set(false);
        try {
            connect(address);
        } catch (IOException e) {
            // Failed first attempt is retried by the reconnect loop below.
        }

        byte[] buff = new byte[1024];
        while (!interrupted.get()) {
            try {
                // Socket.isConnected stays true after a successful connect even once the socket is
                // closed. A socket whose first connect failed reports false, so the loop skips
                // straight to reconnect.
                if (socket.isConnected()) {
                    int l;
                    // read blocks until data arrives and returns -1 at end of stream, which ends
                    // the inner loop.
                    while ((l = socket.getInputStream().read(buff)) > -1) {
                        String value = new String(buff, 0, l);
                        listeners.forEach(it -> it.onEvent(value));
                    }
                }
            } catch (IOException e) {
                log.warn("Read error: {}", e.getMessage());
            }
            // Checked after reading, so a read that fails because stop closed the socket does not
            // lead to a reconnect.
            if (interrupted.get()) {
                break;
            }
            try {
                if (socket.isConnected()) {
                    log.warn("Connection lost!");
                    listeners.forEach(SocketEvent::onConnectionLost);
                }
                reconnect(address);
            } catch (IOException e) {
                // A failed reconnect waits 200 ms before the next pass of the loop.
                ThreadUtils.sleep(200);
            }
        }
    }

    private void reconnect(InetSocketAddress address) throws IOException {
        try {
            log.debug("Try to reconnect");
            disconnect();
            connect(address);
            log.debug("Reconnection complete");
        } catch (Exception e) {
            log.error("Reconnection error: {}", e.getMessage());
            throw e;
        }
    }

    private void disconnect() throws IOException {
        try {
            // Does nothing when there is no socket or it is already closed. It shuts down each
            // direction that is still open before closing.
            if (socket != null && !socket.isClosed()) {
                if (socket.isConnected()) {
                    if (!socket.isInputShutdown()) {
                        socket.shutdownInput();
                    }
                    if (!socket.isOutputShutdown()) {
                        socket.shutdownOutput();
                    }
                }
                log.debug("Try to disconnect");
                socket.close();
                log.debug("Disconnection complete");
            }
        } catch (Exception e) {
            log.error("Disconnection error: {}", e.getMessage());
            throw e;
        }
    }

    private void connect(InetSocketAddress address) throws IOException {
        try {
            log.debug("Try to connect to {}:{}", address.getHostName(), address.getPort());
            socket = new Socket();
            socket.connect(address);
            socket.setReuseAddress(true);
            log.debug("Connected to {}:{}", address.getHostName(), address.getPort());

            // Listeners are told after every successful connect, so a reconnect sets the plugin
            // back to OPEN.
            listeners.forEach(SocketEvent::onConnected);
        } catch (Exception e) {
            log.error("Connection error: {}", e.getMessage());
            throw e;
        }
    }

    public interface SocketEvent {
        void onEvent(String message);

        void onConnectionLost();

        void onConnected();
    }
}
