/*
 * Declares a UI scenario taking a Boolean parameter and returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface BackupRestoreBaseScenario extends UIVoidResultScenario<Boolean> {
}
