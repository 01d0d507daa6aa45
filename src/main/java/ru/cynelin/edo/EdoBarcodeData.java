package ru.cynelin.edo;

import java.util.ArrayList;
import java.util.List;

/**
 * Код из позиции документа ЭДО: код единицы товара или транспортной упаковки, с результатом проверки
 * в «Честном знаке» и вложенными кодами (для упаковки).
 */
public class EdoBarcodeData {

    private final String barcode;
    private final BarcodeDataType type;
    private String ean;
    private boolean block;
    private EdoWayBillError error;
    private List<EdoBarcodeData> barcodes = new ArrayList<>();

    public EdoBarcodeData(String barcode, BarcodeDataType type) {
        this.barcode = barcode;
        this.type = type;
    }

    public String getBarcode() {
        return barcode;
    }

    /**
     * Код идентификации без кода проверки: по нему одинаковые коды с разным хвостом считаются одним
     */
    public String getBarcodePart() {
        ParsedExciseBarcode parsed = ParsedExciseBarcode.of(barcode);
        return parsed == null ? null : parsed.getCheckString();
    }

    public BarcodeDataType getType() {
        return type;
    }

    public String getEan() {
        return ean;
    }

    public EdoBarcodeData setEan(String ean) {
        this.ean = ean;
        return this;
    }

    /** Код блока сигарет */
    public boolean isBlock() {
        return block;
    }

    public EdoBarcodeData setBlock(boolean block) {
        this.block = block;
        return this;
    }

    public EdoWayBillError getError() {
        return error;
    }

    public EdoBarcodeData setError(EdoWayBillError error) {
        this.error = error;
        return this;
    }

    /** Коды, вложенные в эту упаковку */
    public List<EdoBarcodeData> getBarcodes() {
        return barcodes;
    }

    public EdoBarcodeData setBarcodes(List<EdoBarcodeData> barcodes) {
        this.barcodes = barcodes != null ? barcodes : new ArrayList<>();
        return this;
    }
}
