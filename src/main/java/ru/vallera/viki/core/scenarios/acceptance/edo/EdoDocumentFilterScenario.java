/*
 * UI scenario whose only type argument is EdoDocumentFilter; it declares no members of its own.
 */
package ru.vallera.viki.core.scenarios.acceptance.edo;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface EdoDocumentFilterScenario extends UIVoidParametersScenario<EdoDocumentFilter> {

}
