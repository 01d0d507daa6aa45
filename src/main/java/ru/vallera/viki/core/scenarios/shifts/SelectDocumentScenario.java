/*
 * Scenario type binding UIScenario to a Collection of PrintDocumentType and to a single
 * PrintDocumentType, declaring nothing itself.
 */
package ru.vallera.viki.core.scenarios.shifts;

import java.util.Collection;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.touch.scenarios.shifts.PrintDocumentType;

public interface SelectDocumentScenario extends UIScenario<Collection<PrintDocumentType>, PrintDocumentType> {
}
