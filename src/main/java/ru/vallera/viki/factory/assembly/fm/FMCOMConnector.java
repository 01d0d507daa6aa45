package ru.vallera.viki.factory.assembly.fm;

import jssc.SerialPort;
import jssc.SerialPortException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Подключение к фискальному модулю через COM-порт. Порт открывается в конструкторе и закрывается в close().
 */
public class FMCOMConnector implements FMConnector {

    private static final Logger log = LoggerFactory.getLogger(FMCOMConnector.class);

    private final SerialPort serialPort;

    /**
     * @throws IllegalStateException порт не открывается (нет порта или он занят)
     */
    public FMCOMConnector(String port) {
        serialPort = new SerialPort(port);
        try {
            serialPort.openPort();
        } catch (SerialPortException e) {
            throw new IllegalStateException("Unable to open port " + port + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String getPort() {
        return serialPort.getPortName();
    }

    @Override
    public void close() {
        try {
            if (serialPort.isOpened()) {
                serialPort.closePort();
            }
        } catch (SerialPortException e) {
            log.warn("Unable to close port {}: {}", serialPort.getPortName(), e.getMessage());
        }
    }
}
