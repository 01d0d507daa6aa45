/*
 * Finds the fiscal module on the terminal's serial ports, either running a diagnostic BIOS or as a
 * normal printer started through the VIKI_PRINT plugin. subAction builds a port list, checks every
 * port for the diagnostic BIOS first and, only if none answers, loads the plugin and starts the
 * device it finds; the outcome is stored in the result's FM15 record, which mergeResult copies
 * forward.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jssc.SerialPortList;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.StartPrinterDevice;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.factory.FactoryModule;
import ru.cynelin.start.configuration.Constants;

public class FMDiscoveryStep extends AbstractStep
{
	public FMDiscoveryStep()
	{
		super("Обнаружение фискального модуля");
	}

	@Override
	public boolean isAvailable(final StepResult previousStepResult)
	{
		return DeviceInfo.getInfo().hasPrinter();
	}

	@Override
	public StepResult subAction(final StepResult result)
	{
		final FiscalPrinterPlugin printerPlugin;
		try
		{
			final List<String> availablePorts = getAvailablePorts(result.getDeviceInfo().getPrinterSerialPort());
			final String fm15Port = tryToFindDiagnosticBiosFM(availablePorts);
			// A diagnostic-BIOS hit marks FM15 as diagnostic and returns without loading any
			// plugin.
			if (fm15Port != null)
			{
				result.getFM15().setPort(fm15Port);
				result.getFM15().setDiagnostic(true);
				return result;
			}
			printerPlugin = loadPrinter(availablePorts);
		}
		catch (final Throwable e)
		{
			throw new RuntimeException(e);
		}
		// Any throwable above is wrapped in a RuntimeException; a null plugin means no device
		// answered, giving the "device not found" error.
		if (printerPlugin == null)
		{
			throw new RuntimeException("Устройство не найдено");
		}
		result.getFM15().setPlugin(printerPlugin);
		return result;
	}

	private String tryToFindDiagnosticBiosFM(final List<String> availablePorts)
	{
		for (final String availablePort : availablePorts)
		{
			if (FactoryModule.findDiagnosticBiosFM(availablePort))
			{
				return availablePort;
			}
		}
		return null;
	}

	private FiscalPrinterPlugin loadPrinter(final List<String> availablePorts) throws FiscalPrinterException
	{
		final PluginsLoader<FiscalPrinterPlugin> pluginsLoader = new PluginsLoader<>(Constants.FISCAL_PRINTER);
		final FiscalPrinterPlugin viki = pluginsLoader.loadPlugin(Constants.VIKI_PRINT);
		// The plugin picks the device among the same ports; null here makes subAction fail.
		final StartPrinterDevice availableDevice = viki.getAvailableDevice(availablePorts);
		if (availableDevice == null)
		{
			return null;
		}
		viki.startDevice(availableDevice.onFactoryStart(), true);
		return viki;
	}

	private List<String> getAvailablePorts(final String printerSerialPort)
	{
		// Drops /dev/ttyUSB ports; the comparator returns -1 only when the first argument is the
		// configured printer port, otherwise 0.
		return Stream.of(SerialPortList.getPortNames())
			.filter(port -> !StringUtils.startsWithIgnoreCase(port, "/dev/ttyUSB"))
			.sorted((port1, port2) -> port1.equals(printerSerialPort) ? -1 : 0)
			.collect(Collectors.toList());
	}

	@Override
	public StepResult mergeResult(final StepResult previousStepResult, final StepResult stepResult)
	{
		return previousStepResult.setFM15(stepResult.getFM15());
	}
}
