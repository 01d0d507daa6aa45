package ru.cynelin.server;

/**
 * Способ обмена с товароучетной системой (ERP).
 */
public enum ConnectionType {
    /** Файлы обмена в формате Frontol */
    FRONTOL("Файлы обмена Frontol"),
    /** Модуль обмена Cynelin Exchange */
    EXCHANGE_CONNECTOR("Модуль обмена Cynelin Exchange");

    private final String description;

    ConnectionType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
