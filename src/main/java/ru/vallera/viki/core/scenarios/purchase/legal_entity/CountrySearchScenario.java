/*
 * Empty subtype of UIVoidParametersScenario with LegalEntityCitizenship as its type argument; it
 * declares nothing else.
 */
package ru.vallera.viki.core.scenarios.purchase.legal_entity;

import ru.vallera.pos.check.LegalEntityCitizenship;
import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface CountrySearchScenario
        extends UIVoidParametersScenario<LegalEntityCitizenship> {
}
