/*
 * Starts the fiscal module through the VIKI_PRINT plugin after its BIOS has been flashed, retrying
 * on the stored FM15 port until it answers or 10 seconds pass, then stores the started plugin in
 * the result.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.time.Duration;
import java.util.Collections;

import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.StartPrinterDevice;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.touch.scenarios.loader.first.factory.FactoryStepException;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.utils.time.Timer;

public class FMStartAfterFirmwareFlashingStep extends AbstractStep
{
	public FMStartAfterFirmwareFlashingStep()
	{
		super("Запуск фискального модуля после прошивки");
	}

	@Override
	public boolean isAvailable(final StepResult previousStepResult)
	{
		return DeviceInfo.getInfo().hasPrinter() && previousStepResult.getFM15().isDiagnostic();
	}

	@Override
	public StepResult subAction(final StepResult result)
	{
		try
		{
			final PluginsLoader<FiscalPrinterPlugin> pluginsLoader = new PluginsLoader<>(Constants.FISCAL_PRINTER);
			final FiscalPrinterPlugin plugin = pluginsLoader.loadPlugin(Constants.VIKI_PRINT);
			final Timer waitForFM = Timer.of(Duration.ofSeconds(10));
			// Checks once, then sleeps 500 ms before retrying, so about twenty attempts fit in the
			// window.
			while (waitForFM.isNotExpired())
			{
				final StartPrinterDevice availableDevice = plugin.getAvailableDevice(Collections.singletonList(result.getFM15().getPort()));
				if (availableDevice != null)
				{
					plugin.startDevice(availableDevice.onFactoryStart(), true);
					result.getFM15().setPlugin(plugin);
					return result;
				}
				Thread.sleep(500);
			}
		}
		catch (Exception e)
		{
			// Any exception, including an interrupt during the sleep, is replaced by a
			// FactoryStepException with only its message; the cause is not attached.
			throw new FactoryStepException(e.getMessage(), false);
		}
		// Reached only when the timer expires without a device.
		throw new FactoryStepException("Устройство не найдено после прошивки", false);
	}

	@Override
	public StepResult mergeResult(final StepResult previousStepResult, final StepResult stepResult)
	{
		return previousStepResult;
	}
}
