/*
 * Declares ExportCRPTScenario as a member-less UIVoidScenario, without a RequiredRights
 * annotation.
 */
package ru.vallera.viki.core.scenarios.settings.edo;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface ExportCRPTScenario extends UIVoidScenario {
}
