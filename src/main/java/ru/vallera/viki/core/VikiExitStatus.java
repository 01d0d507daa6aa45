/*
 * Lists the application's ways of ending. Each maps to a platform ExitStatus, a localized spinner
 * message and a log text, plus flags for whether shutdown must wait for OFD and Kabinet uploads.
 */
package ru.vallera.viki.core;

import ru.vallera.pos.ExitStatus;
import ru.vallera.viki.lang.V;

public enum VikiExitStatus {

    SHUTDOWN(ExitStatus.SHUTDOWN, V.L("Common.Spinners.Shutdown"), true, true),
    RESTART(ExitStatus.SHUTDOWN_AND_RESTART, V.L("Common.Spinners.Restarting"), V.L("Common.Spinners.Restarting.Total"), false, false),
    SOFT_RESTART(ExitStatus.RESTART, V.L("Common.Spinners.SoftRestarting"), false, false),
    /**
     * SERVICE_MODE and EXIT share SYSTEM_CONSOLE and the same flags; only their texts differ.
     */
    SERVICE_MODE(ExitStatus.SYSTEM_CONSOLE, V.L("Common.Spinners.ServiceMode"), false, true),
    EXIT(ExitStatus.SYSTEM_CONSOLE, V.L("Common.Spinners.Exit"), false, true);

    private final ExitStatus exitStatus;
    private final String message;
    private final boolean needWaitOFD;
    private final boolean needWaitKabinet; // Нужно ли ожидать выгрузку в кабинет
    private final String logMessage;

    /**
     * The five-argument form lets RESTART log a different text from the one it shows.
     */
    VikiExitStatus(ExitStatus exitStatus, String message, String logMessage, boolean needWaitOFD, boolean needWaitKabinet) {
        this.logMessage = logMessage;
        this.exitStatus = exitStatus;
        this.message = message;
        this.needWaitOFD = needWaitOFD;
        this.needWaitKabinet = needWaitKabinet;
    }
	
    VikiExitStatus(ExitStatus exitStatus, String message, boolean needWaitOFD, boolean needWaitKabinet) {
        // The other constants reuse the displayed message as the log text.
        this(exitStatus, message, message, needWaitOFD, needWaitKabinet);
	}

    public ExitStatus getExitStatus() {
        return exitStatus;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For example SHUTDOWN prints its log text, then "(VikiExitStatus.SHUTDOWN, " and its
        // ExitStatus.
        return logMessage + " (VikiExitStatus." + name() + ", " + exitStatus + ")";
    }

    public boolean isNeedWaitOFD() {
        return needWaitOFD;
    }

    public boolean isNeedWaitKabinet() {
        return needWaitKabinet;
    }
}
