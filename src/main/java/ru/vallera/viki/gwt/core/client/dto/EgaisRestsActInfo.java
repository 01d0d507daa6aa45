/*
 * Unlike the other document infos, this class keeps its captions and type in fields with defaults,
 * so callers can change them on each instance through the setters.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Реализация {@link EgaisDocumentInfo} для отображения строк в Актах ЕГАИС
 */
public class EgaisRestsActInfo extends EgaisDocumentInfo {

    private String amountCaption = "Факт. остаток";
    private String documentAmountCaption = "Кол-во\nпо\u00a0акту";
    /**
     * Defaults to RESTSACT, and setType can change it.
     */
    private EgaisDocumentType type = EgaisDocumentType.RESTSACT;

    @Override
    public String getExcisesTitle() {
        return "Кол-во марок";
    }

    @Override
    public EgaisDocumentType getType() {
        return type;
    }

    public void setType(EgaisDocumentType type) {
        this.type = type;
    }

    @Override
    public String getAmountCaption() {
        return amountCaption;
    }

    public void setAmountCaption(String amountCaption) {
        this.amountCaption = amountCaption;
    }

    @Override
    public String getDocumentAmountCaption() {
        return documentAmountCaption;
    }

    public void setDocumentAmountCaption(String documentAmountCaption) {
        this.documentAmountCaption = documentAmountCaption;
    }

    /**
     * The text prints amountCaption and type, but leaves out documentAmountCaption and the base
     * class fields.
     */
    @Override
    public String toString() {
        return "EgaisRestsActInfo{" +
                "" +
                ", amountCaption='" + amountCaption + '\'' +
                ", type=" + type +
                '}';
    }
}
