/*
 * Tests the customer display by showing two test lines on screen and sending the same lines to the
 * device. The operator's Correct button records true. The header Skip button and the error
 * dialog's continue action record null. Every path goes through completeAll, which clears the
 * display and completes the scenario with params. If loading or writing to the device fails, an
 * alert offers to continue, save the log or switch to service mode.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import org.mockito.Mockito;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.customerdisplay.CustomerDisplayPlugin;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.SaveLogScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.CustomerDisplayStepScenario;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsFactoryTest;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.touch.scenarios.loader.first.factory.CommonFactory;
import ru.cynelin.start.configuration.DebugUtils;

public class CustomerDisplayStepScenarioImpl implements CustomerDisplayStepScenario, CommonFactory {
	private static final Logger log = LoggerFactory.getLogger(CustomerDisplayStepScenarioImpl.class);
	private String testMessageFirst = VikiLang.getString("Factory.TestMessage16FirstLine");
	private String testMessageSecond = VikiLang.getString("Factory.TestMessage16SecondLine");
	private CustomerDisplayPlugin<?> viki;
	private StepResult params;
	@Use SaveLogScenario saveLog;
	@Use ShutdownScenario shutdown;
	@UI private SettingsPlaceManager settingsManager;
	@UI private DialogManager dialogManager;

	@Override public void executeSynced(StepResult params) {
		this.params = params;
		// A 20-character display gets the 20-character texts. Any other length keeps the texts
		// loaded when the fields were initialised.
		if (DeviceInfo.getInfo().getCustomerDisplayLineLength() == 20) {
			testMessageFirst = VikiLang.getString("Factory.TestMessage20FirstLine");
			testMessageSecond = VikiLang.getString("Factory.TestMessage20SecondLine");
		}
		testCustomerDisplay();
	}

	@Override public String getHeaderTitle() {
		return "Текст на дисплее покупателя";
	}

	@Override public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.SKIP;
	}

	private void testCustomerDisplay() {
		// The page is shown before the device is touched, so the operator sees the expected text
		// even if loading fails.
		SettingsPageEntity pageEntity = new SettingsPageEntity(new BaseSettingsItem(testMessageFirst, testMessageSecond).setAdditionalStyle("customer-display"));
		// This is the only path that records a positive verdict; nothing here passes false.
		pageEntity.setButtons(new DialogServerAction(() -> completeAll(true), VikiLang.getString("Factory.CorrectButton")));
		settingsManager.showSettingPage(pageEntity);
		updateHead();
		try {
			viki = loadCustomerDisplay();
			viki.displayFactoryTestMessage(testMessageFirst, testMessageSecond);
		} catch (Exception e) {
			log.error("Error on customer display test", e);
			// The first action continues with a null verdict. The second saves the log, and the
			// third switches to service mode.
			dialogManager.showDialog(DialogsFactoryTest.alertDevice(VikiLang.getString("Factory.CustomerDisplayDevice"), e.getMessage(), () -> completeAll(null),
					saveLog::run, () -> shutdown.serviceModeNow(ExitReason.ERROR_DIALOG)));
		}
	}

	@Override public void onSkipTest() {
		completeAll(null);
	}

	private void completeAll(Boolean result) {
		// Clearing comes before completion so the test text does not stay on the display after the
		// step.
		clearDisplay();
		if (result == null) completeScenario(null);
		else completeScenario(params.setCustomerDisplayCorrect(result));
	}

	private void clearDisplay() {
		try {
			// Any exception is swallowed so clearing never blocks completion. This includes the
			// case where loading failed and viki was never assigned.
			viki.clearText();
		} catch (Exception ignored) {
		}
	}

	@SuppressWarnings("unchecked")
	private CustomerDisplayPlugin<?> loadCustomerDisplay() throws CashException {
		PluginsLoader<CustomerDisplay> pluginsLoader = new PluginsLoader<>("customerDisplay");
		CustomerDisplayPlugin<?> viki;
		// In develop mode a Mockito mock stands in for the device, so its display and clear calls
		// do nothing and no hardware is needed.
		if (DebugUtils.isDevelopMode()) {
			viki = Mockito.mock(CustomerDisplayPlugin.class);
		} else {
			// Otherwise the plugin is loaded and opened, and a CashException reaches the catch in
			// testCustomerDisplay.
			viki = (CustomerDisplayPlugin<?>) pluginsLoader.loadPlugin("viki");
			viki.open();
		}
		return viki;
	}
}
