package ru.vallera.viki.core.scenarios.acceptance.egais.rests.return_to_shipper;

import ru.vallera.pos.egais.rests.EgaisProducer;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Сценарий выбора организации
 *
 */
public interface OrganizationScenario extends UIScenario<EgaisProducer, EgaisProducer> {
}
