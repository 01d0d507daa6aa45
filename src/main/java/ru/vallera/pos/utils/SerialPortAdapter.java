package ru.vallera.pos.utils;

import java.io.IOException;

import jssc.SerialPort;
import jssc.SerialPortException;

/**
 * Последовательный порт (jssc). Параметры линии задаются до {@link #openPort()}.
 */
public class SerialPortAdapter implements PortAdapter {

    private String port;
    private int baudRate = SerialPort.BAUDRATE_9600;
    private int dataBits = SerialPort.DATABITS_8;
    private int stopBits = SerialPort.STOPBITS_1;
    private int parity = SerialPort.PARITY_NONE;
    private SerialPort serialPort;

    @Override
    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public synchronized boolean isOpened() {
        return serialPort != null && serialPort.isOpened();
    }

    @Override
    public synchronized void openPort() throws IOException {
        if (isOpened()) {
            return;
        }
        if (port == null) {
            throw new IOException("Port isn't set");
        }
        SerialPort newPort = new SerialPort(port);
        try {
            newPort.openPort();
            newPort.setParams(baudRate, dataBits, stopBits, parity);
        } catch (SerialPortException e) {
            try {
                if (newPort.isOpened()) {
                    newPort.closePort();
                }
            } catch (SerialPortException ignored) {
                // порт уже не открыт
            }
            throw new IOException("Can't open " + port + ": " + e.getMessage(), e);
        }
        serialPort = newPort;
    }

    @Override
    public synchronized void write(byte[] data) throws IOException {
        if (!isOpened()) {
            throw new IOException("Port " + port + " isn't opened");
        }
        try {
            serialPort.writeBytes(data);
        } catch (SerialPortException e) {
            throw new IOException("Can't write to " + port + ": " + e.getMessage(), e);
        }
    }

    @Override
    public synchronized void close() {
        if (serialPort != null) {
            try {
                if (serialPort.isOpened()) {
                    serialPort.closePort();
                }
            } catch (SerialPortException ignored) {
                // порт уже закрыт
            } finally {
                serialPort = null;
            }
        }
    }
}
