package ru.vallera.viki.touch.scenarios.loader;

import java.nio.file.Path;

import ru.vallera.pos.fiscalprinter.firmware.FirmwareType;
import ru.cynelin.semver.Version;

/**
 * Файл прошивки, найденный для ККТ или модуля Wi-Fi: тип, версия и путь к файлу.
 * Сравнивается по версии (лучшая прошивка - с наибольшей версией).
 */
class FirmwareUpdate implements Comparable<FirmwareUpdate> {

    private final FirmwareType type;
    private final Version version;
    private final Path path;

    FirmwareUpdate(FirmwareType type, Version version, Path path) {
        this.type = type;
        this.version = version;
        this.path = path;
    }

    public FirmwareType getType() {
        return type;
    }

    public Version getVersion() {
        return version;
    }

    public Path getPath() {
        return path;
    }

    @Override
    public int compareTo(FirmwareUpdate other) {
        return version.compareTo(other.version);
    }

    @Override
    public String toString() {
        return type + " " + version + " (" + path + ")";
    }
}
