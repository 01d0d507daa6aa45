/*
 * Starts the application: it shows a splash, then runs base loading (Spring context, database,
 * system scenario) and scenario creation on the CoreExecutor at the same time, and finally
 * launches the GWT UI. Scenarios come from ScenarioList and are keyed by their scenario interface.
 * Their @Use fields are filled from that same map. When the UI reports ready, the listener gives
 * the UI to every scenario, waits for the base loader, and passes its error (or the UI-init error,
 * or null) to LoaderScenario. The singleton's scenarios future is shared state, and any reader
 * blocks on it through getScenarios.
 */
package ru.vallera.viki.core;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.apache.commons.lang3.SystemUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.pos.settings.TestSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.StartSystemInfo;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.Scenario;
import ru.vallera.viki.core.scenarios.common.shutdown.ShutdownParams;
import ru.vallera.viki.core.scenarios.loader.LoaderScenario;
import ru.vallera.viki.core.scenarios.loader.RecoveryLoaderScenario;
import ru.vallera.viki.core.scenarios.loader.SystemLoaderScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.gwt.eventbus.UIReadyListener;
import ru.vallera.viki.gwt.launcher.LauncherUIInfo;
import ru.vallera.viki.gwt.launcher.LoaderFrame;
import ru.vallera.viki.gwt.launcher.VikiGwtLauncher;
import ru.vallera.viki.spring.VikiApplicationContext;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.PostgresService;
import ru.cynelin.start.services.mission_control.RecoveryException;
import ru.cynelin.start.services.mission_control.StartProblem;
import ru.cynelin.start.services.mission_control.StartProblemType;
import ru.cynelin.start.services.time.TimeService;
import ru.cynelin.utils.time.StopTimer;

public final class ScenarioLoader {

	private static final Logger log = LoggerFactory.getLogger(ScenarioLoader.class);
	/**
	 * Singleton that holds the scenarios future; the static methods reach scenario state only
	 * through it.
	 */
	private static final ScenarioLoader instance = new ScenarioLoader();

	/**
	 * Shared start settings. skipFirstSetupForWindows, activateStandalone and the UI-ready
	 * listener change them, and the listener stores the startup duration here.
	 */
	private static final StartSettings settings = SettingsManager.getSettings(StartSettings.class);
	/**
	 * Assigned in load; it stays null until load runs.
	 */
	private Future<Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>>> scenarios;

	private ScenarioLoader (){
		// private constructor
	}

	/**
	 * Возвращает все загруженные сценарии
	 * Блокирующий метод
	 * @return Map загруженных сценариев
	 */
	public static Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>> getScenarios() {
		// Blocks until loadScenarios finishes. Any failure is logged and rethrown unchecked, with
		// an ExecutionException unwrapped to its cause so the real instantiation error shows.
		try {
			return instance.scenarios.get();
		}catch (Exception e) {
			log.error("Exception on scenarios loading", e);
			throw new RuntimeException(e instanceof ExecutionException ? e.getCause() : e);
		}
	}

	/**
	 * Загрузка сценариев
	 */
	public static void load() {
	    log.info("Start version: {}", StartProductInfo.getInstance());
		StopTimer allTimer = new StopTimer();
		//настраиваем спинер
		DeviceInfo deviceInfo = DeviceInfo.getInfo();
		LauncherUIInfo uiInfo = new LauncherUIInfo(deviceInfo.getDisplayWidth(), deviceInfo.getDisplayHeight(),
				DebugUtils.isDevelopMode(), DebugUtils.isTestMode(), StartProductInfo.getInstance().isStandalone());
		LoaderFrame.showSplash(uiInfo);
		// baseLoader returns its failure instead of throwing it, so the UI-ready listener can
		// collect it with get() and hand it to LoaderScenario.
		Future<RuntimeException> baseLoaderException = CoreExecutor.getExecutor().submit(ScenarioLoader::baseLoader);

		// Scenario creation runs on the same executor, alongside the base loader.
		instance.scenarios = CoreExecutor.getExecutor().submit(instance::loadScenarios);
		//запускаем основной лоадер запускает на загрузку экранов и тд и блокирует поток на кнопках
		VikiGwtLauncher.launch(uiInfo, uiReadyListener(allTimer, baseLoaderException), errorHandler());
	}

	@NotNull
	private static Consumer<Throwable> errorHandler() {
		// Used if the UI launcher fails: logs and exits the JVM with the SERVICE_MODE code and
		// reason UI_CRASH.
		return t -> {
			ShutdownParams uiCrash = ShutdownParams.now(VikiExitStatus.SERVICE_MODE, ExitReason.UI_CRASH);
			LoggerFactory.getLogger("lifecycle").info("Cash will be finished with {}", uiCrash);
			System.exit(uiCrash.getExitStatus().getExitStatus().getCode());
		};
	}

	/**
	 * Базовая загрузка
	 */
	private static RuntimeException baseLoader() {
		// Test mode selects the test Spring configuration instead of the base one.
		boolean isTest = SettingsManager.getSettings(TestSettings.class).isTestMode();
		String resourceLocations = isTest?"spring/test_configuration.xml":"spring/base_configuration.xml";
		VikiApplicationContext baseSpringContext = new VikiApplicationContext(resourceLocations);

		try{
			StopTimer timer = new StopTimer();
			// The order matters: activateStandalone may activate the system and
			// skipFirstSetupForWindows may mark setup complete, and both run before the check that
			// decides whether the database is prepared.
			createExchange();
			fixMicroLink();
			log.info("Spring base context refreshed in {} ", timer.getElapsedTimeAsStringAndRestart());
			baseSpringContext.getBean(TimeService.class).updateDateSettings();
			activateStandalone();
			skipFirstSetupForWindows();
			// The database and SystemLoaderScenario run only when the system is activated and
			// first setup is done; otherwise the method returns null without them.
			if (StartSystemInfo.isActivated() && settings.isFirstSetupComplete()){ // инициализируем БД при условии что мы в приложении кассы
				timer.restart();
				baseSpringContext.getBean(DBService.class).prepareDatabase(VikiBundleManager.getBean(PostgresService.class));
				log.info("Database prepared in {} ", timer.getElapsedTimeAsStringAndRestart());
				((SystemLoaderScenario) getScenarios().get(SystemLoaderScenario.class)).runWith(baseSpringContext);
				log.info("SystemLoaderScenario executed in {} ", timer.getElapsedTimeAsStringAndRestart());
			}
			return null;
		} catch (UnsatisfiedLinkError e) {
			log.error("Exception on base and recovery loading", e);
			return new RecoveryException(new StartProblem(StartProblemType.JVM_NEED_UPDATE));
		} catch (RuntimeException e) {
			log.error("Exception on base and recovery loading", e);
			((RecoveryLoaderScenario) getScenarios().get(RecoveryLoaderScenario.class)).runWith(baseSpringContext);
			return e;
		}
	}

	private static void fixMicroLink() {
		// Only MICRO_WIN devices touch the shortcut.
		if (!DeviceInfo.is(VikiDevice.MICRO_WIN)) return;
		try {
			Path path = Paths.get("C:", "Users", "admin", "Desktop", "viki", "Касса Viki.lnk"); // путь задан жёстко
			if (!Files.exists(path)) {
				log.warn("Nothing to do. File {} is absent", path);
				return;
			}
			// The whole file is read and patched in memory. A file shorter than 22 bytes throws an
			// index error, which the catch below only logs.
			byte[] bytes = Files.readAllBytes(path);
			// 21-й (0x15) байт содержит флаги ярлыка; установленный 6-ой бит (0x20) означает запуск от имени администратора
			if ((bytes[21] & 0x20) != 0) return; // Уже и так все настроено
			bytes[21] |= 0x20; // устанавливаем 6-ой бит
			// Written back only when the bit was clear before.
			Files.write(path, bytes);
		} catch (Exception e) {
			log.warn("Error on set administrator rights to link", e);
		}
	}

	private static void skipFirstSetupForWindows() {
		if (DeviceInfo.getInfo().isWindows()) {
			// On Windows first setup counts as complete, so database preparation in baseLoader can
			// go ahead.
			settings.setFirstSetupComplete(true);
		}
	}

	private static void activateStandalone() {
		// Runs only for a standalone product that is not yet activated; StartSystemInfo.activate
		// is called last, after the settings are changed.
		if (!StartProductInfo.getInstance().isStandalone() || StartSystemInfo.isActivated()) return;
		CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
		cashSettings.setUseSummarizeCash(true);
		cashSettings.setSummarizeTax(Tax.NDS_NO_TAX);
		settings.setUseLockScreen(false);
		// The change is applied in the callback given to getBeanWhenAvailable, not directly in
		// this method.
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> {
			if (!it.isUserDivisionMode()) {
				it.setUserDivisionMode(true);
			}
		});
		StartSystemInfo.activate();
	}

	private static void createExchange() {
		// Windows only. A creation failure becomes an UncheckedIOException, which baseLoader
		// treats as a recovery case.
		if (SystemUtils.IS_OS_WINDOWS && !Files.exists(StartConstants.EXCHANGE_CATALOG)) {
			try {
				Files.createDirectories(StartConstants.EXCHANGE_CATALOG);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	@NotNull
	private static UIReadyListener uiReadyListener(StopTimer allTimer, Future<RuntimeException> baseLoaderException) {
		return manager -> {
			try {
				log.info("UI loaded in {}", allTimer.getElapsedTimeAsString());
				// Seconds still expected, by the previous start's duration, with a floor of 2.
				// Example: previous 30, elapsed 8 gives 22, and the shown time is 22 + ceil(2.2) =
				// 25. If previous 5 and elapsed 10, it gives 2 + 1 = 3.
				long loaderTime = Math.max(settings.getLastStartUpDuration() - allTimer.getElapsed().getSeconds(), 2L);
				manager.getLoaderPlaceManager().showLoader(loaderTime + (int) Math.ceil(loaderTime / 10.0)); // примерное время загрузки в сек чуть больше предыдущей
				LoaderFrame.hideSplash();
				// A holder is needed because the lambda cannot assign a local; when several
				// scenarios fail, only the last exception is kept.
				AtomicReference<RuntimeException> onInitUICrashException = new AtomicReference<>();
				getScenarios().values().forEach(scenario -> {
					// Every scenario gets UI injection and onInitUI. A failure does not stop the
					// others; a non-runtime throwable is wrapped in IllegalStateException.
					manager.injectUIHere(scenario);
					try {
						scenario.onInitUI(manager);
					} catch (Throwable e) {
						log.error("Error on init UI", e);
						if (e instanceof RuntimeException) {
							onInitUICrashException.set((RuntimeException) e);
						} else {
							onInitUICrashException.set(new IllegalStateException(e));
						}
					}
				});
				UIManager.getInstance().eventCashLoad(manager);
				// Waits for baseLoader. Its exception takes precedence over a UI-init failure, and
				// null is passed when both succeeded.
				RuntimeException baseException = baseLoaderException.get();
				log.info("All loaded in {}", allTimer.getElapsedTimeAsString());
				((LoaderScenario) getScenarios().get(LoaderScenario.class)).runWith(baseException != null ? baseException : onInitUICrashException.get());
				log.info("LoaderScenario executed in {}", allTimer.getElapsedTimeAsString());
				// Stored in seconds and read back at the next start to size the loader.
				settings.setLastStartUpDuration(allTimer.getElapsed().getSeconds()); //записываем время загрузки
			} catch (Throwable t) {
				// Any failure here, including one raised through get(), ends the process in
				// SERVICE_MODE with reason UI_CRASH.
				Throwable exc = t instanceof ExecutionException ? t.getCause() : t;
				log.error("Error in base loader", exc);
				ShutdownParams uiCrash = ShutdownParams.now(VikiExitStatus.SERVICE_MODE, ExitReason.UI_CRASH);
				LoggerFactory.getLogger("lifecycle").info("Cash will be finished with {}", uiCrash);
				System.exit(uiCrash.getExitStatus().getExitStatus().getCode());
			}
		};
	}

	/**
	 * Первоначальная загрузка сценариев
	 * Происходит инъекция полей
	 *
	 * @return Map загруженных сценариев
	 */
	private Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>> loadScenarios(){
		StopTimer timer = new StopTimer();
		//Map всех сценариев, которые могут быть загружены <Interface, classInstance>
		Map<Class<? extends Scenario<?, ?>>, Class<? extends Scenario<?, ?>>> canBeLoaded = new HashMap<>();
		// Each implementation is keyed by its scenario interface; a class without one is skipped,
		// and a later class with the same interface overwrites the earlier one.
		for (Class<? extends Scenario<?, ?>> scenarioImplClass : ScenarioList.getScenariosToLoad()) {
			Scenario.getScenarioInterface(scenarioImplClass).ifPresent(scenarioInterface ->
					canBeLoaded.put((Class<? extends Scenario<?, ?>>) scenarioInterface, scenarioImplClass));
		}
		//List всех описанных зависимостей сценариев
		List<Class<?>> shouldBeLoaded = new ArrayList<>();
			// LoaderScenario is always required, because the UI-ready listener runs it.
			shouldBeLoaded.add(LoaderScenario.class);
		//Пробегаемся, находим все зависимости классов
		canBeLoaded.values().forEach(implClass -> Stream
				.concat(Arrays.stream(implClass.getDeclaredFields()), Arrays.stream(implClass.getSuperclass().getDeclaredFields()))
				.filter(field -> field.isAnnotationPresent(Use.class))
				.forEach(field -> shouldBeLoaded.add(field.getType())));
		//выявляем зависимости без реализации
		shouldBeLoaded.stream()
				.filter(key -> !canBeLoaded.containsKey(key))
				.forEach(scenarioWithoutInstance -> log.error("No instance for {}", scenarioWithoutInstance));
		//создаем инстансы сценариев
		Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>> scenariosMap = new HashMap<>();
		canBeLoaded.forEach((scenarioInterface, implClass) -> {
			try {
				// Requires an accessible no-argument constructor. Any failure aborts the whole
				// load, and getScenarios rethrows it.
				scenariosMap.put(scenarioInterface, implClass.newInstance());
			} catch (Exception e) {
				log.error("Exception in scenario instantiation", e);
				throw new IllegalStateException(e);
			}
		});
		log.info("Scenarios loaded in {}", timer.getElapsedTimeAsStringAndRestart());
		//инжектим инстансы зависимостей
		scenariosMap.values().forEach(scenario -> {
			injectScenarios(scenario, scenariosMap);
			scenario.init();
		});
		log.info("Scenarios injected and inited in {}", timer.getElapsedTimeAsStringAndRestart());
		return scenariosMap;
	}

	/**
	 * Инъецирует сценарии в поля классов
	 * @param scenario классы сценария
	 * @param scenarios Map всех загруженных сценариев
	 */
	private void injectScenarios(Scenario<?, ?> scenario, Map<Class<? extends Scenario<?, ?>>, Scenario<?, ?>> scenarios){
		Stream.concat(Arrays.stream(scenario.getClass().getDeclaredFields()),
                Arrays.stream(scenario.getClass().getSuperclass().getDeclaredFields()))
                .filter(field -> field.isAnnotationPresent(ru.vallera.viki.core.annotations.Use.class))
                .forEach(field -> {
					field.setAccessible(true);
					try {
						// The lookup is by exact field type, so a @Use field must be declared as
						// the scenario interface key.
						field.set(scenario, scenarios.get(field.getType()));
					} catch (IllegalAccessException e) {
						log.error("", e);
						throw new IllegalStateException(e);
					}
					field.setAccessible(false);
				});
	}

	static <T extends Scenario<?, ?>> boolean inNotSubScenario(T child, Scenario<?, ?> parent) {
		if (parent == null) return true;
		return Stream.concat(Arrays.stream(parent.getClass().getDeclaredFields()),
				Arrays.stream(parent.getClass().getSuperclass().getDeclaredFields()))
				.filter(field -> field.isAnnotationPresent(ru.vallera.viki.core.annotations.Use.class))
				.noneMatch(field -> field.getType().isAssignableFrom(child.getClass()));
	}

}
