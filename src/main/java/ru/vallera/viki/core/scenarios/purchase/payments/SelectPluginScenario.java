package ru.vallera.viki.core.scenarios.purchase.payments;

import java.util.Collection;

import org.apache.commons.lang3.tuple.Pair;

import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Выбор используемого банковского терминала (плагина)
 */
public interface SelectPluginScenario extends UIScenario<Pair<Collection<BankTerminal>, BankTerminal>, BankTerminal> {
}
