package ru.cynelin.utils.jmnds.viki_print;

/**
 * ККТ Вики Принт, найденная в сети Wi-Fi.
 */
public class VikiPrintInfo {

    private final String factoryNumber;
    private final String host;
    private final int port;

    public VikiPrintInfo(String factoryNumber, String host, int port) {
        this.factoryNumber = factoryNumber;
        this.host = host;
        this.port = port;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }
}
