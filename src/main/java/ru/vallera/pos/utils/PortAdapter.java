package ru.vallera.pos.utils;

import java.io.IOException;

/**
 * Порт, через который касса обменивается с устройством.
 */
public interface PortAdapter {

    String getPort();

    void openPort() throws IOException;

    void write(byte[] data) throws IOException;

    void close();
}
