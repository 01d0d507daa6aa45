/*
 * Declares a selection scenario whose input and result are both ExternalLoyaltyPlugin.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.loyalty;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.loyalty.ExternalLoyaltyPlugin;

public interface SelectExternalLoyaltyScenario extends UIScenario<ExternalLoyaltyPlugin, ExternalLoyaltyPlugin> {}
