/*
 * Declares a void-result UI scenario typed on CRPTReportData, with no members of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.products.marked;

import ru.vallera.viki.core.base.UIVoidResultScenario;
import ru.cynelin.server.crpt.CRPTReportData;

public interface SaveCRPTReportScenario extends UIVoidResultScenario<CRPTReportData> {
}
