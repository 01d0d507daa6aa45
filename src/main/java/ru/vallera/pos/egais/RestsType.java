package ru.vallera.pos.egais;

import ru.cynelin.semver.Version;
import ru.vallera.pos.settings.EgaisSettings;

/**
 * Регистр остатков ЕГАИС: склад (регистр 1) или торговый зал (регистр 2)
 */
public enum RestsType {
    WAREHOUSE("Склад"),
    SALESROOM("Торговый зал");

    private final String description;

    RestsType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Адрес запроса остатков в УТМ: для торгового зала QueryRestsShop_v2, для склада QueryRests_v2
     * или, начиная с версии УТМ EgaisSettings.VERSION_EXPECTED, QueryRests_v3
     */
    public String getRequestUrl(Version utmVersion) {
        if (this == SALESROOM) {
            return "/opt/in/QueryRestsShop_v2";
        }
        return utmVersion.lt(EgaisSettings.VERSION_EXPECTED) ? "/opt/in/QueryRests_v2" : "/opt/in/QueryRests_v3";
    }

    /**
     * Тип ответа УТМ с остатками (последний сегмент пути /opt/out/...): ReplyRestsShop_v2 для торгового зала,
     * ReplyRests_v2 или, начиная с версии EgaisSettings.VERSION_EXPECTED, ReplyRests_v3 для склада
     */
    public String getReplyName(Version utmVersion) {
        if (this == SALESROOM) {
            return "ReplyRestsShop_v2";
        }
        return utmVersion.lt(EgaisSettings.VERSION_EXPECTED) ? "ReplyRests_v2" : "ReplyRests_v3";
    }
}
