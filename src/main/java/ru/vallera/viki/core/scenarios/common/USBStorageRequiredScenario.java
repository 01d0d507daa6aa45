/*
 * Declares a UI scenario parameterized by a string and a path that also implements the USB storage
 * event listener interface.
 */
package ru.vallera.viki.core.scenarios.common;

import java.nio.file.Path;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.USBStorageEventListener;

public interface USBStorageRequiredScenario extends UIScenario<String, Path>, USBStorageEventListener {
}
