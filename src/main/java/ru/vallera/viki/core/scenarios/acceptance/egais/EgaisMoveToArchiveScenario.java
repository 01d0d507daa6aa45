package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Перенос накладной ЕГАИС в архив; результат true - перенесена
 */
public interface EgaisMoveToArchiveScenario extends UIScenario<EgaisWayBill, Boolean> {
}
