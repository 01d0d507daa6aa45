package ru.vallera.pos.settings;

import ru.vallera.viki.lang.V;

/**
 * Где хранятся отложенные заказы: в базе кассы или в Кабинете
 */
public enum OrdersStorageType {
    LOCAL("Settings.SaleRules.Orders.Storage.Local"),
    REMOTE("Settings.SaleRules.Orders.Storage.Remote");

    private final String descriptionKey;

    OrdersStorageType(String descriptionKey) {
        this.descriptionKey = descriptionKey;
    }

    public String getDescription() {
        return V.L(descriptionKey);
    }
}
