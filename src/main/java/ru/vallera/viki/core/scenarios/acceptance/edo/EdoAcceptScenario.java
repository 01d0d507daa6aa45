/*
 * UI scenario that takes an EDO waybill and returns an EgaisScenarioResult, the same result type
 * that the EDO sub-mode scenarios use.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.scenarios.acceptance.egais.EgaisScenarioResult;
import ru.cynelin.edo.EdoWayBill;

public interface EdoAcceptScenario extends UIScenario<EdoWayBill, EgaisScenarioResult> {

}
