/*
 * Runs the terminal's start-up steps in a fixed order. It logs the OS and JVM, sets the HTTPS
 * protocol list, and deletes JVM crash logs from the working directory. It then applies the
 * configured screen brightness, builds and refreshes a Spring context over the given base context,
 * and syncs the file system through the script service. On Windows it also adjusts USB power
 * settings in the registry. The services arrive through bundle callbacks registered in init.
 * Failures are wrapped in ScenarioException, except an UnsatisfiedLinkError, which is rethrown
 * bare; onFinishWithError passes other failures to the panic scenario.
 */
package ru.vallera.viki.touch.scenarios.loader;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.io.FileFilter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.GenericApplicationContext;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ScenarioException;
import ru.vallera.viki.core.scenarios.common.PanicScenario;
import ru.vallera.viki.core.scenarios.loader.SystemLoaderScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.spring.VikiApplicationContext;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.commandline.CommandLineService;
import ru.cynelin.start.services.script.CashScriptService;

public class SystemLoaderScenarioImpl implements SystemLoaderScenario {
	private static final Logger log = LoggerFactory.getLogger(SystemLoaderScenarioImpl.class);
	@Use
	private PanicScenario panicScenario;
	private CashScriptService cashScriptService;
	private CommandLineService commandLineService;
	/**
	 * Registry key whose Attributes value the first branch of disableSelectiveSuspendUSBPorts
	 * reads and writes; its last two path segments are the same GUIDs used in
	 * DISABLE_PROPERTY_CMD.
	 */
	private static final String REGISTRY_POWER_ATTRIBUTES_PATH = "SYSTEM\\CurrentControlSet\\Control\\Power\\PowerSettings\\2a737441-1930-4402-8d77-b2bebba308a3\\48e6b7a6-50f5-4782-a5d4-53bb8f07e226";
	private static final String REGISTRY_USB_ATTRIBUTES_PATH = "SYSTEM\\CurrentControlSet\\Services\\USB";
	/**
	 * The %s is filled with AC or DC, giving powercfg /SETACVALUEINDEX or /SETDCVALUEINDEX on the
	 * current scheme, each setting the value to 0.
	 */
	private static final String DISABLE_PROPERTY_CMD = "powercfg /SET%sVALUEINDEX SCHEME_CURRENT 2a737441-1930-4402-8d77-b2bebba308a3 48e6b7a6-50f5-4782-a5d4-53bb8f07e226 0";

	@Override
	public void init() {
		// The callbacks fill these fields whenever the beans become available, so they stay null
		// until then; executeWith and disableSelectiveSuspendUSBPorts need both to be set by the
		// time they run.
		VikiBundleManager.getBeanWhenAvailable(CashScriptService.class, obj -> cashScriptService = obj);
		VikiBundleManager.getBeanWhenAvailable(CommandLineService.class, obj -> commandLineService = obj);
	}

	@Override
	public void executeWith(GenericApplicationContext baseContext) {
		try {
			log.info("OS: {} {}", SystemUtils.OS_NAME, SystemUtils.OS_ARCH);
			log.info("JAVA_VERSION: {} {}", SystemUtils.JAVA_VM_NAME, SystemUtils.JAVA_VERSION);

			// Set as a JVM-wide system property, so it applies to the HTTPS connections opened
			// after this point that consult it.
			System.setProperty("https.protocols", "TLSv1,TLSv1.1,TLSv1.2");

			deleteDumpFiles();

			initBrightness();

			initSpring(baseContext);

			// Runs only after initSpring succeeds and uses the script service delivered by the
			// callback registered in init.
			cashScriptService.syncFileSystem();

			disableSelectiveSuspendUSBPorts();
		} catch(Exception e) {
			// A native library load failure can reach here as an IllegalStateException wrapping an
			// UnsatisfiedLinkError; that error is rethrown unwrapped instead of being turned into
			// a ScenarioException.
			if(e.getCause() instanceof IllegalStateException && e.getCause().getCause() instanceof UnsatisfiedLinkError) {
				throw (UnsatisfiedLinkError) e.getCause().getCause();
			}

			throw ScenarioException.wrap(e);
		}
	}

	private void deleteDumpFiles() {
		final FileFilter filter = new WildcardFileFilter("hs_err_pid*.log");
		// Depth 1 yields the working directory itself plus its direct children. The regular-file
		// filter drops the directory entry, and deleteQuietly skips files it cannot remove. Any
		// walk error is only logged, so start-up continues.
		try (Stream<Path> files = Files.walk(Paths.get("."), 1)) {
			files
				.filter(Files::isRegularFile)
				.map(Path::toFile)
				.filter(filter::accept)
				.forEach(FileUtils::deleteQuietly);
		} catch (Exception e) {
			log.warn("Can't delete java error dump files. Exception is {}", e.getMessage());
		}
	}

	private void initBrightness() {
		if (DeviceInfo.getInfo().canChangeBrightness()) {
			Path brightnessFile = DeviceInfo.getInfo().getBrightnessPath();
			String brightness = SettingsManager.getSettings(StartSettings.class).getBrightness();
			try {
				// An empty file yields the default 255, so the file is rewritten unless the
				// setting is also 255. For example, a file holding 200 with a setting of 128 gets
				// 128 written, while equal values leave the file untouched.
				String current = FileUtils.readLines(
					brightnessFile.toFile(),
					StandardCharsets.UTF_8
				).stream().findFirst().orElse("255");

				if(!StringUtils.equals(current, brightness)) {
					FileUtils.writeStringToFile(
						brightnessFile.toFile(),
						brightness,
						StandardCharsets.UTF_8
					);
				}
			} catch(Exception e) {
				// Read or write failures are only logged, so a brightness problem never stops
				// start-up.
				log.warn("Can't set brightness to {}. {}.message is «{}»", brightness, e.getClass().getSimpleName(), e.getMessage());
			}
		}
	}

	@Override
	public void onFinishWithError(ScenarioException e) {
		// Matches executeWith: a native link error goes back to the caller, while every other
		// failure is handed to the panic scenario.
		if(e.getCause() instanceof UnsatisfiedLinkError) {
			throw (UnsatisfiedLinkError) e.getCause();
		}
		panicScenario.runWith(e);
	}

	private void initSpring(GenericApplicationContext baseContext) {
		VikiApplicationContext ctx = new VikiApplicationContext(baseContext);

		Set<String> springProfiles = SettingsManager.getSettings(StartSettings.class).getSpringProfiles();
		// An empty profile set leaves the context on its default profiles. Profiles are set before
		// load and refresh so that profile-specific bean definitions are selected during refresh.
		if(!springProfiles.isEmpty()) {
			ctx.getEnvironment().setActiveProfiles(springProfiles.toArray(new String[0]));
			log.info("Spring active profiles: {}", Arrays.toString(ctx.getEnvironment().getActiveProfiles()));
		}

		ctx.load("spring/modules.xml");
		ctx.refresh();
	}

	//Устанавливаем параметр ничего не делать для USB портов
	private void disableSelectiveSuspendUSBPorts() {
		// On other operating systems the whole method does nothing.
		if(!SystemUtils.IS_OS_WINDOWS) return;

		// If Attributes is missing or not 2, this run only writes 2 and skips powercfg; the
		// powercfg commands run on a later start, once Attributes already reads 2. A
		// CommandLineException from powercfg and any other failure, such as a registry write
		// error, are logged with different messages and do not end the method.
		try {
			// Делаем настройку электропитания USB видимой, а если она уже видима - отключаем её через powercfg
			if (!Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_POWER_ATTRIBUTES_PATH, "Attributes")
				|| Advapi32Util.registryGetIntValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_POWER_ATTRIBUTES_PATH, "Attributes") != 0x2) {
				Advapi32Util.registrySetIntValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_POWER_ATTRIBUTES_PATH,
					"Attributes", 0x2);
			} else {
				// The AC and DC value indexes are set by separate commands, each with the same
				// second argument.
				commandLineService.execCommand(String.format(DISABLE_PROPERTY_CMD, "AC"), 1000L);
				commandLineService.execCommand(String.format(DISABLE_PROPERTY_CMD, "DC"), 1000L);
				log.info("To Off USB Selective Suspend Setting");
			}
		} catch (CommandLineException e) {
			log.warn("Can't to Off USB Selective Suspend Setting. {}.message = {}", e.getClass().getSimpleName(), e.getMessage());
		}  catch (Exception e) {
			log.warn("Can't update registry value {}={}. {}.message = {}", REGISTRY_POWER_ATTRIBUTES_PATH, 0x2, e.getClass().getSimpleName(), e.getMessage());
		}

		// Выставляем параметр отключения селективного бездействия USB
		if (!Advapi32Util.registryKeyExists(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_USB_ATTRIBUTES_PATH)) {
			// A missing USB key is created first so the value write below has a key to go into;
			// failure here is only logged.
			try {
				Advapi32Util.registryCreateKey(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_USB_ATTRIBUTES_PATH);
			} catch (Exception e) {
				log.warn("Can't update registry key {}. {}.message = {}", REGISTRY_USB_ATTRIBUTES_PATH, e.getClass().getSimpleName(), e.getMessage());
			}
		}
		// The value is written only when it is missing or differs from 1, so a start that finds 1
		// already in place makes no registry write; write failures are only logged.
		if (!Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_USB_ATTRIBUTES_PATH, "DisableSelectiveSuspend")
			|| Advapi32Util.registryGetIntValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_USB_ATTRIBUTES_PATH, "DisableSelectiveSuspend") != 0x1) {
			try {
				Advapi32Util.registrySetIntValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_USB_ATTRIBUTES_PATH,
					"DisableSelectiveSuspend", 0x1);
			} catch (Exception e) {
				log.warn("Can't update registry value {}={}. {}.message = {}", REGISTRY_USB_ATTRIBUTES_PATH, 0x1, e.getClass().getSimpleName(), e.getMessage());
			}
		}
	}
}
