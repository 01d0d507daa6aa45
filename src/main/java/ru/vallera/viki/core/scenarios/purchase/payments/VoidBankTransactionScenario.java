package ru.vallera.viki.core.scenarios.purchase.payments;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Отмена последней банковской транзакции
 */
public interface VoidBankTransactionScenario extends UIVoidParametersScenario<Boolean> {
}
