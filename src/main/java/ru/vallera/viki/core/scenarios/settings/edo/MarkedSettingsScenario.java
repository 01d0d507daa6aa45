/*
 * Member-less UIVoidScenario extended by ShoesSettingsScenario, TobaccoSettingsScenario and
 * OtherMarkedSettingsScenario.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface MarkedSettingsScenario extends UIVoidScenario {
}
