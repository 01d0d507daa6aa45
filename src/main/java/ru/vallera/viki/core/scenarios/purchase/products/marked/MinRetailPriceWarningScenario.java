/*
 * Declares a UI scenario typed on BigDecimal and Boolean, with no members.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

import java.math.BigDecimal;

import ru.vallera.viki.core.base.UIScenario;

public interface MinRetailPriceWarningScenario extends UIScenario<BigDecimal, Boolean> {
}
