package ru.vallera.pos.egais;

/**
 * Сканирование акцизных марок при приемке накладной ЕГАИС
 */
public enum ScanBarcodesOnAccept {
    NO_SCAN("Не сканировать марки"),
    SCAN_REQUIRED("Сканировать все марки");

    private final String description;

    ScanBarcodesOnAccept(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
