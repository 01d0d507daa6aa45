/*
 * A void UI scenario that declares nothing beyond UIVoidScenario.
 */
package ru.vallera.viki.core.scenarios.settings.kkt;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface SearchWiFiPrinterScenario extends UIVoidScenario {

}
