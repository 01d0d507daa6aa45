/*
 * Immutable holder for whether an ERP connection is active, plus its connection type and exchange
 * type names.
 */
package ru.cynelin.start.server.statistics.domain;

public class ErpConnectionSettings {

    private final boolean active;
    private final String connectionType;
    private final String exchangeType;

    public ErpConnectionSettings(boolean active, String connectionType, String exchangeType) {
        this.active = active;
        this.connectionType = connectionType;
        this.exchangeType = exchangeType;
    }

}
