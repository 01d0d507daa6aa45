package ru.vallera.pos.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Observable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Последовательный порт устройства, которое может отключаться (путь /dev/... появляется и пропадает).
 * Наблюдатели получают true, когда устройство появилось и порт открыт, и false, когда устройство пропало.
 */
public class SerialPortAdapterObservable extends Observable implements PortAdapter {

    private static final long CHECK_PERIOD_MS = 1000;

    private final SerialPortAdapter adapter;
    private ScheduledExecutorService watcher;
    private String settingsPortID;
    private boolean available;

    public SerialPortAdapterObservable(SerialPortAdapter adapter) {
        this.adapter = adapter;
    }

    /** Путь к устройству, за которым надо следить */
    public synchronized void setSettingsPortID(String port) {
        this.settingsPortID = port;
    }

    @Override
    public String getPort() {
        return adapter.getPort();
    }

    /** Открывает порт и начинает следить за появлением и пропаданием устройства */
    @Override
    public synchronized void openPort() throws IOException {
        adapter.openPort();
        available = true;
        if (watcher == null) {
            watcher = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "serial-port-watcher");
                thread.setDaemon(true);
                return thread;
            });
            watcher.scheduleWithFixedDelay(this::check, CHECK_PERIOD_MS, CHECK_PERIOD_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void check() {
        boolean exists;
        synchronized (this) {
            exists = settingsPortID == null || Files.exists(Paths.get(settingsPortID));
            if (exists == available) {
                return;
            }
            if (exists) {
                try {
                    adapter.openPort();
                } catch (IOException e) {
                    return;
                }
            } else {
                adapter.close();
            }
            available = exists;
            setChanged();
        }
        notifyObservers(exists);
    }

    @Override
    public void write(byte[] data) throws IOException {
        adapter.write(data);
    }

    @Override
    public synchronized void close() {
        if (watcher != null) {
            watcher.shutdownNow();
            watcher = null;
        }
        adapter.close();
        available = false;
    }
}
