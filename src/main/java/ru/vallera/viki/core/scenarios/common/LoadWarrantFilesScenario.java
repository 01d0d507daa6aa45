/*
 * Declares a UI scenario taking load-file settings and returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface LoadWarrantFilesScenario extends UIVoidResultScenario<LoadFromFileParams> {
}
