/*
 * Holds one product reference, exposed only through getRemId.
 */
package ru.cynelin.start.server.hub.domain.discount.targets.products;

public class Product
{
	private String remId;

	public String getRemId()
	{
		return remId;
	}
}
