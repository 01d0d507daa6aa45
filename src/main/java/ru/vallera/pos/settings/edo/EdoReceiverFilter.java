package ru.vallera.pos.settings.edo;

import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.cynelin.edo.db.SimpleDocument;

/**
 * Отбор документов ЭДО по получателю
 */
public enum EdoReceiverFilter {
    /** все документы */
    ALL,
    /** документы, где получатель - этот магазин (КПП получателя совпадает с КПП магазина) */
    MINE;

    public Predicate<SimpleDocument> getFilter2() {
        if (this == ALL) {
            return document -> true;
        }
        return document -> StringUtils.equals(document.getReceiverKpp(), SettingsManager.getSettings(CashSettings.class).getShopKPP());
    }
}
