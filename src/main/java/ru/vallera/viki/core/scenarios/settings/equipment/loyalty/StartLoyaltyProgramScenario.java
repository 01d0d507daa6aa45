/*
 * Declares a scenario parameterised by a Boolean through UIVoidParametersScenario.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.loyalty;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface StartLoyaltyProgramScenario extends UIVoidParametersScenario<Boolean> {}
