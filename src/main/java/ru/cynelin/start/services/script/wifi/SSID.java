package ru.cynelin.start.services.script.wifi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Сеть Wi-Fi: имя, защита, уровень сигнала и настройки адресов.
 * QR-код сети - в общепринятом виде "WIFI:S:имя;T:WPA;P:пароль;;" (символы \ ; , : " экранируются "\").
 */
public class SSID {

    /** Уровень сигнала */
    public enum Level {
        NONE,
        POOR,
        GOOD,
        BETTER,
        EXCELLENT
    }

    private String name;
    private WiFiSecurity security = WiFiSecurity.WPA;
    private String password;
    private Level level = Level.NONE;
    private boolean connected;
    private boolean useDHCP = true;
    private String ipAddress;
    private String networkMask;
    private String gateway;
    private String primaryDNS;
    private String secondaryDNS;

    public String getName() {
        return name;
    }

    public SSID setName(String name) {
        this.name = name;
        return this;
    }

    public WiFiSecurity getSecurity() {
        return security;
    }

    public SSID setSecurity(WiFiSecurity security) {
        this.security = security;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SSID setPassword(String password) {
        this.password = password;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    public SSID setLevel(Level level) {
        this.level = level;
        return this;
    }

    public boolean isConnected() {
        return connected;
    }

    public SSID setConnected(boolean connected) {
        this.connected = connected;
        return this;
    }

    public boolean isUseDHCP() {
        return useDHCP;
    }

    public SSID setUseDHCP(boolean useDHCP) {
        this.useDHCP = useDHCP;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public SSID setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        return this;
    }

    public String getNetworkMask() {
        return networkMask;
    }

    public SSID setNetworkMask(String networkMask) {
        this.networkMask = networkMask;
        return this;
    }

    public String getGateway() {
        return gateway;
    }

    public SSID setGateway(String gateway) {
        this.gateway = gateway;
        return this;
    }

    public String getPrimaryDNS() {
        return primaryDNS;
    }

    public SSID setPrimaryDNS(String primaryDNS) {
        this.primaryDNS = primaryDNS;
        return this;
    }

    public String getSecondaryDNS() {
        return secondaryDNS;
    }

    public SSID setSecondaryDNS(String secondaryDNS) {
        this.secondaryDNS = secondaryDNS;
        return this;
    }

    /**
     * Сеть из QR-кода Wi-Fi.
     *
     * @throws IllegalArgumentException если это не QR-код сети или в нем нет имени
     */
    public static SSID ofQRCode(String qrCode) {
        if (qrCode == null || !qrCode.startsWith("WIFI:")) {
            throw new IllegalArgumentException("Not a WiFi QR code");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        String body = qrCode.substring("WIFI:".length());
        StringBuilder value = new StringBuilder();
        String key = null;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '\\' && i + 1 < body.length()) {
                value.append(body.charAt(++i));
            } else if (c == ':' && key == null) {
                key = value.toString();
                value.setLength(0);
            } else if (c == ';') {
                if (key != null) {
                    fields.put(key, value.toString());
                }
                key = null;
                value.setLength(0);
            } else {
                value.append(c);
            }
        }
        String name = fields.get("S");
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("WiFi QR code has no network name");
        }
        SSID result = new SSID().setName(name).setSecurity(WiFiSecurity.ofQrType(fields.get("T")));
        return result.setPassword(result.getSecurity() == WiFiSecurity.OPEN ? null : fields.get("P"));
    }

    /** QR-код для подключения к этой сети */
    public String toQrCode() {
        StringBuilder sb = new StringBuilder("WIFI:S:").append(escape(name)).append(";T:").append(security.toQrType()).append(';');
        if (security != WiFiSecurity.OPEN && password != null) {
            sb.append("P:").append(escape(password)).append(';');
        }
        return sb.append(';').toString();
    }

    private static String escape(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(value).toCharArray()) {
            if ("\\;,:\"".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return "SSID{name='" + name + "', security=" + security + ", level=" + level + ", connected=" + connected + '}';
    }
}
