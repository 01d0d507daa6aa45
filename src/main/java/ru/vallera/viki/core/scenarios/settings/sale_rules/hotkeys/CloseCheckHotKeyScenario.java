/*
 * Declares a UIVoidResultScenario typed over CloseCheckHotKey, joined with the common settings
 * contract and DeleteEventListener so the same scenario can receive delete events.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys;

import ru.vallera.pos.settings.CloseCheckHotKey;
import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.events.DeleteEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface CloseCheckHotKeyScenario 
		extends UIVoidResultScenario<CloseCheckHotKey>, CommonSettingsScenario, DeleteEventListener {

}
