package ru.vallera.pos.fiscalprinter;

import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Система налогообложения (тег 1055, маска - тег 1062). Номер - позиция бита в маске.
 */
public enum TaxMode {
    DEFAULT(0, "Общая", "ОСН"),
    SIMPLE(1, "Упрощенная доход", "УСН доход"),
    SIMPLE_WO(2, "Упрощенная доход минус расход", "УСН доход-расход"),
    ENVD(3, "Единый налог на вмененный доход", "ЕНВД"),
    AGRICULT(4, "Единый сельскохозяйственный налог", "ЕСХН"),
    PATENT(5, "Патентная система налогообложения", "ПСН");

    private final int number;
    private final String label;
    private final String shortLabel;

    TaxMode(int number, String label, String shortLabel) {
        this.number = number;
        this.label = label;
        this.shortLabel = shortLabel;
    }

    public int getNumber() {
        return number;
    }

    public long getMask() {
        return 1L << number;
    }

    /**
     * @return значение тега 1055: бит этой системы налогообложения
     */
    public int getBit() {
        return 1 << number;
    }

    public String getLabel() {
        return label;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    /**
     * ЕНВД отменён с 2021 года: применять его можно только с подтверждением.
     */
    public boolean isForbidden() {
        return this == ENVD;
    }

    public static boolean hasForbidden(Set<TaxMode> taxModes) {
        return taxModes != null && taxModes.stream().anyMatch(TaxMode::isForbidden);
    }

    public static Stream<TaxMode> getAllModes() {
        return Stream.of(values());
    }

    /**
     * @return режим с этим номером или null
     */
    public static TaxMode forNumber(Integer number) {
        if (number == null) {
            return null;
        }
        for (TaxMode taxMode : values()) {
            if (taxMode.number == number) {
                return taxMode;
            }
        }
        return null;
    }

    public static long toMask(Set<TaxMode> taxModes) {
        long mask = 0;
        if (taxModes != null) {
            for (TaxMode taxMode : taxModes) {
                mask |= taxMode.getMask();
            }
        }
        return mask;
    }

    public static Set<TaxMode> forMask(long mask) {
        Set<TaxMode> result = EnumSet.noneOf(TaxMode.class);
        for (TaxMode taxMode : values()) {
            if ((mask & taxMode.getMask()) != 0) {
                result.add(taxMode);
            }
        }
        return result;
    }
}
