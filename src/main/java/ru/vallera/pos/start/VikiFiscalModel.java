package ru.vallera.pos.start;

/**
 * Модель фискального регистратора кассы и ее название в реестре ККТ
 */
public enum VikiFiscalModel {
    VIKI_PRINT_57("ВИКИ ПРИНТ 57 Ф"),
    VIKI_PRINT_80("ВИКИ ПРИНТ 80 ПЛЮС Ф"),
    PIRIT("ПИРИТ 2Ф"),
    ATOL("АТОЛ"),
    MERCURY("МЕРКУРИЙ-185Ф"),
    EMULATOR(null),
    UNKNOWN(null);

    private final String fnRegistryName;

    VikiFiscalModel(String fnRegistryName) {
        this.fnRegistryName = fnRegistryName;
    }

    /** Название модели в реестре ККТ; null для эмулятора и неизвестной модели */
    public String getFnRegistryName() {
        return fnRegistryName;
    }

    public boolean isVikiPrint57() {
        return this == VIKI_PRINT_57;
    }

    public boolean isVikiPrint80() {
        return this == VIKI_PRINT_80;
    }

    public boolean isVikiPrint() {
        return isVikiPrint57() || isVikiPrint80();
    }

    /** Регистраторы на основе ПИРИТ (включая Вики Принт) */
    public boolean isPirit() {
        return this == PIRIT || isVikiPrint();
    }

    /** Собственные регистраторы производителя кассы */
    public boolean isCynelinPrinter() {
        return isVikiPrint();
    }

    public boolean isAtol() {
        return this == ATOL;
    }

    public boolean isMercury() {
        return this == MERCURY;
    }

    /** Настоящее устройство, а не эмулятор */
    public boolean isRealPrinter() {
        return this != EMULATOR && this != UNKNOWN;
    }

    /** Возможности модели */
    public Capabilities getCapabilities() {
        return new Capabilities(isCynelinPrinter());
    }

    /**
     * Возможности модели регистратора
     */
    public static final class Capabilities {
        private final boolean internalDevice;

        Capabilities(boolean internalDevice) {
            this.internalDevice = internalDevice;
        }

        /** Собственное устройство производителя кассы (его заводской номер известен и печатается в документах) */
        public boolean isInternalDevice() {
            return internalDevice;
        }
    }

    /** Регистратор с ЭКЛЗ (до перехода на ФН): таких среди поддерживаемых нет */
    public boolean hasEKLZ() {
        return false;
    }
}
