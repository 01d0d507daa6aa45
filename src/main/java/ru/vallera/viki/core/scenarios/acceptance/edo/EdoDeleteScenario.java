/*
 * UI scenario taking an EDO waybill and returning a Boolean; it has no members of its own.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.edo.EdoWayBill;

public interface EdoDeleteScenario extends UIScenario<EdoWayBill, Boolean> {

}
