package ru.vallera.viki.core.scenarios.documents;

import java.util.List;

import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Выбор чека на возврат.
 */
public interface SelectPurchaseScenario extends UIScenario<List<PurchaseEntity>, PurchaseEntity> {

}
