/*
 * Declares a scenario parameterized by a file path and a byte-array result.
 */
package ru.vallera.viki.core.scenarios.common;

import java.nio.file.Path;

import ru.vallera.viki.core.base.Scenario;

public interface ReadFromFileScenario extends Scenario<Path, byte[]> {
}
