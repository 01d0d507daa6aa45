package ru.vallera.pos.start;

import java.util.stream.Stream;

/**
 * Изделие, собираемое на производстве: название, штрихкод артикула, модель регистратора.
 * Штрихкоды артикулов задает производство; изделие без штрихкода по скану не находится.
 */
public enum VikiProduct {
    UNKNOWN("Неизвестное изделие", null, VikiFiscalModel.UNKNOWN),
    TOWER_10_K("Вики Тауэр 10К", null, VikiFiscalModel.VIKI_PRINT_80);

    private final String name;
    private final String barcode;
    private final VikiFiscalModel fiscalModel;

    VikiProduct(String name, String barcode, VikiFiscalModel fiscalModel) {
        this.name = name;
        this.barcode = barcode;
        this.fiscalModel = fiscalModel;
    }

    /**
     * @return изделие со штрихкодом артикула или UNKNOWN
     */
    public static VikiProduct getProductByBarcode(String barcode) {
        return Stream.of(values()).filter(p -> p.barcode != null && p.barcode.equals(barcode)).findFirst().orElse(UNKNOWN);
    }

    public String getName() {
        return name;
    }

    public String getBarcode() {
        return barcode;
    }

    public VikiFiscalModel getFiscalModel() {
        return fiscalModel;
    }

    /** Изделие можно собирать на этом устройстве */
    public boolean isApplicableForDevice(VikiDevice device) {
        return this != UNKNOWN && device != null;
    }
}
