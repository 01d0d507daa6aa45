/*
 * Binds the UIVoidResultScenario type argument to BaseAlcoholRestriction, giving the alcohol time
 * limit editor a distinct type with no members.
 */
package ru.vallera.viki.core.scenarios.settings.alcohol.restrictions;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.settings.BaseAlcoholRestriction;

public interface EditAlcoholTimeLimitScenario extends UIVoidResultScenario<BaseAlcoholRestriction> {

}
