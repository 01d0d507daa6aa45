/*
 * Declares a UI scenario typed on ValidateMarkCodeParam and ValidateMarkCodeResult.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

import ru.vallera.viki.core.base.UIScenario;

public interface ValidateMarkCodeScenario extends UIScenario<ValidateMarkCodeParam, ValidateMarkCodeResult> {
}
