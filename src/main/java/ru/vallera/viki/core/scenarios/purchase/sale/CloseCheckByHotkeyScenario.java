package ru.vallera.viki.core.scenarios.purchase.sale;

import ru.vallera.pos.settings.HotKey;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Метод для обработки нажатия на клавишу/кнопку, привязанную к закрытию чека.
 */

public interface CloseCheckByHotkeyScenario extends UIVoidResultScenario<HotKey> {
}
