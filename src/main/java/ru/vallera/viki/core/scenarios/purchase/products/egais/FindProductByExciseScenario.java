/*
 * Declares a UI scenario typed on String and ProductEntity, with no members of its own.
 */
package ru.vallera.viki.core.scenarios.purchase.products.egais;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;

public interface FindProductByExciseScenario extends UIScenario<String, ProductEntity> {
}
