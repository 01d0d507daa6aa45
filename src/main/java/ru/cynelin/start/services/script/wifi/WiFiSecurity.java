package ru.cynelin.start.services.script.wifi;

/**
 * Защита сети Wi-Fi и допустимая длина пароля.
 */
public enum WiFiSecurity {
    OPEN("Нет", 0, 0),
    WEP("WEP", 5, 26),
    WPA("WPA/WPA2", 8, 63),
    WPA3("WPA3", 8, 63);

    private final String description;
    private final int minLength;
    private final int maxLength;

    WiFiSecurity(String description, int minLength, int maxLength) {
        this.description = description;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    public String getDescription() {
        return description;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /** Защита по обозначению из QR-кода Wi-Fi ("nopass", "WEP", "WPA", "SAE") */
    public static WiFiSecurity ofQrType(String type) {
        if (type == null || type.isEmpty() || "nopass".equalsIgnoreCase(type)) {
            return OPEN;
        }
        if ("WEP".equalsIgnoreCase(type)) {
            return WEP;
        }
        return "SAE".equalsIgnoreCase(type) || "WPA3".equalsIgnoreCase(type) ? WPA3 : WPA;
    }

    /** Обозначение для QR-кода Wi-Fi */
    public String toQrType() {
        switch (this) {
            case OPEN:
                return "nopass";
            case WEP:
                return "WEP";
            case WPA3:
                return "SAE";
            default:
                return "WPA";
        }
    }
}
