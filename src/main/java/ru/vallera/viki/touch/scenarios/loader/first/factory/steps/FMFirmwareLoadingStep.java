/*
 * Flashes the production BIOS onto a fiscal module previously found running its diagnostic BIOS.
 * subAction downloads the KSL flasher and the BIOS for the product's barcode, flashes them on the
 * stored FM15 port while reporting progress, waits, then removes the downloaded files.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.factory.FactoryModule;
import ru.vallera.viki.touch.scenarios.loader.UpdateFirmwareScenarioImpl;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class FMFirmwareLoadingStep extends AbstractStep
{
	private static final Logger log = LoggerFactory.getLogger(FMFirmwareLoadingStep.class);

	public FMFirmwareLoadingStep()
	{
		super("Прошивка BIOS фискального модуля");
	}

	@Override
	public boolean isAvailable(final StepResult previousStepResult)
	{
		// Runs only when FM15 was marked diagnostic by an earlier result.
		return DeviceInfo.getInfo().hasPrinter() && previousStepResult.getFM15().isDiagnostic();
	}

	@Override
	public StepResult subAction(final StepResult result)
	{
		try
		{
			log.info("Downloading KSL");
			final Path pathToKSL = result.getFactoryConfiguration().downloadKSLFile();
			log.info("Downloading BIOS");
			final Path pathToBIOS = result.getFactoryConfiguration().downloadBiosFile(result.getProduct().getBarcode());
			log.info("Flashing BIOS");
			FactoryModule.flashBIOS(pathToKSL, pathToBIOS, result.getFM15().getPort(),
				s -> UpdateFirmwareScenarioImpl.showFlashProgress(s, getProgress()::setProgress));
			// Cleanup runs only after a successful flash; if flashing throws, the downloaded files
			// stay. The BIOS file's parent directory goes last and deletion errors are ignored.
			ThreadUtils.sleep(5000);
			try {
				Files.deleteIfExists(pathToKSL);
				Files.deleteIfExists(pathToBIOS);
				Files.deleteIfExists(pathToBIOS.getParent());
			} catch (final Exception ignored) {

			}
		}
		catch (final Exception e)
		{
			// Every failure surfaces as a FactoryStepException carrying the original message.
			throw new FactoryStepException(e.getMessage(), e);
		}
		return result;
	}

	@Override
	public StepResult mergeResult(final StepResult previousStepResult, final StepResult stepResult)
	{
		return previousStepResult;
	}
}
