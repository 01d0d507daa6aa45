package ru.vallera.viki.core.scenarios.documents;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.scenarios.purchase.refund.RefundSearchResult;

/**
 * Сценарий поиска чека по номеру документа 
 */
public interface SearchDocumentByNumberScenario extends UIScenario<RefundSearchResult, PurchaseEntity> {

}
