/*
 * Immutable description of a requested exit: the exit status, the reason, and whether active
 * operations should finish first. The constructor is private, so instances come only from the two
 * factories. waitForFinish sets the flag to true and now sets it to false.
 */
package ru.vallera.viki.core.scenarios.common.shutdown;

import ru.vallera.viki.core.ExitReason;
import ru.vallera.viki.core.VikiExitStatus;

public class ShutdownParams {

	private final VikiExitStatus exitStatus;
	private final boolean needWaitForFinishOperations;
	private final ExitReason reason;

	public static ShutdownParams waitForFinish(VikiExitStatus exitStatus, ExitReason reason) {
		return new ShutdownParams(exitStatus, true, reason);
	}

	public static ShutdownParams now(VikiExitStatus exitStatus, ExitReason reason) {
		return new ShutdownParams(exitStatus, false, reason);
	}

	private ShutdownParams(VikiExitStatus exitStatus, boolean needWaitForFinishOperations, ExitReason reason) {
		this.reason = reason;
		this.exitStatus = exitStatus;
		this.needWaitForFinishOperations = needWaitForFinishOperations;
	}

	/**
	 * Надо ли завершить активные операции перед
	 * отправкой побудочки.
	 *
	 * @return нужно ли завершать активные операции
	 */
	public boolean isNeedWaitForFinishOperations() {
		return needWaitForFinishOperations;
	}

	/**
	 * Статус
	 *
	 * @return статус выключения
	 */
	public VikiExitStatus getExitStatus() {
		return exitStatus;
	}

	/**
	 * Причина выключения
	 *
	 * @return причина
	 */
	public ExitReason getReason() {
		return reason;
	}

	@Override
	public String toString() {
		// Leaves out the wait flag, so waitForFinish and now with the same status and reason
		// produce the same text.
		return exitStatus + ", " + reason;
	}

}
