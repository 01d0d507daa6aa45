package ru.cynelin.scanner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jssc.SerialPort;
import jssc.SerialPortEvent;
import jssc.SerialPortException;
import ru.vallera.pos.serial.SerialPortBridge;
import ru.cynelin.utils.concurrent.ThreadUtils;

/**
 * Сканер штрихкодов на последовательном порту (jssc). Штрихкод - строка до символа CR или LF.
 */
public class SerialBarcodeScannerImpl implements SerialBarcodeScanner {

    private static final Logger log = LoggerFactory.getLogger(SerialBarcodeScannerImpl.class);

    /** Имя модуля при учете занятых портов */
    static final String MODULE = "barcodeScanner";
    static final Duration SEARCH_TIMEOUT = Duration.ofMinutes(1);

    private volatile String port;
    private volatile Consumer<String> listener = barcode -> {
    };
    private SerialPort serialPort;
    private volatile boolean searching;

    public SerialBarcodeScannerImpl() {
    }

    public SerialBarcodeScannerImpl(String port) {
        this.port = port;
    }

    @Override
    public String getPort() {
        return port;
    }

    @Override
    public void setListener(Consumer<String> listener) {
        this.listener = listener == null ? barcode -> {
        } : listener;
    }

    @Override
    public synchronized void start() {
        if (port == null || serialPort != null) {
            return;
        }
        try {
            serialPort = open(port, this::onBarcode);
            SerialPortBridge.markPortAsUsed(port, MODULE, "serial");
        } catch (SerialPortException e) {
            log.warn("Can't open barcode scanner on {}: {}", port, e.getMessage());
            serialPort = null;
        }
    }

    @Override
    public void onPortAppear(String port) {
        this.port = port;
        start();
    }

    @Override
    public synchronized void onPortDisappear(String port) {
        if (StringUtils.equals(this.port, port)) {
            close();
        }
    }

    @Override
    public synchronized boolean isActive() {
        return serialPort != null && serialPort.isOpened();
    }

    @Override
    public synchronized void setInactive() {
        close();
    }

    private void close() {
        if (serialPort != null) {
            try {
                if (serialPort.isOpened()) {
                    serialPort.closePort();
                }
            } catch (SerialPortException e) {
                log.debug("Can't close {}: {}", port, e.getMessage());
            }
            serialPort = null;
        }
    }

    private void onBarcode(String barcode) {
        listener.accept(barcode);
    }

    @Override
    public boolean searchDevice(String testBarcode, Consumer<String> showBarcode, Consumer<String> spinner) {
        searching = true;
        AtomicReference<String> found = new AtomicReference<>();
        List<SerialPort> opened = new ArrayList<>();
        try {
            for (String candidate : SerialPortBridge.getAvailablePorts(MODULE)) {
                try {
                    opened.add(open(candidate, barcode -> {
                        if (testBarcode.equals(barcode)) {
                            found.compareAndSet(null, candidate);
                        }
                    }));
                } catch (SerialPortException e) {
                    log.debug("Skip port {}: {}", candidate, e.getMessage());
                }
            }
            if (opened.isEmpty()) {
                return false;
            }
            showBarcode.accept(testBarcode);
            spinner.accept("Отсканируйте штрихкод");
            ThreadUtils.waitWhile(() -> found.get() != null || !searching, Duration.ofMillis(200), SEARCH_TIMEOUT);
        } finally {
            searching = false;
            opened.forEach(serialPort -> {
                try {
                    serialPort.closePort();
                } catch (SerialPortException e) {
                    log.debug("Can't close {}: {}", serialPort.getPortName(), e.getMessage());
                }
            });
        }
        if (found.get() == null) {
            return false;
        }
        port = found.get();
        start();
        return true;
    }

    @Override
    public void stopSearch() {
        searching = false;
    }

    private SerialPort open(String portName, Consumer<String> onBarcode) throws SerialPortException {
        SerialPort result = new SerialPort(portName);
        result.openPort();
        try {
            result.setParams(SerialPort.BAUDRATE_9600, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
        } catch (SerialPortException e) {
            try {
                result.closePort();
            } catch (SerialPortException closeError) {
                log.debug("Can't close {}: {}", portName, closeError.getMessage());
            }
            throw e;
        }
        StringBuilder line = new StringBuilder();
        result.addEventListener((SerialPortEvent event) -> {
            if (!event.isRXCHAR() || event.getEventValue() <= 0) {
                return;
            }
            try {
                byte[] bytes = result.readBytes(event.getEventValue());
                for (char c : new String(bytes, StandardCharsets.UTF_8).toCharArray()) {
                    if (c == '\r' || c == '\n') {
                        if (line.length() > 0) {
                            onBarcode.accept(line.toString());
                            line.setLength(0);
                        }
                    } else {
                        line.append(c);
                    }
                }
            } catch (SerialPortException e) {
                log.warn("Can't read {}: {}", portName, e.getMessage());
            }
        }, SerialPort.MASK_RXCHAR);
        return result;
    }

    @Override
    public String toString() {
        return "SerialBarcodeScanner{" + port + '}';
    }
}
