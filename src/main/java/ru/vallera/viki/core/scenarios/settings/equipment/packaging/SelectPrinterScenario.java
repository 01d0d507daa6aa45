/*
 * Declares a scenario taking SelectPrinterScenarioParameter and returning a DefaultPrintService.
 */
package ru.vallera.viki.core.scenarios.settings.equipment.packaging;

import ru.vallera.pos.settings.packaging.DefaultPrintService;
import ru.vallera.viki.core.base.UIScenario;

public interface SelectPrinterScenario extends UIScenario<SelectPrinterScenarioParameter, DefaultPrintService> {}
