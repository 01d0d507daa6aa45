/*
 * Declares a UIVoidResultScenario typed over a single map entry that pairs a HotKey with its
 * PaymentTypeHotKey, joined with the common settings contract and DeleteEventListener for delete
 * events.
 */
package ru.vallera.viki.core.scenarios.settings.sale_rules.hotkeys;

import java.util.Map;

import ru.vallera.pos.settings.HotKey;
import ru.vallera.pos.settings.PaymentTypeHotKey;
import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.events.DeleteEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface PaymentHotKeyScenario 
		extends UIVoidResultScenario<Map.Entry<HotKey, PaymentTypeHotKey>>, CommonSettingsScenario, DeleteEventListener {

}
