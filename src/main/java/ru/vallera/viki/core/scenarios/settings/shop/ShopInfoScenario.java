/*
 * Scenario type built on UIVoidScenario with no members; its RequiredRights annotation ties it to
 * VikiRight.SETTINGS.
 */
package ru.vallera.viki.core.scenarios.settings.shop;

import ru.vallera.viki.core.annotations.RequiredRights;
import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.user.VikiRight;

@RequiredRights(VikiRight.SETTINGS)
public interface ShopInfoScenario extends UIVoidScenario {
}
