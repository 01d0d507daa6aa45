/*
 * Scenario type that binds UIScenario to String and VikiBoxInfo and declares nothing more.
 */
package ru.vallera.viki.core.scenarios.settings.viki_box;

import ru.vallera.viki.core.base.UIScenario;
import ru.cynelin.utils.jmnds.viki_box.VikiBoxInfo;

public interface SearchVikiBoxScenario extends UIScenario<String, VikiBoxInfo> {
}
