/*
 * Builds the "OpenSession" command for a given port with a fixed model string. When debugging is
 * on, it also asks for logging into the absolute logs/Mercury directory.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.sessions;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.fiscalprinter.mercury.commands.Request;

public class OpenSessionRequest extends Request<OpenSessionResponse> {

    private static Duration TIMEOUT = Duration.ofSeconds(10);

    private final String portName;
    private final String model = "185F";
    @Nullable
    private final Boolean debug;
    @Nullable
    private final Path logPath;

    public OpenSessionRequest(String portName, boolean debug) {
        super(OpenSessionResponse.class, "OpenSession");
        this.portName = portName;
        // Debug and logPath are null rather than false when debugging is off.
        this.debug = debug ? true : null;
        logPath = debug ? Paths.get("logs").resolve("Mercury").toAbsolutePath() : null;
    }

    @Override
    public Duration getWaitTimeout() {
        // Returns the larger of the stored timeout and the base one, and keeps it in the shared
        // static, so it never shrinks. A 30-second base raises it to 30, and a later 5-second base
        // still gets 30.
        Duration baseTimeout = super.getWaitTimeout();
        if (baseTimeout.compareTo(TIMEOUT) > 0)
            TIMEOUT = baseTimeout;
        LOG.warn("Use requestTimeout {} seconds", TIMEOUT.getSeconds());
        return TIMEOUT;
    }

}
