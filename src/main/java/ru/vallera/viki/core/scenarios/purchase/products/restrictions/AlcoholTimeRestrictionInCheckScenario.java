/*
 * Void-parameters UI scenario over Boolean. Its isAllowToSale calls run() and falls back to false
 * through orElse.
 */
package ru.vallera.viki.core.scenarios.purchase.products.restrictions;

import ru.vallera.viki.core.base.UIVoidParametersScenario;

public interface AlcoholTimeRestrictionInCheckScenario extends UIVoidParametersScenario<Boolean> {

    default boolean isAllowToSale() {
        return run().orElse(false);
    }

}
