package ru.vallera.viki.core.scenarios.purchase.loyalty;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.loyalty.domain.Gift;
import ru.cynelin.server.CustomerMeta;

// Второй параметр - выбранный подарок
public interface LoyaltySelectGiftScenario
        extends UIScenario<CustomerMeta, Gift> {
}
