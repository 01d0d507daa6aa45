/*
 * Declares a scenario whose parameter and result are both a RoundingRate, so one rate goes in and
 * one comes out.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.touch.scenarios.settings.sale_rules.RoundingRate;

public interface SelectRoundingRateScenario extends UIScenario<RoundingRate, RoundingRate> {

}
