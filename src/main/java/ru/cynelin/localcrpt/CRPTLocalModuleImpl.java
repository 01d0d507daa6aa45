/*
 * Drives a local marking-code service through one shared request helper and, when that service
 * runs on this machine and the OS is not Linux, first starts its Windows service. start() runs
 * asynchronously: it queries the service through wmic or PowerShell, starts it if it is installed,
 * enabled and not running, and then, unless the use flag was already off, loads the module with
 * the stored short token. Loading polls the status once a second for up to five minutes, sending
 * token and database-init requests until the status is ready, and then turns the use flag on. That
 * flag gates lookups and info queries. Status, init and lookup requests each retry once with the
 * other API version and save that switch in settings.
 */
package ru.cynelin.localcrpt;

import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CancellationException;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.edo.EdoSettings;
import ru.vallera.pos.start.CRPTProductGroup;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.domain.BaseRequest;
import ru.cynelin.localcrpt.exception.ConfiguredLocalCRPTDatabaseException;
import ru.cynelin.localcrpt.exception.ShortTokenAbsentException;
import ru.cynelin.localcrpt.exception.WrongApiVersionException;
import ru.cynelin.semver.Version;
import ru.cynelin.server.exceptions.CRPTException;
import ru.cynelin.start.server.crpt.settings.CRPTLocalModuleSettings;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.cynelin.start.server.hub.domain.CISInfo;
import ru.cynelin.start.server.localcrpt.CRPTLocalStatuses;
import ru.cynelin.start.server.localcrpt.domain.GetCisFromDatabaseRequest;
import ru.cynelin.start.server.localcrpt.domain.GetCisFromDatabaseResponse;
import ru.cynelin.start.server.localcrpt.domain.GetStatusLocalCRPTModuleRequest;
import ru.cynelin.start.server.localcrpt.domain.GetStatusLocalCRPTModuleResponse;
import ru.cynelin.start.server.localcrpt.domain.InitLocalCRPTDatabaseRequest;
import ru.cynelin.start.server.localcrpt.domain.LoadTokenRequest;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ServiceInfo;
import ru.cynelin.start.services.comproxy.ServiceStartMode;
import ru.cynelin.start.services.comproxy.ServiceState;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.StopTimer;
import ru.cynelin.utils.time.Timer;

public class CRPTLocalModuleImpl implements CRPTLocalModule {
	/**
	 * PowerShell query for the service named regime; it prints one StartMode=... line and one
	 * State=... line so getServiceInfo can parse them as key=value pairs.
	 */
	private static final String SERVICE_INFO =
		"Get-CimInstance -ClassName Win32_Service -Filter \"Name = 'regime'\" | ForEach-Object {\n" +
		"\"StartMode=$($_.StartMode)\"\n" +
		"\"State=$($_.State)\"\n" +
		"} | Select-String \"StartMode=|State=\"";

	/**
	 * The same query through wmic, used when the command line reports wmic support; /value output
	 * is already key=value, and findstr keeps only the two wanted lines.
	 */
	private static final String SERVICE_INFO_WMIC =
		"wmic service where (name=\"regime\") get State,StartMode /value | findstr \"StartMode= State=\"";

	private static final String SERVICE_START = "NET START \"regime\"";
	/**
	 * Timeout passed to every service query and to the service start command.
	 */
	private static final int CMD_TIMEOUT = 30000;

	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * Single helper shared by all requests; it also holds the report data that
	 * checkCisInLocalCRPTDatabase seeds and reads back.
	 */
	private final CRPTLocalServerHelper helper = new CRPTLocalServerHelper();
	/**
	 * Holds the use flag, host, credentials and the API version that the retry branches rewrite,
	 * so a switch made by one request carries over to later ones.
	 */
	private final CRPTLocalModuleSettings settings = SettingsManager.getSettings(CRPTLocalModuleSettings.class);
	/**
	 * Supplies only the flag that decides whether an unchecked code may be skipped on sale.
	 */
	private final EdoSettings edoSettings = SettingsManager.getSettings(EdoSettings.class);
	/**
	 * Source of the short token that start() loads the module with.
	 */
	private final CRPTSettings crptSettings = SettingsManager.getSettings(CRPTSettings.class);

	private final CommandLine commandLine;

	/**
	 * The command line is used only to query and start the Windows service.
	 */
	public CRPTLocalModuleImpl(CommandLine commandLine) {
		this.commandLine = commandLine;
	}

	@Override
	public void stop() {
	}

	@Override
	public void start() throws CashException {
		// The whole check-and-load sequence runs off the caller's thread, so start() returns
		// before the module is ready.
		CoreExecutor.runAsync(() -> {
			// This return sits outside the try whose finally calls init, so with the use flag
			// already off nothing is loaded at all.
			if (!settings.useLocalCRPTModule()) {
				return;
			}

			try {
				// Each early return below still passes through the finally block, so a remote
				// host, Linux, or a missing or disabled service skips only the service start, not
				// the loading.
				if (!StringUtils.equalsAnyIgnoreCase(settings.getServerHost(), "localhost", "127.0.0.1")) {
					log.debug("Local module not in localhost. Just init");
					return;
				}
				if (SystemUtils.IS_OS_LINUX) {
					log.debug("Current OS is Linux. Just init");
					return;
				}

				ServiceInfo info = getServiceInfo();
				if (info.getServiceState() == ServiceState.NOT_INSTALLED) {
					log.debug("Local module not installed. Just init");
					return;
				}
				if (info.getServiceStartMode() == ServiceStartMode.DISABLED) {
					log.debug("Local module is disabled. Just init");
					return;
				}
				// Any state other than RUNNING leads to a start attempt, and the time it took is
				// logged.
				if (info.getServiceState() != ServiceState.RUNNING) {
					StopTimer t = new StopTimer();
					log.debug("Local module not running. Starting");
					commandLine.execCommand(SERVICE_START, CMD_TIMEOUT);
					log.debug("Local module started in {}", t.getElapsedTimeAsString());
				}
			} catch (CommandLineException e) {
				// service start failed; initialization is attempted anyway
			} finally {
				// Runs after a successful start, an early return or a failed start command; a null
				// token disables the module instead.
				init(crptSettings.getShortToken());
			}
		}, getClass());
	}

	private void init(String token) {
		if (token != null) {
			try {
				// The interrupter always answers false, so only the five-minute timer or a request
				// failure ends the loop, and any such exception is only logged.
				loadLocalCRPTModule(token, e -> false);
			} catch (Exception e) {
				log.warn("Can't load local module. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
			}
		} else {
			// Without a token the module cannot be loaded, so the use flag is switched off and
			// lookups throw the caller's exception.
			disableLocalCRPTDatabase();
		}
	}

	/**
	 * Output lines are split at '=', so State=Running gives key State and value Running, and the
	 * two values are then mapped to enums; if the command fails, the returned info keeps its
	 * default fields.
	 */
	private ServiceInfo getServiceInfo() {
		ServiceInfo info = new ServiceInfo();

		try {
			Map<String, String> properties;
			if (commandLine.isWMICCompatible()) {
				// Через wmic, если он поддерживается
				properties = commandLine.execCommand(
					SERVICE_INFO_WMIC, CMD_TIMEOUT
				).stream().filter(s -> StringUtils.contains(s, "="))
					.collect(Collectors.toMap(s -> s.split("=")[0], s -> s.split("=")[1]));
			} else {
				// Иначе через PowerShell
				properties = commandLine.execPowerShellCommand(
					SERVICE_INFO, CMD_TIMEOUT
				).stream().filter(s -> StringUtils.contains(s, "="))
					.collect(Collectors.toMap(s -> s.split("=")[0], s -> s.split("=")[1]));
			}

			info.setServiceState(ServiceState.ofString(properties.get("State")));
			info.setServiceStartMode(ServiceStartMode.ofString(properties.get("StartMode")));
		} catch (CommandLineException e) {
			// service state stays unknown
		}

		return info;
	}


	private void loadLocalCRPTModule(String token, @NotNull Predicate<CRPTLocalModule> interrupter) {
		// Five-minute budget for the whole polling loop; it is checked after each round of
		// requests, not during them.
		Timer timer = Timer.of(Duration.ofMinutes(5));

		GetStatusLocalCRPTModuleResponse response;
		do {
			response = getStatusLocalCRPTModuleDatabase();
			// A ready status leaves the loop at once and skips the sleep.
			if (response.getStatus() == CRPTLocalStatuses.ready) {
				break;
			}
			// The token is loaded whenever the response flags that a download is required.
			if (response.isRequiresDownload()) {
				loadTokenForLocalCRPTModule(token);
			}
			// Every status other than initialization, not_configured included, triggers an init
			// request, so each one-second round may resend it until the service reports
			// initialization or ready.
			if (response.getStatus() == CRPTLocalStatuses.not_configured || response.getStatus() != CRPTLocalStatuses.initialization) {
				initLocalCRPTModuleDatabase(token);
			}
			if (timer.isExpired()) {
				throw new CashException("Не получен ответ от локального модуля «Честный ЗНАК»");
			}
			// Checked once per round, after the requests, so cancellation takes effect only
			// between rounds and raises CancellationException.
			if (interrupter.test(this)) {
				throw new CancellationException("Операция прервана");
			}
			ThreadUtils.sleep(Duration.ofSeconds(1));
		} while (response.getStatus() != CRPTLocalStatuses.ready);

		// Reached only with a ready status, so the use flag is turned on only after a successful
		// load.
		settings.setUseLocalCRPTModule(true);
		log.info("{} loaded. Status in '{}' in {}", getClass().getSimpleName(), response.getStatus(), timer.getElapsedTimeAsString());
	}

	private void disableLocalCRPTDatabase() {
		settings.setUseLocalCRPTModule(false);
	}

	@Override
	public void validateLocalCRPTModuleState(String token, @NotNull Predicate<CRPTLocalModule> interrupter) {
		// A blank token is rejected before any request is made.
		if (StringUtils.isBlank(token)) {
			throw new ShortTokenAbsentException();
		}
		CRPTLocalStatuses status = getStatusLocalCRPTModuleDatabase().getStatus();
		// Only these three statuses start the blocking load loop; ready and any other status
		// return without action.
		if (status == CRPTLocalStatuses.not_configured || status == CRPTLocalStatuses.sync_error || status == CRPTLocalStatuses.initialization) {
			loadLocalCRPTModule(token, interrupter);
		}
	}

	@Override
	public boolean checkAccessLocalCRPTModuleDatabase() {
		// Any exception, from the first request or from its retry, counts as not available and is
		// logged at warn level.
		try {
			return getStatusLocalCRPTModuleDatabase().getStatus() == CRPTLocalStatuses.ready;
		} catch (Exception e) {
			log.warn("CRPT local module isn't available. {}.message is '{}'", e.getClass().getSimpleName(), e.getMessage());
		}
		return false;
	}

	@Override
	public CISInfo checkCisInLocalCRPTDatabase(String exciseBarcode, CRPTProductGroup crptProductGroup, CRPTException exception) {
		// When the module is off, the caller's exception is thrown back, marked skippable
		// according to the EDO setting for skipping mark-code checks on sale.
		if (!settings.useLocalCRPTModule()) {
			throw exception.setCanSkip(edoSettings.isCanSkipCheckMarkCodeOnSale());
		}

		try {
			// Seeds the shared helper with the caller's report data, so the report data attached
			// to a failure below continues from it.
			helper.initReportData(exception.getReportData());

			// A null response yields null instead of an empty CISInfo.
			CISInfo result = Optional.ofNullable(getLocalCrptModuleCisData(exciseBarcode, crptProductGroup))
				.map(CISInfo::new)
				.orElse(null);
			log.debug("Complete cis info for sale:\n{}", result);
			return result;
		} catch (CRPTException e) {
			throw e.setReportData(helper.getReportData());
		}
	}

	/**
	 * Sends the credentials with the token; no API version is part of this request, so it has no
	 * retry.
	 */
	private void loadTokenForLocalCRPTModule(String token) {
		helper.postRequestForObject(new LoadTokenRequest(settings.getLogin(), settings.getPassword(), token));
	}

	private void initLocalCRPTModuleDatabase(String token) {
		String apiVersion = settings.getApiVersion();
		String login = settings.getLogin();
		String password = settings.getPassword();
		// On WrongApiVersionException the stored version flips, v1 to v2 and anything else to v1,
		// is saved, and the request is sent once more; a second failure propagates.
		try {
			helper.postRequestForObject(new InitLocalCRPTDatabaseRequest(apiVersion, login, password, token));
		} catch (WrongApiVersionException e) {
			// switch api version
			settings.setApiVersion(apiVersion = ("v1".equals(apiVersion)) ? "v2" : "v1");

			helper.postRequestForObject(new InitLocalCRPTDatabaseRequest(apiVersion, login, password, token));
		}
		log.info("Local CRPT Database initialization success");
	}

	/**
	 * Every status check in this class goes through here, including the one isTooOldVersion makes
	 * before each lookup, so a version switch made here also applies to the next init and lookup
	 * requests.
	 */
	public GetStatusLocalCRPTModuleResponse getStatusLocalCRPTModuleDatabase() {
		String apiVersion = settings.getApiVersion();
		String login = settings.getLogin();
		String password = settings.getPassword();
		try {
			return helper.getRequestForObject(new GetStatusLocalCRPTModuleRequest(apiVersion, login, password));
		} catch (WrongApiVersionException e) {
			// switch api version
			settings.setApiVersion(apiVersion = ("v1".equals(apiVersion)) ? "v2" : "v1");

			return helper.getRequestForObject(new GetStatusLocalCRPTModuleRequest(apiVersion, login, password));
		}
	}

	@Override
	public CRPTLocalModuleInfo getLocalCRPTModuleInfo() {
		// Thrown with 406 whenever the use flag is off, even if the service itself is ready.
		if (!settings.useLocalCRPTModule()) {
			throw new ConfiguredLocalCRPTDatabaseException("No used", 406);
		}
		// A response without a status is reported as not_configured by CRPTLocalModuleInfo.
		return new CRPTLocalModuleInfo(getStatusLocalCRPTModuleDatabase());
	}

	public GetCisFromDatabaseResponse getLocalCrptModuleCisData(String exciseBarcode, CRPTProductGroup crptProductGroup) {
		GetCisFromDatabaseResponse response;
		// Each lookup first queries the status to learn the service version; old services get a
		// GET request without API version or product group.
		if (isTooOldVersion()) {
			response = helper.getRequestForObject(new GetCisFromDatabaseRequest(settings.getLogin(), settings.getPassword(), exciseBarcode));
		} else {
			String apiVersion = settings.getApiVersion();
			try {
				// Newer services get a POST carrying the API version and product group, with the
				// same single retry on the other version.
				response = helper.postRequestForObject(new GetCisFromDatabaseRequest(apiVersion, settings.getLogin(), settings.getPassword(), exciseBarcode, crptProductGroup, true));
			} catch (WrongApiVersionException e) {
				// switch api version
				settings.setApiVersion(apiVersion = ("v1".equals(apiVersion)) ? "v2" : "v1");

				response = helper.postRequestForObject(new GetCisFromDatabaseRequest(apiVersion, settings.getLogin(), settings.getPassword(), exciseBarcode, crptProductGroup, true));
			}
		}
		log.debug("Complete cis data info from local database:\n{}", response);
		return response;
	}

	private boolean isTooOldVersion() {
		try {
			// Example: version 1.1.9-42 becomes 1.1.9 after the cut at the last dash, which is
			// below 1.2.0, so the old request is used; a version with no dash is compared whole.
			String fullVersion = getStatusLocalCRPTModuleDatabase().getVersion();
			String version = StringUtils.substringBeforeLast(fullVersion, "-");
			return Version.of(version).lt(Version.of("1.2.0"));
		} catch (Exception e) {
			// unknown version is treated as a current one
		}
		// Any exception while fetching or parsing the version lands here and selects the newer
		// request format.
		return false;
	}
}
