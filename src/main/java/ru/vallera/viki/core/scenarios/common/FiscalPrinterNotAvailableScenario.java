/*
 * Declares a UI scenario taking an optional fiscal printer status, which may be empty, and
 * returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import java.util.Optional;

import ru.vallera.pos.fiscalprinter.datastruct.state.StatusFP;
import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface FiscalPrinterNotAvailableScenario extends UIVoidResultScenario<Optional<StatusFP>> {
}
