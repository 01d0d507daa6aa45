/*
 * A rests-act variant whose actual-amount column reads Баланс ЕГАИС. It overrides the caption
 * getters with fixed text.
 */
package ru.vallera.viki.gwt.core.client.dto;

public class EgaisInventoryInfo extends EgaisRestsActInfo {
    @Override
    public String getAmountCaption() {
        return "Баланс ЕГАИС";
    }

    @Override
    public String getDocumentAmountCaption() {
        return "Кол-во\nпо\u00a0акту";
    }
}
