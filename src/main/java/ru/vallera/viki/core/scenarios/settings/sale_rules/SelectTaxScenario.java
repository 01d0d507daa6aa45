package ru.vallera.viki.core.scenarios.settings.sale_rules;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.start.catalog.Tax;

/**
 * Typed by SelectTaxScenarioParameter and Tax, and declares no required right.
 */
public interface SelectTaxScenario extends UIScenario<SelectTaxScenarioParameter, Tax> {

}
