/*
 * Activates a license key on the fiscal printer. It obtains a crypto key from the license module
 * when that module is in use, otherwise from the integration activator. It then writes the key
 * into the printer, confirms the activation through the same source, and sends cash info to the
 * hub. A spinner shows a 15-second countdown during the network steps, and a break button appears
 * only if breaking is still allowed when the countdown ends. Failures other than cancellation send
 * a negative notification in activator mode, cancel the request and show an error dialog.
 */
package ru.vallera.viki.touch.scenarios.settings.about;

import java.time.Duration;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.viki.core.scenarios.about.ActivateKeyScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.license.LicenseModule;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.integration.CynelinIntegration;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class ActivateKeyScenarioImpl implements ActivateKeyScenario {

	private HubServerBridge hub;
	private FiscalPrinter fiscalPrinter;
	private CynelinIntegration activator;
	private LicenseModule licenseServer;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, b -> hub = b);
		VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, b -> fiscalPrinter = b);
		VikiBundleManager.getBeanWhenAvailable(CynelinIntegration.class, b -> activator = b);
		VikiBundleManager.getBeanWhenAvailable(LicenseModule.class, b -> licenseServer = b);
	}

	@Override
	public void executeSynced(String key) {
		// Shared with the break action and the countdown task, which can run while this method is
		// blocked. canBreak tells the countdown whether to reveal the break button when it
		// finishes.
		AtomicReference<String> cryptoKey = new AtomicReference<>();
		AtomicBoolean canBreak = new AtomicBoolean(true);

		SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("Settings.AboutDevice.Licenses.Activating")));
		// A break pressed before the crypto key arrives passes a null key to the notification.
		DialogServerAction breakAction = new DialogServerAction(() -> cancelActivation(spinner, key, cryptoKey)
				, V.L("Common.Buttons.Interrupt")).setVisible(false);
		spinner.setBreakAction(breakAction);

		dialogManager.showSpinner(spinner);
		Timer waiter = showWaitSpinner(spinner, a -> canBreak.get());
		try {
			if (licenseServer.isUse()) {
				cryptoKey.set(licenseServer.activate(key));
			} else {
				cryptoKey.set(activator.requestLongKey(key));
			}

			// Once the key arrives, breaking is disabled and the countdown is expired early, so
			// the button stays hidden while the key is written to the printer. Its action becomes
			// a plain request cancel.
			canBreak.set(false);
			waiter.expire();
			breakAction.setVisible(false);
			breakAction.setOnAction(activator::cancelRequest);

			spinner.setText(V.L("Settings.AboutDevice.Licenses.Activating.KKT"));
			fiscalPrinter.keyActivation(cryptoKey.get());

			spinner.setText(V.L("Settings.AboutDevice.Licenses.Activating.Notification"));
			// License-module approval runs without a break option. The activator path starts a
			// fresh 15-second countdown for its notification request.
			if (licenseServer.isUse()) {
				licenseServer.approve(key, cryptoKey.get());
			} else {
				canBreak.set(true);
				waiter = showWaitSpinner(spinner, a -> canBreak.get());
				activator.activationNotification(key, cryptoKey.get(), true);
			}

			canBreak.set(false);
			waiter.expire();
			breakAction.setVisible(false);
			hub.sendCashInfo();

			completeScenario(true);
		} catch (Exception e) {
			canBreak.set(false);
			waiter.expire();

			// A cancellation ends the scenario quietly, without an error dialog.
			if (e instanceof CancellationException) {
				completeScenarioVoidResult();
				return;
			}

			cancelActivation(spinner, key, cryptoKey);
			dialogManager.showDialog(
					DialogsCommons.getErrorGotItBad(
							DialogImage.LOAD_CYNELIN_KEY, null, V.L("Settings.AboutDevice.Licenses.Activating.Error")
							, e.getMessage(), this::completeScenarioVoidResult
					)
			);
		}
	}

	private Timer showWaitSpinner(SpinnerEntity spinner, Predicate<Void> canBreak) {
		// The percent falls from 100 in whole-second steps, polled every 100 ms; after 6 seconds
		// it is 100 - 6/15*100 = 60. When the timer expires, naturally or through expire, the
		// percent is set to -1 and the button's visibility is taken from the predicate at that
		// moment.
		long timeout = 15;
		Timer timer = Timer.of(Duration.ofSeconds(timeout));
		spinner.setPercent(100.0);
		CoreExecutor.runAsync(() -> {
			while (timer.isNotExpired()) {
				long elapsed = timer.getElapsed().getSeconds();
				double percent = Math.max(0.0
						, 100.0 - ((double) Long.valueOf(elapsed) / (double) Long.valueOf(timeout)) * 100.0);
				spinner.setPercent(percent);
				ThreadUtils.sleep(Duration.ofMillis(100));
			}

			spinner.setPercent(-1.0).getBreakAction().setVisible(canBreak.test(null));
		}, getClass());
		return timer;
	}

	private void cancelActivation(SpinnerEntity spinner, String pin, AtomicReference<String> cryptoKey) {
		// In license-module mode there is no notification to send and no activator request to
		// cancel.
		if (licenseServer.isUse()) {
			return;
		}
		activator.activationNotification(pin, cryptoKey.get(), false);
		breakActivation(spinner);
	}

	private void breakActivation(SpinnerEntity spinner) {
		// The action is swapped first, so a later press only cancels the request instead of
		// sending another negative notification.
		spinner.getBreakAction().setOnAction(activator::cancelRequest);
		activator.cancelRequest();
	}
}
