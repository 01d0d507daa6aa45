/*
 * Declares the sale rules scenario as a plain UIVoidScenario marked with the SETTINGS right, with
 * an empty body.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface SaleRulesScenario extends UIVoidScenario {

}
