/*
 * Declares a UI scenario taking a list of file paths and returning no result.
 */
package ru.vallera.viki.core.scenarios.common;

import java.nio.file.Path;
import java.util.List;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface CopyWarrantFilesScenario extends UIVoidResultScenario<List<Path>> {
}
