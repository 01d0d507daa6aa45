/*
 * Toggles this device's registration with the hub. If it is already registered, the user confirms
 * a disconnect. Otherwise they enter a PIN on an integer keyboard and the device registers. Both
 * paths send statistics and start or stop HubInvocationDaemon. Follow-up dialogs may then offer to
 * request a KabinetUTM token after connecting, or to stop a running KabinetUTM service after
 * disconnecting. Control passes only through dialog callbacks. Each path ends in
 * completeScenario(true) or completeScenarioVoidResult, and failures of register or unregister
 * show an error dialog instead.
 */
package ru.vallera.viki.touch.scenarios.settings.viki_server;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.NetworkDaemonManager;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.utm.kabinet.RequestKabinetTokenScenario;
import ru.vallera.viki.core.scenarios.settings.viki_server.ConnectToKabinetScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsSettings;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.daemons.network.HubInvocationDaemon;
import ru.cynelin.exchange.rmi.KabinetUtmManager;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.statistics.StatisticsServerBridge;

public class ConnectToKabinetScenarioImpl implements ConnectToKabinetScenario {
	private static final Logger log = LoggerFactory.getLogger(ConnectToKabinetScenarioImpl.class);

	private HubServerBridge hub;
	private StatisticsServerBridge statistic;
	private KabinetUtmManager kabinetUtmManager;

	@UI
	private DialogManager dialogManager;

	@Use
	private RequestKabinetTokenScenario requestKabinetTokenScenario;

	@Override
	public void init() {
		// The three bridges are assigned from callbacks when the beans become available. Until
		// then they stay null, and executeSynced dereferences hub right away.
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
		VikiBundleManager.getBeanWhenAvailable(StatisticsServerBridge.class, it -> statistic = it);
		VikiBundleManager.getBeanWhenAvailable(KabinetUtmManager.class, it -> kabinetUtmManager = it);
	}

	@Override
	public void executeSynced() {
		// Registration state picks the branch: disconnect confirmation if registered, PIN entry if
		// not.
		if (hub.isRegistered()) {
			dialogManager.showDialog(DialogsSettings.warnDisconnectFromKabinet(this::disconnect, this::completeScenarioVoidResult));
		} else {
			dialogManager.showInputDialog(DialogsSettings.getKabinetConnectDialog(this::onPinEntered, this::completeScenarioVoidResult), ShowKeyboardTask.integerTask());
		}
	}

	private void disconnect() {
		try {
			dialogManager.showSpinner(V.L("Settings.Kabinet.Connection.InProgress"));
			// Unregister runs first. If it throws HubServerException, the statistics send and
			// daemon stop are skipped, and the alert ends the scenario with no result.
			hub.unregister();
			statistic.sendStatistics();
			NetworkDaemonManager.stopJobDaemon(HubInvocationDaemon.class);
			dialogManager.showDialog(DialogsSettings.successDisconnect(this::disconnected));
		} catch (HubServerException e) {
			log.error("Error on disconnect from Kabinet", e);
			dialogManager.showDialog(DialogsCommons.alertUnableToUnregisterFromKabinet(e.getMessage(), this::completeScenarioVoidResult));
		}
	}

	private void connected() {
		// The token request is offered only when KabinetUTM is installed. Either button ends with
		// completeScenario(true).
		if (kabinetUtmManager.isInstalled()) {
			dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.ALCO, V.L("Common.Buttons.Execute"), V.L("Dialogs.Attention"),
					V.L("Settings.Egais.KabinetUTM.Token.Request"), this::requestTokenAndCompleteSuccess, this::completeSuccess));
		} else {
			completeSuccess();
		}
	}

	private void completeSuccess() {
		completeScenario(true);
	}

	private void requestTokenAndCompleteSuccess() {
		requestKabinetTokenScenario.run();
		completeSuccess();
	}

	private void disconnected() {
		// A running KabinetUTM service is stopped only after the user acknowledges the warning.
		// The second callback is null, so that action leaves the scenario incomplete here.
		if (kabinetUtmManager.isStarted()) {
			dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.ALCO, V.L("Common.Buttons.GotIt"), V.L("Dialogs.Attention"),
					V.L("Settings.Egais.KabinetUTM.ServiceWillBeStop"), () -> {
						dialogManager.showSpinner(V.L("Settings.Egais.KabinetUTM.Stopping"));
						kabinetUtmManager.stop();
						completeSuccess();
					}, null));
		} else {
			completeSuccess();
		}
	}

	private void onPinEntered(String pin) {
		try {
			dialogManager.showSpinner(V.L("Settings.Kabinet.Connection.InProgress"));
			// register returns the owner, which is inserted into the success message.
			String owner = hub.register(pin);
			statistic.sendStatistics();
			NetworkDaemonManager.startJobDaemon(HubInvocationDaemon.class);
			dialogManager.showDialog(DialogsCommons.simpleSuccessfulDialog(V.L("Settings.Kabinet.Connected"), V.L("Settings.Kabinet.Connection.Successful", new Object[]{owner}), this::connected));
		} catch (HubServerException e) {
			log.error("Error on connect to Kabinet", e);
			// Repeat calls onPinEntered again with the same PIN. Each failure shows this alert
			// again until the user chooses Got it.
			dialogManager.showDialog(DialogsCommons.alertUnableToRegisterToKabinet(e.getMessage(), V.L("Common.Buttons.GotIt"), V.L("Common.Buttons.Repeat"),
					this::completeScenarioVoidResult, () -> onPinEntered(pin)));
		}
	}

}
