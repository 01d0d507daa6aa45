/*
 * Turns one line of an EGAIS waybill, an EGAIS rests act or an EDO waybill into a hub invoice
 * position, with one constructor for each source. Quantities are kept as Double and money as Long
 * hundredths, and a field stays null when its source value is null. equals looks only at product,
 * price and tax, so InvoiceRequestData can find a matching line and add this one's sums and excise
 * codes into it through the setters.
 */
package ru.cynelin.start.server.hub.domain.documents.invoice;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nullable;

import ru.vallera.pos.egais.EgaisWayBillPosition;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.cynelin.edo.EdoPackageBarcode;
import ru.cynelin.edo.EdoWayBillPosition;
import ru.cynelin.start.catalog.Tax;
import ru.cynelin.start.server.hub.domain.ProductData;
import ru.cynelin.start.server.hub.domain.ProductDataFactory;

public class InvoicePosition
{
	private final ProductData        product;
	/**
	 * Quantity as stated in the document; amount holds the received quantity, which the EGAIS
	 * waybill constructor reads from a separate real-quantity value.
	 */
	private       Double             waybillAmount;
	private       Double             amount;
	/**
	 * Unit price and line total in hundredths, e.g. 37.50 becomes 3750; longValue drops finer
	 * digits, so 12.345 becomes 1234.
	 */
	private       Long               price;
	private       Long               total;
	/**
	 * Null when the source has no producer or its producer has no registration id.
	 */
	@Nullable
	private       Producer           producer;
	private final Collection<String> excises;
	private       String             form1;
	private       String             form2;

	/**
	 * Only the EDO constructor sets taxSum and tax; for EGAIS lines tax stays null, so equals then
	 * matches on product and price alone.
	 */
	private Double taxSum;
	private Tax    tax;

	public InvoicePosition(EgaisWayBillPosition position)
	{
		product = ProductDataFactory.INSTANCE.createDataFromWaybillPosition(position);

		waybillAmount = Optional.ofNullable(position.getQuantity())
				.map(BigDecimal::doubleValue)
				.orElse(null);

		if (position.getRealQuantity() != null)
		{
			amount = position.getRealQuantity().doubleValue();
		}
		if (position.getPrice() != null)
		{
			price = position.getPrice().movePointRight(2).longValue();
		}
		// Example: price 37.50 times real quantity 2.000 gives 75.00000, stored as 7500; left null
		// if either value is missing.
		if (position.getPrice() != null && position.getRealQuantity() != null)
		{
			total = position.getPrice().multiply(position.getRealQuantity()).movePointRight(2).longValue();
		}
		form1 = position.getInformARegId();
		form2 = position.getInformBRegId();
		// The producer is built first and dropped afterwards, so one without a registration id
		// counts the same as none.
		producer = new Producer(position.getProducer());
		if (producer.getRegId() == null)
		{
			producer = null;
		}

		// Scanned excise barcodes win; the declared ones are used only when nothing was scanned.
		excises = position.getScannedExciseBarcodes().isEmpty() ? position.getExciseBarcodes() : position.getScannedExciseBarcodes();
	}

	public InvoicePosition(EgaisRestsActPosition position)
	{
		product = ProductDataFactory.INSTANCE.createDataFromRestActPosition(position);

		waybillAmount = Optional.ofNullable(position.getQuantity())
				.map(BigDecimal::doubleValue)
				.orElse(null);

		// Both waybillAmount and amount read the act's quantity, so they start out equal.
		if (position.getQuantity() != null)
		{
			amount = position.getQuantity().doubleValue();
		}
		if (position.getPrice() != null)
		{
			price = position.getPrice().movePointRight(2).longValue();
		}
		if (position.getPrice() != null && position.getQuantity() != null)
		{
			total = position.getPrice().multiply(position.getQuantity()).movePointRight(2).longValue();
		}

		producer = new Producer(position.getProducer());
		if (producer.getRegId() == null)
		{
			producer = null;
		}

		form1 = position.getInformF1RegId();
		form2 = position.getInformF2RegId();
		excises = position.getExciseBarcodes();
	}

	public InvoicePosition(EdoWayBillPosition position)
	{
		product = ProductDataFactory.INSTANCE.createDataFromEdoWaybillPosition(position);

		waybillAmount = Optional.ofNullable(position.getQuantity())
				.map(BigDecimal::doubleValue)
				.orElse(null);

		if (position.getRealQuantity() != null)
		{
			amount = position.getRealQuantity().doubleValue();
		}
		if (position.getPrice() != null)
		{
			price = position.getPrice().movePointRight(2).longValue();
		}
		// Here the total comes from the line's cost rather than from price times quantity.
		if (position.getCost() != null)
		{
			total = position.getCost().movePointRight(2).longValue();
		}

		taxSum = Optional.ofNullable(position.getTaxSum()).map(BigDecimal::doubleValue).orElse(null);
		tax = position.getTax();

		// Excise and package barcodes go into one Set, so a code in both lists is kept once; EDO
		// lines get no producer or form ids.
		excises = Stream.concat(position.getExciseBarcodes().stream(),
						position.getPackageBarcodes().stream().map(EdoPackageBarcode::getBarcode))
				.collect(Collectors.toSet());
	}

	public Double getWaybillAmount()
	{
		return waybillAmount;
	}

	public InvoicePosition setWaybillAmount(Double waybillAmount)
	{
		this.waybillAmount = waybillAmount;

		return this;
	}

	public Double getAmount()
	{
		return amount;
	}

	public InvoicePosition setAmount(Double amount)
	{
		this.amount = amount;

		return this;
	}

	public Long getTotal()
	{
		return total;
	}

	public InvoicePosition setTotal(Long total)
	{
		this.total = total;

		return this;
	}

	public Double getTaxSum()
	{
		return taxSum;
	}

	public void setTaxSum(Double taxSum)
	{
		this.taxSum = taxSum;
	}

	public ProductData getProduct()
	{
		return product;
	}

	public Collection<String> getExcises()
	{
		return excises;
	}

	public String getForm1()
	{
		return form1;
	}

	public InvoicePosition setForm1(String form1)
	{
		this.form1 = form1;

		return this;
	}

	public String getForm2()
	{
		return form2;
	}

	public InvoicePosition setForm2(String form2)
	{
		this.form2 = form2;

		return this;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}
		InvoicePosition that = (InvoicePosition) o;
		return Objects.equals(product, that.product) &&
				Objects.equals(price, that.price) &&
				Objects.equals(tax, that.tax);
	}

}
