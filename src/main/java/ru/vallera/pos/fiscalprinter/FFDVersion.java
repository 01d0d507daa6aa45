package ru.vallera.pos.fiscalprinter;

/**
 * Версия формата фискальных документов. Порядок констант - от младшей версии к старшей.
 */
public enum FFDVersion {
    NON_FFD("0"),
    FFD_v1_0("1.0"),
    FFD_v1_05("1.05"),
    FFD_v1_1("1.1"),
    FFD_v1_2("1.2");

    private final String version;

    FFDVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    /**
     * @return true, если эта версия не младше указанной
     */
    public boolean isSupported(FFDVersion other) {
        return other == null || compareTo(other) >= 0;
    }

    /**
     * @return версия с этим обозначением или null, если такой нет
     */
    public static FFDVersion forVersion(String version) {
        for (FFDVersion ffd : values()) {
            if (ffd.version.equals(version)) {
                return ffd;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return version;
    }
}
