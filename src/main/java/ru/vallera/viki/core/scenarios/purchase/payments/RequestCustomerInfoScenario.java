package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.server.CustomerMeta;

/**
 * Запрос от сервера информации о клиенте (сколько у него бонусов, баланс и пр.)
 */
public interface RequestCustomerInfoScenario extends UIScenario<PurchaseCustomerEntity, CustomerMeta> {
}
