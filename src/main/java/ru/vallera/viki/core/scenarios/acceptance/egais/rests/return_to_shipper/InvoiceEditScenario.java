package ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActEditScenario;

/**
 * Сценарий редактирования накладной
 *
 */
public interface InvoiceEditScenario extends RestsActEditScenario {
}
