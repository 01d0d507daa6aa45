package ru.vallera.viki.core.scenarios.documents;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.touch.scenarios.shifts.PrintDocumentType;

/**
 * Сценарий выбора детального чека для продажи/возврата для отображения (или функция печати). 
 */
public interface PrintDetailedReceiptCopyScenario extends UIScenario<PrintDetailParams, PrintDocumentType> {

}
