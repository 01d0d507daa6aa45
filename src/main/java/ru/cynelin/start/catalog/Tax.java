package ru.cynelin.start.catalog;

import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * Ставка НДС позиции. id совпадает с порядковым номером; ставки с id больше 5 (5%, 7%, 22%)
 * появились позже и поддерживаются не всеми ККТ.
 */
public enum Tax {
    NDS_NO_TAX("Без НДС", "без НДС", 6, 6),
    NDS_0("НДС 0%", "0%", 5, 5),
    NDS_10("НДС 10%", "10%", 2, 2),
    NDS_20("НДС 20%", "20%", 7, 1),
    NDS_10_CALCULATED("НДС расчетная 10%", "10/110", 4, 4),
    NDS_20_CALCULATED("НДС расчетная 20%", "20/120", 8, 3),
    NDS_5("НДС 5%", "5%", 10, 7),
    NDS_7("НДС 7%", "7%", 11, 8),
    NDS_5_CALCULATED("НДС расчетная 5%", "5/105", 12, 9),
    NDS_7_CALCULATED("НДС расчетная 7%", "7/107", 13, 10),
    NDS_22("НДС 22%", "22%", 14, 11),
    NDS_22_CALCULATED("НДС расчетная 22%", "22/122", 15, 12);

    /** Ставка по умолчанию */
    public static final Tax DEFAULT = NDS_NO_TAX;

    private final String description;
    /** Ставка так, как ее пишут в документах ЭДО (НалСт): 20%, 20/120, без НДС */
    private final String stringRate;
    /** Код ставки в драйвере ККТ АТОЛ (LIBFPTR_TAX_*) */
    private final int atolIndex;
    /** Значение реквизита ФФД «ставка НДС» (тег 1199), его же ждут ККТ «Меркурий» (taxCode) */
    private final int index;

    Tax(String description, String stringRate, int atolIndex, int index) {
        this.description = description;
        this.stringRate = stringRate;
        this.atolIndex = atolIndex;
        this.index = index;
    }

    /**
     * @return значение тега 1199: 1 - 20%, 2 - 10%, 3 - 20/120, 4 - 10/110, 5 - 0%, 6 - без НДС,
     * 7 - 5%, 8 - 7%, 9 - 5/105, 10 - 7/107, 11 - 22%, 12 - 22/122
     */
    public int getIndex() {
        return index;
    }

    /**
     * @return ставка по значению тега 1199 или null, если значение неизвестно
     */
    public static Tax getByIndex(int index) {
        return Stream.of(values()).filter(tax -> tax.index == index).findFirst().orElse(null);
    }

    public int getAtolIndex() {
        return atolIndex;
    }

    public int getId() {
        return ordinal();
    }

    public String getDescription() {
        return description;
    }

    public String getStringRate() {
        return stringRate;
    }

    /**
     * @return ставка с этим порядковым номером или null, если такой нет
     */
    public static Tax getByOrdinal(int ordinal) {
        return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : null;
    }

    /**
     * Ставка из документа ЭДО (значение НалСт): «20%», «20/120», «без НДС», регистр и пробелы не важны
     *
     * @return ставка или null, если значение пустое или неизвестное
     */
    public static Tax getByEdo(String value) {
        String rate = StringUtils.deleteWhitespace(StringUtils.trimToEmpty(value));
        return Stream.of(values())
                .filter(tax -> StringUtils.equalsIgnoreCase(StringUtils.deleteWhitespace(tax.stringRate), rate))
                .findFirst()
                .orElse(null);
    }
}
