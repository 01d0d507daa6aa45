/*
 * Shows the critical-error (panic) screen after logging the error, and acts as the panic entry
 * point for the rest of the program. executeSynced waits for the panic place manager that onInitUI
 * supplies, closes any open dialog and shows the panic dialog with the root-cause message. The
 * dialog offers three actions: exit, restart, and a revert button that is built only when a backup
 * version exists. Exit and restart each first ask whether to save the log. If showing the panic
 * screen fails at any point, the catch soft-restarts with PANIC_UI_NOT_READY.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.about.SaveLogScenario;
import ru.vallera.viki.core.scenarios.common.PanicScenario;
import ru.vallera.viki.core.scenarios.common.RollbackScenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownScenario;
import ru.vallera.viki.executors.VikiValueAwaiter;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPanic;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.GwtUIManager;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.common.PanicPlaceManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.StartProductInfo;

/**
 * Сценарий отображения критической ошибки (паники)
 */
public class PanicScenarioImpl implements PanicScenario {

	private static final Logger log = LoggerFactory.getLogger(PanicScenarioImpl.class);

	/**
	 * Bridges timing between UI start-up and panics: executeSynced can be called before onInitUI,
	 * so it blocks here until the manager is set.
	 */
	private final VikiValueAwaiter<PanicPlaceManager> panicPlaceManagerAwaiter;

	@Use
	private ShutdownScenario shutdown;

	@UI
	private DialogManager dialogManager;

	@Use
	private SaveLogScenario saveLogScenario;

	@Use
	private RollbackScenario rollbackScenario;

	public PanicScenarioImpl() {
		panicPlaceManagerAwaiter = new VikiValueAwaiter<>("PanicPlaceAwaiter");
	}

	@Override
	public void onInitUI(GwtUIManager manager) {
		// Setting the value releases any executeSynced call already waiting on the awaiter.
		panicPlaceManagerAwaiter.set(manager.getPanicManager());
	}

	@Override
	public void executeSynced(final Throwable error) {
		log.error(error.getMessage(), error);

		try {
			// Waits at most one minute; any Throwable from here on, including from this wait or
			// from building the dialog, reaches the catch below.
			PanicPlaceManager panicManager = panicPlaceManagerAwaiter.waitFor(1, TimeUnit.MINUTES);
			dialogManager.closeDialog();
			// The message comes from the root cause of the unwrapped error, not from the outer
			// wrapper. Exit goes to the main menu when standalone and to service mode otherwise.
			// When there is no backup version, the Optional yields null, so no revert action is
			// passed.
			panicManager.showPanic(DialogsPanic.panic(ExceptionUtils.getRootCauseMessage(ScenarioException.unwrap(error)), V.L("Panic.DontDoAnything"), StartSystemInfo
					.isFirstStartAfterUpdate(), () -> askSaveLog(StartProductInfo.getInstance().isStandalone() ? () -> shutdown.exitNow(ExitReason.MAIN_MENU) : () -> shutdown
							.serviceModeNow(ExitReason.PANIC_DIALOG)), () -> askSaveLog(() -> shutdown.softRestartNow(ExitReason.PANIC_DIALOG)),
					Optional.ofNullable(RollbackScenario.getLastBackupVersion()).map(version -> new DialogServerAction(
							new DialogActionInfo(V.L("Common.Buttons.Revert", version)), PanicScenarioImpl.this::doRevert)).orElse(null)));
		} catch (Throwable e) {
			log.error("Error on showing alertErrorOnStart", e);
			// Last-resort recovery when the panic UI cannot be shown.
			shutdown.softRestartNow(ExitReason.PANIC_UI_NOT_READY);
		}
	}

	/**
	 * Passing PANIC_UI_NOT_READY makes RollbackScenarioImpl revert at once, without its
	 * confirmation dialog.
	 */
	private void doRevert() {
		rollbackScenario.runWith(ExitReason.PANIC_UI_NOT_READY);
		completeScenario();
	}

	private void askSaveLog(Runnable action) {
		// Both answers end in the same action; the "save" answer first routes through saveLog.
		dialogManager.showDialog(DialogsPanic.askSaveLog(() -> saveLog(action), action));
	}

	private void saveLog(Runnable action) {
		// The log is saved synchronously before the action, so it is written before any exit or
		// restart starts.
		saveLogScenario.run();
		action.run();
	}

}
