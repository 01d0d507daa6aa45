package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.ExciseEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.events.ValidBarcodeEventListener;

/**
 * Редактирование позиции накладной ЕГАИС: фактическое количество, ШК товара и отсканированные акцизы.
 * Получает сканированные ШК товара, акцизные марки и прочие коды.
 */
public interface EgaisEditPositionScenario extends UIScenario<EditPositionParams, EditPositionResult>,
        ValidBarcodeEventListener, ExciseEventListener, UnhandledBarcodeEventListener {
}
