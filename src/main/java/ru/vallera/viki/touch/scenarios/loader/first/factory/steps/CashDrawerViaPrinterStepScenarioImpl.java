/*
 * Tests a cash drawer that is opened through the fiscal printer rather than through its own
 * module. executeSynced takes the printer plugin from the incoming StepResult and starts
 * testCashDrawer inherited from CashDrawerTestCommon. The overridden hooks map drawer actions onto
 * that plugin, and finishScenario writes the verdict back into the same StepResult.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import ru.vallera.pos.CashException;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.about.SaveLogScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.core.scenarios.loader.first.factory.CashDrawerViaPrinterStepScenario;

/**
 * Тест денежного ящика, который открывается через фискальный принтер.
 */
public class CashDrawerViaPrinterStepScenarioImpl extends CashDrawerTestCommon implements CashDrawerViaPrinterStepScenario {

	private FiscalPrinterPlugin viki;
	@Use SaveLogScenario saveLog;
	@Use ShutdownScenario shutdown;
	private StepResult params;

	@Override
	public void executeSynced(StepResult params) {
		// Kept for finishScenario, which needs it to record the verdict.
		this.params = params;
		// Must be set before testCashDrawer, because isOpenDrawer and openDrawer call this plugin.
		this.viki = params.getFM15().getPlugin();
		testCashDrawer();
	}

	@Override
	void loadCashDrawerModule() throws CashException {
	}

	@Override
	boolean isOpenDrawer() {
		return viki.isMoneyDrawerOpen();
	}

	@Override
	void openDrawer() {
		viki.openMoneyDrawer();
	}

	@Override
	void saveLog() {
		saveLog.run();
	}

	@Override
	void shutDown() {
		shutdown.serviceModeNow(ExitReason.ERROR_DIALOG);
	}

	@Override
	void finishScenario(Boolean result) {
		// A null result completes with null and leaves params unchanged. Otherwise params is
		// completed with the cash drawer flag set.
		if (result == null)
			completeScenario(null);
		else
			completeScenario(params.setCashDrawer(result));
	}

}
