package ru.vallera.viki.core.scenarios.acceptance.egais;

import ru.vallera.pos.egais.EgaisWayBill;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Запрос на отмену проведения накладной ЕГАИС; результат true - запрос отправлен
 */
public interface EgaisRepealScenario extends UIScenario<EgaisWayBill, Boolean> {
}
