package ru.vallera.pos.settings.edo;

import ru.vallera.viki.lang.V;

/**
 * Контур оператора ЭДО: рабочий или тестовый
 */
public enum EdoContourType {
    PRODUCTION,
    TEST;

    public boolean isProduction() {
        return this == PRODUCTION;
    }

    public String getDescription() {
        return V.L("Settings.MarkedGoods.Contour." + name());
    }
}
