/*
 * Adds a product in packaging mode by flagging the handler as packaging and passing it to the
 * general add-product scenario.
 */
package ru.vallera.viki.touch.scenarios.purchase.packaging;

import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.packaging.AddProductPackagingScenario;
import ru.vallera.viki.core.scenarios.purchase.products.AddProductScenario;
import ru.vallera.viki.product.ProductHandler;

public class AddProductPackagingScenarioImpl implements AddProductPackagingScenario {

    @Use private AddProductScenario addProduct;

    @Override
    public Boolean execute(ProductHandler product) {

        // An empty scenario result counts as a failed addition and returns false.
        return addProduct.runWith(product.setPackaging(true)).orElse(false);
    }
}
