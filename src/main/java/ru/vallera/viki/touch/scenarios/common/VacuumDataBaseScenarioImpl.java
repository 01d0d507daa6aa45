/*
 * Runs a full database vacuum on a separate thread while showing a progress spinner. For up to a
 * minute the spinner fills in step with elapsed time and the scenario completes as soon as the
 * work is done. After that the spinner percent is set to -1 and a break action appears; the caller
 * keeps waiting until the vacuum ends or the user breaks it, which cancels the task and completes
 * the scenario.
 */
package ru.vallera.viki.touch.scenarios.common;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.vallera.viki.core.scenarios.common.VacuumDataBaseScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.entry.spinner.SpinnerEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.VacuumType;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.concurrent.executors.ExecutorUtils;
import ru.cynelin.utils.time.Timer;

public class VacuumDataBaseScenarioImpl implements VacuumDataBaseScenario {

	private static final Duration WAIT_DURATION = Duration.ofMinutes(1);
	private static final Duration INTERVAL = Duration.ofMillis(100);

	private DBService dBService;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		// The service arrives through a callback when its bundle is ready, so it can be null if
		// execution starts first.
		VikiBundleManager.getBeanWhenAvailable(DBService.class, it -> dBService = it);
	}

	@Override
	public void executeSynced() {
		Timer timer = Timer.of(WAIT_DURATION);
		// Shared flag set by the worker when the vacuum returns, or by the break action.
		AtomicBoolean complete = new AtomicBoolean();
		SpinnerEntity spinner = new SpinnerEntity(new TextInfo(V.L("RecoveryMode.VacuumDatabase.Message"))
												  .setAdditionalStyle("-vacuum"))
				.setPercent(0);
		ExecutorService executor = ExecutorUtils.named(Executors::newSingleThreadExecutor, getClass(), "VacuumDataBaseScenarioImpl");
		Future<?> future = executor.submit(() -> {
			dBService.doVacuumService(VacuumType.FULL);
			complete.set(true);
		});
		// Shutdown lets the already queued task run and then stops the thread, so no executor is
		// left behind.
		executor.shutdown();
		spinner.setBreakAction(
				new DialogServerAction(
						new DialogActionInfo(V.L("RecoveryMode.VacuumDatabase.Interrupting")),
						() -> {
							breakVacuum(complete, spinner, future);
						},
						false
				).setVisible(false)
		);
		dialogManager.showSpinner(spinner);

		while (timer.isNotExpired()) {
			// Elapsed milliseconds divided by 60 seconds times 10, which is 600, giving a 0 to 100
			// scale: 30000 ms elapsed shows 50.
			spinner.setPercent((double) timer.getElapsed().toMillis() / (WAIT_DURATION.getSeconds() * 10d));
			ThreadUtils.sleep(INTERVAL);
			// The sleep comes before the check, so a finished vacuum is noticed within about 100
			// ms.
			if (complete.get()) {
				completeScenario();
				return;
			}
		}
		// One last check catches a vacuum that finished just as the timer ran out.
		if (complete.get()) {
			completeScenario();
			return;
		}
		spinner.setPercent(-1)
				.getBreakAction()
				.setVisible(true);
		// Waits with no time limit; only the worker or the break action sets the flag that ends
		// this loop.
		while (!complete.get()) {
			ThreadUtils.sleep(INTERVAL);
		}
		// After a break, breakVacuum has already completed the scenario, so it is not completed a
		// second time here.
		if (!future.isCancelled()) {
			completeScenario();
		}
	}

	private void breakVacuum(AtomicBoolean complete, SpinnerEntity spinner, Future<?> future) {
		// Cancelling with interruption stops the wait even if the vacuum call itself keeps
		// running; the flag is set after the text so the waiting loop in executeSynced exits.
		future.cancel(true);
		spinner.setText(V.L("RecoveryMode.VacuumDatabase.Interrupt"));
		complete.set(true);
		completeScenario();
	}

}
