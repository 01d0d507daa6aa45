/*
 * UIScenario that takes CustomerMeta and returns CustomerMeta; it declares no members.
 */
package ru.vallera.viki.core.scenarios.purchase.loyalty;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.server.CustomerMeta;

public interface LoyaltySelectTypeScenario
        extends UIScenario<CustomerMeta, CustomerMeta> {
}
