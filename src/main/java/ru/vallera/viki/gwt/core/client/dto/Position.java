/*
 * Serializable purchase line item holding an id, a display number, quantity as text, price, parent
 * id, discount data and display flags. Discount names accumulate through addDiscountName, and
 * getDiscountName turns them into one stamp string for display. The discount sum and the
 * hasDiscount flag are set separately and are not derived from the names.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class Position implements Serializable {
	
	/**
	 * Boxed, so the display number can be absent (null) even though id is a primitive.
	 */
	private Long number;
	/**
	 * Quantity is kept as text, not as a number, and toString leaves it out when null.
	 */
	private String count;
	private long price;
	private long id;
	/**
	 * Defaults to true; setHasPrice(false) is needed to mark a position without a price.
	 */
	private boolean hasPrice = true;
	private boolean hasDiscount;
	private String advertise;
	private String name;
	private long parentId;
	// Названия всех применённых скидок
	private List<String> discountNames = new ArrayList<>();
	private long discountSum;
	private boolean alert;
	private String description;
	
	public String getCount() {
		return count;
	}
	
	public void setCount(String count) {
		this.count = count;
	}
	
	public long getPrice() {
		return price;
	}
	
	public void setPrice(long price) {
		this.price = price;
	}
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setHasPrice(boolean hasPrice) {
		this.hasPrice = hasPrice;
	}
	
	public boolean hasPrice() {
		return hasPrice;
	}
	
	public String getAdvertise() {
		return advertise;
	}
	
	public void setAdvertise(String advertise) {
		this.advertise = advertise;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public long getParentId() {
		return parentId;
	}

	public Position setParentId(long parentId) {
		this.parentId = parentId;
		return this;
	}

	// Получить штамп скидки. Выводит все примененные скидки так: 
	// null, если нет скидок
	// ИЛИ
	// "Сумма со скидкой Скидка1" если скидка всего одна
	// ИЛИ
	// "Сумма со скидкой
    //     •  Скидка1
    //     •  Скидка2
    //     •  Скидка3"
	public String getDiscountName() {
		// An empty list gives null, so callers can tell there is no stamp to show.
		if (discountNames.size() == 0) {
			return null;
		}
		if (discountNames.size() == 1) {
			return "Сумма со скидкой " + discountNames.get(0);
		}
		// With several names, each goes on its own line after the header line, indented with four
		// spaces and a bullet plus a non-breaking space so the bullet cannot wrap apart from the
		// name. For example, names A and B give the header, a newline, "    • A", a newline, "
		// • B".
		return "Сумма со скидкой\n" + discountNames.stream().map(s -> "    •\u00A0" + s).collect(Collectors.joining("\n"));
	}

	/**
	 * Appends without checking for duplicates or null; adding the same name twice lists it twice
	 * in the stamp.
	 */
	public void addDiscountName(String discountName) {
		discountNames.add(discountName);
	}

	public long getDiscountSum() {
		return discountSum;
	}

	public Position setDiscountSum(long discountSum) {
		this.discountSum = discountSum;
		return this;
	}

	public void setNumber(Long number) {
		this.number = number;
	}
	
	public Long getNumber() {
		return number;
	}
	
	public void setHasDiscount(boolean hasDiscount) {
		this.hasDiscount = hasDiscount;
	}
	
	public boolean hasDiscount() {
		return hasDiscount;
	}

	/**
	 * Leaves out count and advertise when they are null; description does not appear at all.
	 */
	@Override
	public String toString() {
		return "Position{" +
				"number=" + number +
				(count != null ? ", count='" + count + '\'' : "") +
				", price=" + price +
				", id=" + id +
				", hasPrice=" + hasPrice +
				", hasDiscount=" + hasDiscount +
				(advertise != null ? ", advertise='" + advertise + '\'' : "") +
				", name='" + name + '\'' +
				", parentId=" + parentId +
				(discountNames != null ? ", discountNames='" + Arrays.toString(discountNames.toArray()) + '\'' : "") +
				", discountSum=" + discountSum +
				", alert=" + alert +
				'}';
	}

	public void setAlert(boolean alert) {
		this.alert = alert;
	}

	public boolean isAlert() {
		return alert;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
