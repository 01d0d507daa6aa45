package ru.vallera.pos.settings.edo;

import ru.vallera.viki.lang.V;

/**
 * Оператор ЭДО. Имя константы - имя модуля ЭДО (EdoPlugin) в списке модулей.
 */
public enum EdoProvider {
    EDO_LIGHT;

    public String getName() {
        return name();
    }

    public String getReadableName() {
        return V.L("Settings.MarkedGoods.EdoProvider." + name());
    }

    /**
     * Адреса сервисов операторов в кассе не записаны: адрес задается в настройках ЭДО (url)
     * @return адрес сервиса оператора в контуре; null - не известен
     */
    public String getHostByContour(EdoContourType contourType) {
        return null;
    }
}
