/*
 * Report detail level, short or detailed. toString and getDescription return the same display
 * text.
 */
package ru.cynelin.payment_systems;

public enum RegistryType {
    QUANTITY("Краткий отчёт"),
    REGISTRY("Подробный отчёт");

    private final String description;

    RegistryType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description;
    }
}
