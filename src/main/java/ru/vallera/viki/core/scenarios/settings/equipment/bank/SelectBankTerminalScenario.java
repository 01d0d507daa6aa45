/*
 * Declares a terminal selection scenario whose input and result are both BankTerminal.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.bank;

import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.viki.core.base.UIScenario;

public interface SelectBankTerminalScenario extends UIScenario<BankTerminal, BankTerminal> {}
