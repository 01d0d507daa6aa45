/*
 * Shortcut methods that build a ShutdownParams and pass it to runWith, one pair for each exit
 * status: EXIT, RESTART, SERVICE_MODE, SOFT_RESTART and SHUTDOWN. In each pair the plain method
 * uses waitForFinish, which sets the wait flag. The Now variant uses now, which clears it.
 */
package ru.vallera.viki.core.scenarios.common.shutdown;

import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.VikiExitStatus;
import ru.vallera.viki.core.base.UIVoidResultScenario;

/**
 * Вызов сценария выключения вики.<br>
 * Параметр - {@link ShutdownParams}.
 */
public interface ShutdownScenario extends UIVoidResultScenario<ShutdownParams> {
	/**
	 * For example, exit(reason) runs the scenario with status EXIT, the given reason and
	 * needWaitForFinishOperations true.
	 */
	default void exit(ExitReason reason) {
		runWith(ShutdownParams.waitForFinish(VikiExitStatus.EXIT, reason));
	}

	/**
	 * Same status as exit, but needWaitForFinishOperations is false.
	 */
	default void exitNow(ExitReason reason) {
		runWith(ShutdownParams.now(VikiExitStatus.EXIT, reason));
	}

	default void restart(ExitReason reason) {
		runWith(ShutdownParams.waitForFinish(VikiExitStatus.RESTART, reason));
	}

	default void restartNow(ExitReason reason) {
		runWith(ShutdownParams.now(VikiExitStatus.RESTART, reason));
	}

	default void serviceMode(ExitReason reason) {
		runWith(ShutdownParams.waitForFinish(VikiExitStatus.SERVICE_MODE, reason));
	}

	default void serviceModeNow(ExitReason reason) {
		runWith(ShutdownParams.now(VikiExitStatus.SERVICE_MODE, reason));
	}

	default void softRestart(ExitReason reason) {
		runWith(ShutdownParams.waitForFinish(VikiExitStatus.SOFT_RESTART, reason));
	}

	default void softRestartNow(ExitReason reason) {
		runWith(ShutdownParams.now(VikiExitStatus.SOFT_RESTART, reason));
	}

	default void shutdown(ExitReason reason) {
		runWith(ShutdownParams.waitForFinish(VikiExitStatus.SHUTDOWN, reason));
	}

	default void shutdownNow(ExitReason reason) {
		runWith(ShutdownParams.now(VikiExitStatus.SHUTDOWN, reason));
	}
}
