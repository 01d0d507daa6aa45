/*
 * UI scenario that takes a waybill and position pair and returns an EditPositionResult; it can
 * also be resumed.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.vallera.viki.core.base.ResumeScenario;
import ru.vallera.viki.core.base.UIScenario;

public interface EdoEditPositionScenario extends UIScenario<EditEdoPositionParams, EditPositionResult>, ResumeScenario {

}
