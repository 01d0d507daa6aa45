/*
 * Declares a UI scenario typed on CISInfo and Boolean, with no members.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.start.server.hub.domain.CISInfo;

public interface EnterVeterinaryDataScenario extends UIScenario<CISInfo, Boolean> {
}
