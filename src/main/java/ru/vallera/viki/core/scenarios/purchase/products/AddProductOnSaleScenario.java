/*
 * Declares no methods and is a distinct type that inherits AddProductScenario's
 * ProductHandler-to-Boolean contract.
 */
package ru.vallera.viki.core.scenarios.purchase.products;

public interface AddProductOnSaleScenario
    extends AddProductScenario
{
}
