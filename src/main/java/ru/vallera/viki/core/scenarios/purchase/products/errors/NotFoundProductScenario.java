package ru.vallera.viki.core.scenarios.purchase.products.errors;

import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.viki.core.base.UIScenario;

/**
 * Declares a UI scenario typed on NotFoundProductParams and ProductEntity, with no members of its
 * own.
 */
public interface NotFoundProductScenario extends UIScenario<NotFoundProductParams, ProductEntity> {
}
