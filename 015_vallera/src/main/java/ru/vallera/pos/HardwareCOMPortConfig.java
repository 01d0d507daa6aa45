package ru.vallera.pos;

/**
 * Настройки устройства, подключённого к COM-порту.
 */
public class HardwareCOMPortConfig {

    /** имя порта, например COM1 или /dev/ttyS0 */
    private String port;

    /** скорость обмена, бод */
    private int baudRate = 9600;

    public HardwareCOMPortConfig() {
    }

    public HardwareCOMPortConfig(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }
}
