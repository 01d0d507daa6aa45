/*
 * Base for the state of an EGAIS document view, holding the title, ticket, failure flag,
 * empty-list hint, paging switch and extra-barcode switch, with style inherited. Subclasses supply
 * the document type and the column captions through the abstract methods, and may override the
 * default barcode caption. The setters for title, ticket, failure and hint return this for
 * chaining. The paging and extra-barcode setters return void.
 */
package ru.vallera.viki.gwt.core.client.dto;

/**
 * Базовое описание состояния документа ЕГАИС
 */
public abstract class EgaisDocumentInfo extends EgaisDocumentUpdateInfo {
    private String title;
    private EgaisTicketInfo ticket;
    private boolean failed;
    private String emptyHint;
    private boolean usePaginator;
    private boolean additionalBarcodeVisible;

    /**
     * Gives the caption for the excise-mark count column. The waybill and rests-act classes each
     * return their own text.
     */
    public abstract String getExcisesTitle();

    public abstract EgaisDocumentType getType();

    /**
     * Название для колонки <b>Факт. кол-во</b>
     */
    public abstract String getAmountCaption();

    /**
     * Название для колонки <b>кол-во по ТТН(ЕПСД)/ Кол-во по акту(ЕПС)</b>
     */
    public abstract String getDocumentAmountCaption();

    /**
     * Название для колонки <b>Штрихкод ЕПСД/Штрихкод ТСД</b>
     */
    public String getBarcodeTitle() {
        // This is the default caption, and EdoWaybillInfo replaces it with a settable value.
        return "Штрихкод";
    }

    public String getTitle() {
        return title;
    }

    public EgaisDocumentInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The ticket may be left null, and toString then prints it as the text null.
     */
    public EgaisDocumentInfo setTicket(EgaisTicketInfo ticket) {
        this.ticket = ticket;
        return this;
    }

    public EgaisTicketInfo getTicket() {
        return ticket;
    }

    public boolean isFailed() {
        return failed;
    }

    public EgaisDocumentInfo setFailed(boolean failed) {
        this.failed = failed;
        return this;
    }

    public String getEmptyHint() {
        return emptyHint;
    }

    public EgaisDocumentInfo setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
        return this;
    }

    public void setUsePaginator(boolean usePaginator) {
        this.usePaginator = usePaginator;
    }

    public boolean isUsePaginator() {
        return usePaginator;
    }

    /**
     * The text leaves out additionalBarcodeVisible and the inherited style, because super.toString
     * is not called.
     */
    @Override
    public String toString() {
        return "EgaisDocumentInfo{" +
                "title='" + title + '\'' +
                ", ticket='" + ticket + '\'' +
                ", failed=" + failed +
                ", emptyHint='" + emptyHint + '\'' +
                ", usePaginator=" + usePaginator +
                '}';
    }

    public boolean isAdditionalBarcodeVisible() {
        return additionalBarcodeVisible;
    }

    public void setAdditionalBarcodeVisible(boolean additionalBarcodeVisible) {
        this.additionalBarcodeVisible = additionalBarcodeVisible;
    }
}
