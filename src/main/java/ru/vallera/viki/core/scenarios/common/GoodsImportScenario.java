/*
 * Declares a UI scenario taking a set of file paths, returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import java.nio.file.Path;
import java.util.Set;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface GoodsImportScenario extends UIVoidResultScenario<Set<Path>> {
}
