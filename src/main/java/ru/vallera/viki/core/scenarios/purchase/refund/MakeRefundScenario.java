package ru.vallera.viki.core.scenarios.purchase.refund;

import ru.vallera.viki.core.base.VoidResultScenario;
import ru.vallera.viki.core.scenarios.documents.PrintDetailParams;

/**
 * Возврат ранее проданного товара.
 */

public interface MakeRefundScenario extends VoidResultScenario<PrintDetailParams> {
}
