/*
 * Declares a UI scenario type specialised to a catalog search result.
 */
package ru.vallera.viki.core.scenarios.common;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface CatalogSearchScenario extends UIVoidParametersScenario<CatalogSearchResult> {
}
