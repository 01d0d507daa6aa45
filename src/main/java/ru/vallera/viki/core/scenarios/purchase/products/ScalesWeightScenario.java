/*
 * Joins a UI scenario from InputWeightParams to WeightResult with ScalesEventListener, so
 * implementations must satisfy both contracts.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.core.events.ScalesEventListener;

public interface ScalesWeightScenario
    extends UIScenario<InputWeightParams, WeightResult>, ScalesEventListener
{
}
