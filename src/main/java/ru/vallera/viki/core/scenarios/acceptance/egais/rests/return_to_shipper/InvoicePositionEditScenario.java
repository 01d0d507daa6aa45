package ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper;

import ru.vallera.viki.core.scenarios.acceptance.egais.rests.RestsActPositionEditScenario;

/**
 * Сценарий редактирования позиции накладной
 *
 */
public interface InvoicePositionEditScenario extends RestsActPositionEditScenario {
}
