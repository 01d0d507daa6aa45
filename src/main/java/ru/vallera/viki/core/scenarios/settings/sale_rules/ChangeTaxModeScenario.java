/*
 * Declares the tax mode change scenario: it takes SelectTaxModeParams and yields a TaxMode, and
 * needs TAX_SYSTEM_CHANGE rather than SETTINGS.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules;

import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.TAX_SYSTEM_CHANGE)
public interface ChangeTaxModeScenario extends UIScenario<SelectTaxModeParams, TaxMode> {

}
