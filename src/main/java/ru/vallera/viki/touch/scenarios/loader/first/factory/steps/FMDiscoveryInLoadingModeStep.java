/*
 * Probes the printer's serial port for a fiscal module in firmware loading mode and, if one
 * answers, flashes a diagnostic BIOS onto it. subAction stops the COM proxy and driver services,
 * checks the one expected port via tryToFindFMInLoadingMode, then hands the flasher and image
 * paths to flashDiagBIOS, which flashes and polls for the diagnostic BIOS.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.factory.DeviceState;
import ru.vallera.viki.factory.FactoryModule;
import ru.vallera.viki.factory.assembly.fm.FMCOMConnector;
import ru.vallera.viki.factory.assembly.fm.FMConnector;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.cynelin.start.configuration.DebugUtils;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.start.services.comproxy.ComProxyService;
import ru.cynelin.start.services.driver.VikiDriverService;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.time.Timer;

public class FMDiscoveryInLoadingModeStep extends AbstractStep
{
	private static final Logger log = LoggerFactory.getLogger(FMDiscoveryInLoadingModeStep.class);

	public FMDiscoveryInLoadingModeStep()
	{
		super("Обнаружение ФМ в режиме прошивки");
	}

	/**
	 * Depends only on whether the device has a printer.
	 */
	@Override
	public boolean isAvailable(final StepResult previousStepResult)
	{
		return DeviceInfo.getInfo().hasPrinter();
	}

	private void stopServices()
	{
		VikiBundleManager.getBeanOptional(ComProxyService.class).ifPresent(ComProxyService::stop);
		VikiBundleManager.getBeanOptional(VikiDriverService.class).ifPresent(VikiDriverService::stop);
	}

	@Override
	public StepResult subAction(final StepResult result)
	{
		stopServices();
		// Only one port is probed: the printer serial port from device info, or COM4 in develop
		// mode.
		String mostlyExpectedPort = result.getDeviceInfo().getPrinterSerialPort();
		if (DebugUtils.isDevelopMode())
		{
			mostlyExpectedPort = "COM4";
		}

		final String fm15Port = tryToFindFMInLoadingMode(Collections.singletonList(mostlyExpectedPort));
		// If no port is in firmware mode the result comes back untouched; any flashing failure
		// becomes a FactoryStepException.
		if (fm15Port != null)
		{
			try
			{
				Path path = Paths.get("restore", "tmp_factory");
				Path kslPath = path.resolve("ksl.bin");
				Path diagPath = path.resolve("diag.bin");
				// On Windows the images come from D:/test instead of restore/tmp_factory.
				if (SystemUtils.IS_OS_WINDOWS)
				{
					final Path basePath = Paths.get("D:", "test");
					kslPath = basePath.resolve("ksl.exe");
					diagPath = basePath.resolve("DiagFM15.bin");
				}
				flashDiagBIOS(kslPath, diagPath, fm15Port);
			}
			catch (Exception e)
			{
				throw new FactoryStepException("Не удалось прошить диагностический BIOS", e);
			}
		}
		return result;
	}

	private void flashDiagBIOS(final Path kslPath, final Path diagPath, final String fm15Port)
	{
		// On Linux the flasher is made executable first; a chmod failure is only logged and
		// flashing continues.
		if (SystemUtils.IS_OS_LINUX)
		{
			VikiBundleManager.getBeanOptional(CommandLine.class).ifPresent(cmd -> {
				try
				{
					cmd.execCommand("chmod 777 " + kslPath.toAbsolutePath(), 1000);
				}
				catch (CommandLineException e)
				{
					log.warn("Can't set rights 777 to {}. {}.Message is '{}'", kslPath.toAbsolutePath(), e.getClass().getSimpleName(), e.getMessage());
				}
			});
		}

		FactoryModule.flashBIOS(kslPath, diagPath, fm15Port);
		// Polls every 500 ms for up to 5 seconds; if the diagnostic BIOS never appears the method
		// still returns normally.
		final Timer waitForFM = Timer.of(Duration.ofSeconds(5));
		while (waitForFM.isNotExpired()) {
			ThreadUtils.sleep(500);
			if (FactoryModule.findDiagnosticBiosFM(fm15Port)) {
				return;
			}
		}
	}

	/**
	 * Files go before the directory, since deleting a non-empty directory fails; all errors are
	 * swallowed.
	 */
	public static void deleteTempFiles() {
		final var path = Paths.get("restore", "tmp_factory");
		deleteFileSilent(path.resolve("ksl.bin"));
		deleteFileSilent(path.resolve("diag.bin"));
		deleteFileSilent(path);
	}

	private static void deleteFileSilent(final Path path) {
		try {
			Files.deleteIfExists(path);
		} catch (final Exception ignored) {
		}
	}

	/**
	 * Returns the first port reporting DeviceState.FIRMWARE, or null; each connector closes before
	 * moving on, and a port that throws is logged and skipped.
	 */
	private String tryToFindFMInLoadingMode(final List<String> availablePorts)
	{
		for (final String availablePort : availablePorts)
		{
			log.info("Find FM in loading mode on {} port", availablePort);
			try (FMConnector connector = new FMCOMConnector(availablePort))
			{
				if (FactoryModule.checkDeviceMode(connector) == DeviceState.FIRMWARE)
				{
					return availablePort;
				}
			}
			catch (Exception e)
			{
				log.error("Error on finding fm in loading mode", e);
			}
		}
		return null;
	}

	/**
	 * stepResult is discarded; the previous result passes on unchanged.
	 */
	@Override
	public StepResult mergeResult(final StepResult previousStepResult, final StepResult stepResult)
	{
		return previousStepResult;
	}
}
