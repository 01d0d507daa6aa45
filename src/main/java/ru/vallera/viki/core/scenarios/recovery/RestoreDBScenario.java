/*
 * UI scenario typed by a Path; setSilent returns a RestoreDBScenario, so calls can chain.
 */
package ru.vallera.viki.core.scenarios.recovery;

import java.nio.file.Path;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface RestoreDBScenario extends UIVoidResultScenario<Path> {

    RestoreDBScenario setSilent();

}
