/*
 * Marker interface extending UIVoidScenario without adding members.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface VacuumDataBaseScenario extends UIVoidScenario {

}
