/*
 * Requests a short CRPT token and completes with it. Before asking, it makes sure a shop INN is
 * stored, copying it from the fiscal printer when the fiscal drive is registered. Otherwise it
 * throws an internal exception that names the scenario able to supply the missing data. The catch
 * blocks turn that into a warning dialog whose fix action runs that scenario and retries, while
 * any other exception shows an error dialog with a retry. Both dialogs can also end the scenario
 * with no result.
 */
package ru.vallera.viki.touch.scenarios.settings.rutoken;

import java.util.Objects;

import ru.vallera.pos.CashException;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.settings.kkt.RegistrationSettingsScenario;
import ru.vallera.viki.core.scenarios.settings.rutoken.RequestTokenCRPTScenario;
import ru.vallera.viki.core.scenarios.settings.shop.ShopInfoScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.rutoken.RutokenException;
import ru.cynelin.start.server.crpt.CRPTConnector;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;

public class RequestTokenCRPTScenarioImpl implements RequestTokenCRPTScenario {

	private CRPTConnector crpt;
	private CRPTSettings crptSettings;
	private CashSettings cashSettings;
	private FiscalPrinter fp;
	
	@UI
	private DialogManager dialogManager;
	
	@Use
	private ShopInfoScenario shopInfoScenario;
	
	@Use
	private RegistrationSettingsScenario registrationSettingsScenario;
	
	/**
	 * Carries the scenario that can resolve a missing INN and the caption for its fix button. It
	 * is caught separately from other failures in requestToken.
	 */
	private static class InnerException extends CashException {
	
		private static final long serialVersionUID = 8477181390841368737L;
		private final Scenario<?, ?> resolveScenario;
		private final String fixCaption;
		
		public InnerException(Scenario<?, ?> resolveScenario, String fixCaption) {
			this.resolveScenario = resolveScenario;
			this.fixCaption = fixCaption;
		}
	}
	
	@Override
	public void init() {
		// Beans arrive through callbacks, so crpt and fp are set only once the bundle manager
		// provides them.
		VikiBundleManager.getBeanWhenAvailable(CRPTConnector.class, obj -> crpt = obj);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, fiscalPrinter -> fp = fiscalPrinter);
		crptSettings = SettingsManager.getSettings(CRPTSettings.class);	
		cashSettings = SettingsManager.getSettings(CashSettings.class);
	}

	@Override
	public void executeSynced() {
		requestToken();
	}

	private void requestToken() {
		try {
			// Only a null INN starts the check; any non-null value, even empty, counts as stored.
			if(Objects.isNull(cashSettings.getShopINN())) {
				if(!fp.getInfo().isFNRegistered()) {
					// With the fiscal drive unregistered, a printer that uses it needs
					// registration first. Otherwise the user is sent to enter the INN in the shop
					// info.
					if(fp.getInfo().useFN()) {
						throw new InnerException(registrationSettingsScenario, V.L("Settings.Rutoken.RegisterKKT"));	
					}
					throw new InnerException(shopInfoScenario, V.L("Settings.Rutoken.InnInput"));
				}
				cashSettings.setShopINN(fp.getInfo().getINN());
			}
			// Reached only once an INN is stored, either already or just copied from the printer.
			executeAndComplete();
		} catch(InnerException e) {
			showINNWarningDialog(e);
		} catch(Exception e) {
			showErrorAndRetry(e);
		}
	}

	private void executeAndComplete() {
		dialogManager.showSpinner(V.L("Common.WaitPlease"));
		crpt.refreshShortToken();
		// The result is read from crptSettings after the refresh rather than taken from the
		// refresh call.
		completeScenario(crptSettings.getShortToken());
	}

	private void fixAndRepeat(Scenario<?, ?> scenario) {
		// Runs the fixing scenario and then the whole check again. If the INN is still missing,
		// the warning reappears until it is supplied or the user cancels.
		scenario.run();
		requestToken();
	}

	private void showINNWarningDialog(InnerException e) {
		dialogManager.showDialog(DialogsCommons.getSimpleWarnDialogAndRepeat(DialogImage.TOKEN, V.L("Acceptance.SendingRequest.Error"), V.L("Settings.Rutoken.InnRequired"), e.fixCaption, this::completeScenarioVoidResult, () -> fixAndRepeat(e.resolveScenario)));
	}

	private void showErrorAndRetry(Exception e) {
		// A RutokenException gets the Rutoken error title and any other exception a generic one.
		// The exception message is shown as the text, and retry runs requestToken again.
		dialogManager.showDialog(DialogsCommons.getSimpleErrorDialogAndRepeat(DialogImage.TOKEN, null, e instanceof RutokenException ? V.L("Settings.Rutoken.Error") : V.L("Purchase.OpenTare.SendTareOpenDocument.Error"), e.getMessage(), this::completeScenarioVoidResult, this::requestToken));
	}
}
