/*
 * Declares a UI scenario parameterized by load-file settings and a byte-array result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIScenario;

public interface LoadFromUSBScenario extends UIScenario<LoadFromFileParams, byte[]> {
}
