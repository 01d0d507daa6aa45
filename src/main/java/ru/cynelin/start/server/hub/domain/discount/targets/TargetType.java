/*
 * Maps each target kind to the Target subclass its data is built into; PRODUCTS maps to
 * ProductsTarget.
 */
package ru.cynelin.start.server.hub.domain.discount.targets;

import ru.cynelin.start.server.hub.domain.discount.targets.products.ProductsTarget;

public enum TargetType
{
	PRODUCTS(ProductsTarget.class);

	private final Class<? extends Target> dataClass;

	TargetType(Class<? extends Target> dataClass)
	{
		this.dataClass = dataClass;
	}

	public Class<? extends Target> getDataClass()
	{
		return dataClass;
	}
}
