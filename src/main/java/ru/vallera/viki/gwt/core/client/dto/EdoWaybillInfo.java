/*
 * A waybill variant whose captions include line breaks, and whose barcode column title is set per
 * instance rather than fixed.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class EdoWaybillInfo extends EgaisWaybillInfo {

    private String barcodeTitle;

    @Override
    public EgaisDocumentType getType() {
        return EgaisDocumentType.WAYBILL;
    }

    @Override
    public String getAmountCaption() {
        // Each \n starts a new line, so the header takes two lines.
        return "Факт.\nкол-во";
    }

    @Override
    public String getDocumentAmountCaption() {
        return "Кол-во\nпо ТТН";
    }

    @Override
    public String getExcisesTitle() {
        return "Кол-во\nкодов\nмар-ки";
    }

    /**
     * Replaces the base default of Штрихкод with the stored field, so the title is null until
     * setBarcodeTitle is called.
     */
    @Override
    public String getBarcodeTitle() {
        return barcodeTitle;
    }

    public EdoWaybillInfo setBarcodeTitle(String barcodeTitle) {
        this.barcodeTitle = barcodeTitle;
        return this;
    }

    @Override
    public String toString() {
        // Wraps the parent text only, so barcodeTitle is not printed.
        return "EdoWaybillInfo{" + super.toString() +
                "}";
    }
}
