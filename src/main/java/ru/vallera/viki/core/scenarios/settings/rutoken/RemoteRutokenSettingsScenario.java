/*
 * Declares the remote Rutoken settings scenario, combining UIVoidScenario with the common settings
 * contract and carrying no rights annotation.
 */
package ru.vallera.viki.core.scenarios.settings.rutoken;

import ru.vallera.viki.core.base.UIVoidScenario;
import ru.vallera.viki.core.scenarios.about.CommonSettingsScenario;

public interface RemoteRutokenSettingsScenario extends UIVoidScenario, CommonSettingsScenario { }
