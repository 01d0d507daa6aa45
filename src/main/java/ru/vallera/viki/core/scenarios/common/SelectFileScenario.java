/*
 * Declares a UI scenario parameterized by a list of paths and a single path result.
 */
package ru.vallera.viki.core.scenarios.common;

import java.nio.file.Path;
import java.util.List;

import ru.vallera.viki.core.base.UIScenario;

public interface SelectFileScenario extends UIScenario<List<Path>, Path> {
}
