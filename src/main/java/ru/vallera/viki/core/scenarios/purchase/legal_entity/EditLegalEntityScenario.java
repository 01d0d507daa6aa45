/*
 * Empty subtype of UIVoidResultScenario parameterised with EditLegalEntityParams.
 */
package ru.vallera.viki.core.scenarios.purchase.legal_entity;

import ru.vallera.viki.core.base.UIVoidResultScenario;

public interface EditLegalEntityScenario
		extends UIVoidResultScenario<EditLegalEntityParams> {
}
