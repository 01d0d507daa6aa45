/*
 * Combines a UIScenario with VikiSaleRestriction as both type arguments with
 * CommonSettingsScenario and DeleteEventListener, so any implementation must also meet the delete
 * listener contract.
 */
package ru.vallera.viki.core.scenarios.settings.alcohol.restrictions;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.DeleteEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.vallera.viki.settings.VikiSaleRestriction;

public interface EditAlcoholExclusionScenario extends UIScenario<VikiSaleRestriction, VikiSaleRestriction>,
		CommonSettingsScenario,
		DeleteEventListener {

}
