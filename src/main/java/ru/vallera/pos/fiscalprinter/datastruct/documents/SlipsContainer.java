package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.io.Serializable;
import java.util.List;

/**
 * Слипы одного вида операций чека (например, банковских оплат) под общим заголовком.
 */
public class SlipsContainer implements Serializable {
    private static final long serialVersionUID = 1L;

    /** заголовок для печати */
    private String localizedName;

    /** null, пока не добавлен ни один слип */
    private List<TransactionData> slips;

    public SlipsContainer() {
    }

    public SlipsContainer(String localizedName) {
        this.localizedName = localizedName;
    }

    public String getLocalizedName() {
        return localizedName;
    }

    public void setLocalizedName(String localizedName) {
        this.localizedName = localizedName;
    }

    public List<TransactionData> getSlips() {
        return slips;
    }

    public void setSlips(List<TransactionData> slips) {
        this.slips = slips;
    }
}
