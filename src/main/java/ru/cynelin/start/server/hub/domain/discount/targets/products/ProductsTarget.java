/*
 * A Target whose data carries a list of Product entries, chosen through TargetType.PRODUCTS.
 */
package ru.cynelin.start.server.hub.domain.discount.targets.products;

import java.util.List;

import ru.cynelin.start.server.hub.domain.discount.targets.Target;

public class ProductsTarget extends Target
{
	private List<Product> products;

	public List<Product> getProducts()
	{
		return products;
	}
}
