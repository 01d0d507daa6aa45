/*
 * Finds the printer's COM port and controls the Windows service named by SERVICE_NAME through the
 * optional CommandLine bean. Each query has two forms, wmic or PowerShell, chosen by
 * isWMICCompatible, and both print key=value lines that are parsed the same way. getServiceState
 * is polled once a second by the stop and start loops, for up to ten minutes. When no CommandLine
 * bean exists, nothing fails: the configured port comes back, the state is ABSENT, and start and
 * stop do nothing.
 */
package ru.vallera.pos.fiscalprinter.mercury.connector;

import java.time.Duration;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class MercuryDetector {

	static final String SERVICE_NAME = "VT_inecrman";
	private static final Logger LOG = LoggerFactory.getLogger(MercuryDetector.class);
	/**
	 * Command timeout for NET STOP and NET START only; the ten-minute polling limit is separate.
	 */
	private static final long TIMEOUT = 60_000L;
	/**
	 * Select-String keeps only the StartMode= and State= lines, so the output matches the wmic
	 * /value form parsed in getServiceState.
	 */
	private static final String SERVICE_STATUS =
			"Get-CimInstance -ClassName Win32_Service -Filter \"Name = '" + SERVICE_NAME + "'\" | ForEach-Object {\n"
					+ "\"StartMode=$($_.StartMode)\"\n"
					+ "\"State=$($_.State)\"\n"
					+ "} | Select-String \"StartMode=|State=\"";
	private static final String SERVICE_STATUS_WMIC = "wmic service where (name=\"" + SERVICE_NAME + "\") get State,StartMode /value | findstr \"StartMode= State=\"";

	/**
	 * Returns the text inside the first parentheses of the first output line containing "(COM",
	 * ignoring case, so "Name=USB Serial Device (COM5)" gives "COM5". If no line matches, the
	 * configured port is returned.
	 */
	public static String detectPort(String configPort, long detectTimeout) {
		String port = configPort;
		try {
			CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
			if (commandLine == null) {
				return port;
			}
			port = (commandLine.isWMICCompatible()
					? commandLine.execCommand(
							"wmic Path CIM_LogicalDevice where \"DeviceID like '%VID_FFFF%' and Name like '%(COM%)%'\" get Name /value", detectTimeout)
					: commandLine.execPowerShellCommand("Get-CimInstance -ClassName CIM_LogicalDevice | \n"
							+ "Where-Object { $_.DeviceID -like '*VID_FFFF*' -and $_.Name -like '*(COM*)*' } | \n"
							+ "ForEach-Object { \"Name=$($_.Name)\" }", detectTimeout))
					.stream()
					.filter(s -> StringUtils.containsIgnoreCase(s, "(COM"))
					.map(s -> StringUtils.substringBetween(s, "(", ")"))
					.findFirst()
					.orElse(configPort);
		} catch (CommandLineException e) {
			// port is only reassigned after the command finishes, so it still holds configPort
			// here.
			LOG.warn("Can't detect MERCURY port", e);
		}
		return port;
	}

	/**
	 * Maps the first line starting with "State=" through fromString, so "State=Running" gives
	 * RUNNING. No such line (for example, no matching service), no bean, or a command failure all
	 * give ABSENT.
	 */
	public static ServiceState getServiceState() {
		try {
			CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
			if (commandLine == null) {
				return ServiceState.ABSENT;
			}
			return (commandLine.isWMICCompatible() ? commandLine.execCommand(SERVICE_STATUS_WMIC) : commandLine.execPowerShellCommand(SERVICE_STATUS))
					.stream()
					.filter(s -> StringUtils.startsWithIgnoreCase(s, "State="))
					.map(s -> ServiceState.fromString(StringUtils.substringAfter(s, "State=")))
					.findFirst()
					.orElse(ServiceState.ABSENT);
		} catch (CommandLineException e) {
			LOG.error(e.getMessage(), e);
			return ServiceState.ABSENT;
		}
	}

	/**
	 * Any state other than STOPPED, including ABSENT, sends NET STOP and keeps the loop polling
	 * until the ten-minute limit.
	 */
	private static void stopService() {
		try {
			if (getServiceState() == ServiceState.STOPPED) {
				return;
			}
			CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
			if (commandLine == null) {
				return;
			}
			commandLine.execCommand("NET STOP " + SERVICE_NAME, TIMEOUT);
			// The timer starts after NET STOP returns, so the ten minutes are counted from that
			// point.
			Timer startTime = Timer.of(Duration.ofMinutes(10L));
			while (getServiceState() != ServiceState.STOPPED) {
				ThreadUtils.sleep(Duration.ofSeconds(1L));
				if (startTime.isExpired()) {
					// This exception is caught below and only logged, so callers never see a
					// failed stop.
					throw new CommandLineException(SERVICE_NAME + " not stopped in 10 minutes. Current state is " + getServiceState().toString(), 0);
				}
			}
		} catch (CommandLineException e) {
			LOG.warn("Can't stop {}", SERVICE_NAME, e);
		}
	}

	/**
	 * There is no check for an already running service, so NET START is always sent; the loop then
	 * waits for RUNNING.
	 */
	public static void startService() {
		try {
			CommandLine commandLine = VikiBundleManager.getBeanOptional(CommandLine.class).orElse(null);
			if (commandLine == null) {
				return;
			}
			commandLine.execCommand("NET START " + SERVICE_NAME, TIMEOUT);
			Timer startTime = Timer.of(Duration.ofMinutes(10L));
			while (getServiceState() != ServiceState.RUNNING) {
				ThreadUtils.sleep(Duration.ofSeconds(1L));
				if (startTime.isExpired()) {
					throw new CommandLineException(SERVICE_NAME + " not started in 10 minutes. Current state is " + getServiceState().toString(), 0);
				}
			}
		} catch (CommandLineException e) {
			LOG.warn("Can't start {}", SERVICE_NAME, e);
		}
	}

	/**
	 * Neither step throws, so start still runs after a stop that failed or timed out.
	 */
	public static void restartService(Duration intervalBetween) {
		stopService();
		ThreadUtils.sleep(intervalBetween);
		startService();
	}
}
