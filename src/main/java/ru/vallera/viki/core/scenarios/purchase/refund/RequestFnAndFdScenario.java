package ru.vallera.viki.core.scenarios.purchase.refund;

import ru.vallera.viki.core.base.UIVoidParametersScenario;
import ru.vallera.viki.core.events.ReceiptBarcodeEventListener;

/**
 * Запрос номера фискального накопителя и номера фискального документа для возврата
 */

public interface RequestFnAndFdScenario extends UIVoidParametersScenario<FnAndFdResult>, ReceiptBarcodeEventListener {
}
