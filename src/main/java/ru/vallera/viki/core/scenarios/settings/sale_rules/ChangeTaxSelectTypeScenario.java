/*
 * Declares a scenario whose only parameter is a TaxModeSelectType, marked with the same
 * TAX_SYSTEM_CHANGE right as ChangeTaxModeScenario.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules;

import ru.vallera.pos.fiscalprinter.TaxModeSelectType;
import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidParametersScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.TAX_SYSTEM_CHANGE)
public interface ChangeTaxSelectTypeScenario extends UIVoidParametersScenario<TaxModeSelectType> {

}
