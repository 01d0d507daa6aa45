/*
 * Per-product-type hooks called for one check position: print preparation, admin command
 * permission, and a limits check before the subtotal.
 */
package ru.vallera.pos.catalog;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Check;
import ru.vallera.pos.products.limits.ProductLimitsChecker;

public interface ProductPlugin extends ProductLimitsChecker {
	public void preparePrintCheck(Check check, PositionEntity position);
	public boolean canUseAdminCommand(PositionEntity position);
	public boolean checkProductsLimitsBeforeSubTotal(PositionEntity position);
}
