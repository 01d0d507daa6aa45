/*
 * UI scenario parameterised by an EDO waybill, declared as a void-result scenario with no members.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.cynelin.edo.EdoWayBill;

public interface SaveWaybillsErrorsScenario extends UIVoidResultScenario<EdoWayBill> {

}
