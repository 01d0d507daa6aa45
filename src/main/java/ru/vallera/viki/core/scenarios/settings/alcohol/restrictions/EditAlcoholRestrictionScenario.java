/*
 * Narrows UIScenario to VikiSaleRestriction in both type arguments; the interface adds no members
 * of its own.
 */
package ru.vallera.viki.core.scenarios.settings.alcohol.restrictions;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.settings.VikiSaleRestriction;

public interface EditAlcoholRestrictionScenario extends UIScenario<VikiSaleRestriction, VikiSaleRestriction> {

}
