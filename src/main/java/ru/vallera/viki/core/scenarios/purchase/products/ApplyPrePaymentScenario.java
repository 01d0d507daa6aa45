/*
 * Declares no methods and is a distinct type that inherits the UIVoidScenario contract unchanged.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

import ru.vallera.viki.core.base.UIVoidScenario;

public interface ApplyPrePaymentScenario
    extends UIVoidScenario
{
}
