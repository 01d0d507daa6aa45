package ru.vallera.viki.core.scenarios.purchase.refund;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

/**
 * Окно для поиска чека, который нужно вернуть.
 */

public interface PurchaseSearchParameters extends UIVoidParametersScenario<RefundSearchResult> {
}
