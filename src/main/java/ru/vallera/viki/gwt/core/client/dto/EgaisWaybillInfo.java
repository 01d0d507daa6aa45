/*
 * Waybill document info that adds a shipper and a status, with fixed captions and the WAYBILL
 * type. EgaisNATTNInfo and EdoWaybillInfo override the type or the captions.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class EgaisWaybillInfo extends EgaisDocumentInfo {
    private String shipper;
    private String status;

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Only setStatus returns this, while setShipper returns void.
     */
    public EgaisWaybillInfo setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    public EgaisDocumentType getType() {
        return EgaisDocumentType.WAYBILL;
    }

    @Override
    public String getAmountCaption() {
        return "Факт. кол-во";
    }

    @Override
    public String getDocumentAmountCaption() {
        return "Кол-во\nпо ТТН";
    }

    @Override
    public String getExcisesTitle() {
        return "Кол-во марок";
    }

    @Override
    public String toString() {
        // The status is printed only when it is non-null and non-empty, whereas a null shipper is
        // printed as the text null.
        return "EgaisWaybillInfo{" +
                "shipper='" + shipper + '\'' +
                (status != null && !status.isEmpty() ? (", status='" + status + '\'') : "") +
                '}';
    }
}
