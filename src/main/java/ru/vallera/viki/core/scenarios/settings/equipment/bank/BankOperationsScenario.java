/*
 * Declares a scenario whose input is BankOperationsParams, built on UIVoidResultScenario.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.bank;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface BankOperationsScenario extends UIVoidResultScenario<BankOperationsParams> {}
