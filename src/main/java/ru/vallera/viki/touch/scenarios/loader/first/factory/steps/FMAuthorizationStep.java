/*
 * Authorizes the fiscal module during factory setup. It first obtains an activation key through
 * the factory configuration. It reuses the plugin held in FM15, or loads and starts one on FM15's
 * port. It then authorizes with the current time, factory number and the product's fiscal model.
 * For products built without an FN it verifies that no FN is present, and finally activates the
 * key. Every exception is rethrown wrapped in a RuntimeException.
 */
package ru.vallera.viki.touch.scenarios.loader.first.factory.steps;

import java.util.Collections;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.fiscalprinter.FiscalPrinterPlugin;
import ru.vallera.pos.fiscalprinter.StartPrinterDevice;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.VikiProduct;
import ru.vallera.viki.factory.data.entities.FNObject;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.utils.time.Now;

/**
 * Авторизация фискального модуля
 */
public class FMAuthorizationStep extends AbstractStep {
	private static final Logger log = LoggerFactory.getLogger(FMAuthorizationStep.class);

	public FMAuthorizationStep() {
		super("Авторизация фискального модуля");
	}

	@Override public boolean isAvailable(StepResult previousStepResult) {
		return DeviceInfo.getInfo().hasPrinter();
	}

	@Override
	public StepResult subAction(StepResult previousStepResult) {
		return authorize(previousStepResult);
	}

	private StepResult authorize(StepResult result) {
		try {
			String key = result.getFactoryConfiguration().requestActivationKey(result);
			// The key is requested first, so no device work happens without one.
			if (key == null) throw new FiscalPrinterException("Дримкас-ключ не получен от 1С");
			FiscalPrinterPlugin plugin = result.getFM15().getPlugin();

			// Only the port stored in FM15 is tried when a new plugin must be loaded.
			if (plugin == null) {
				PluginsLoader<FiscalPrinterPlugin> printDeviceLoader = new PluginsLoader<>(Constants.FISCAL_PRINTER);
				plugin = printDeviceLoader.loadPlugin(Constants.VIKI_PRINT);
				StartPrinterDevice device = plugin.getAvailableDevice(Collections.singletonList(result.getFM15().getPort()));
				if (device == null)
					throw new FiscalPrinterException("Фискальный модуль не подключен");
				plugin.startDevice(device.onFactoryStart(), true);
				// Storing the plugin back in FM15 also refreshes its authorized flag, factory
				// number and model for later steps.
				result.getFM15().setPlugin(plugin);
			}
			VikiProduct product = result.getProduct();
			plugin.authorize(Now.localDateTime(), result.getFactoryNumber(), product.getFiscalModel());
			if (result.isWithoutFN()) {
				// Asterisks are removed and an empty result becomes null; for example "***"
				// becomes "" and then null, meaning no FN.
				String fnNumber = StringUtils.trimToNull(StringUtils.remove(plugin.getInfo().getFnNumber(), '*'));
				FNObject fn = FNObject.ofNumber(fnNumber);
				// Falls back to a generic label when the number is not recognised.
				String fnDescription = fn != null
						? fn.getDescription()
						: "ФН";
				// A present FN stops the step before key activation, asking the operator to
				// disconnect it and repeat.
				if (fnNumber != null)
					throw new FiscalPrinterException(String.format("В\u00A0устройстве\u00A0%s присутствует\n%s №\u00A0%s\nОтключите ФН и нажмите ПОВТОРИТЬ",
							product.getName(), fnDescription, fnNumber));
			}
			plugin.keyActivation(key);
			log.info("Дримкас-ключ активирован при производстве");
			return result;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
