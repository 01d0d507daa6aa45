package ru.vallera.viki.core.scenarios.settings.equipment.payment_systems;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.vallera.viki.core.events.DeleteEventListener;
import ru.vallera.viki.core.events.UnhandledBarcodeEventListener;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;
import ru.cynelin.payment_systems.PaymentSystemPlugin;

/**
 * Сценарий редактирования параметров плагина
 * @param <P> конкретный тип плагина платежной системы
 */
public interface EditPaymentSystemPluginScenario<P extends PaymentSystemPlugin> extends
		UIVoidResultScenario<P>, CommonSettingsScenario, UnhandledBarcodeEventListener, DeleteEventListener {

}
