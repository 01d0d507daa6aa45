/*
 * Server model of one document row. It holds a name, quantities, units, excises, barcodes, a
 * waybill date and number, and a combined style string, each kept as a property that
 * createClientAction registers with the shadow. Quantities are kept both as BigDecimal values and
 * as display strings, with "—" shown for an empty amount. refreshStyle rebuilds the style string
 * from the selection flag and two suppliers, and the setters that change those inputs call it. The
 * identity keys the row in the document entity's map, and the number orders it in the sorted list.
 */
package ru.vallera.viki.gwt.entities.acceptance;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.gwt.core.client.places.acceptance.EgaisDocumentPositionAction;
import ru.vallera.viki.gwt.entities.HasAction;
import ru.vallera.viki.gwt.entities.ServerAction;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.VikiStringProperty;
import ru.cynelin.utils.formatters.Pattern;

public class EgaisDocumentPositionItem
		implements ServerAction<EgaisDocumentPositionAction>, HasAction {
	private final String identity;
	private final VikiProperty<String> measureUnit = VikiStringProperty.of("");
	private final VikiProperty<String> measureUnitRest = VikiStringProperty.of("");
	private final VikiProperty<String> name = VikiStringProperty.of("");
	private final VikiProperty<String> hint = VikiStringProperty.of("");
	private final VikiProperty<String> excises = VikiStringProperty.of("");
	private final VikiProperty<String> quantityProperty = VikiStringProperty.of("");
	private final VikiProperty<String> realQuantityProperty = VikiStringProperty.of("");
	private final VikiProperty<String> barcode = VikiStringProperty.of("");
	private final VikiProperty<String> additionalBarcode = VikiStringProperty.of("");
	private final VikiProperty<String> additionalStyleName = VikiStringProperty.of("");
	private final VikiProperty<String> icon = VikiStringProperty.of(null);
	private final VikiProperty<String> ttnDate = VikiStringProperty.of(null);
	private final VikiProperty<String> ttnNumber = VikiStringProperty.of(null);
	private final VikiProperty<String> barcodeHint = VikiStringProperty.of("");
	/**
	 * Both suppliers are called on every refreshStyle, never cached, so the style reflects what
	 * they return at that moment.
	 */
	private Supplier<Boolean> alertSupplier = () -> false;
	private Supplier<Boolean> wrongSupplier = () -> false;
	private BigDecimal realQuantity;
	private BigDecimal quantity;
	private int number;
	private boolean select;
	/**
	 * Because the default is a no-op rather than null, createClientAction registers a handler
	 * unless setAction(null) was called.
	 */
	private Runnable action = () -> {};
	private boolean nattn = false;

	public EgaisDocumentPositionItem(
			String name,
			BigDecimal quantity,
			BigDecimal realQuantity,
			String excises,
			String measureUnit,
			String measureUnitRest,
			String identity,
			String hint,
			Supplier<Boolean> alertSupplier
	) {
		this.realQuantity = realQuantity;
		this.quantity = quantity;
		this.identity = identity;
		this.alertSupplier = alertSupplier;

		this.name.set(name);
		this.hint.set(hint);
		// Only an amount equal to zero shows as "—" here. compareTo ignores scale, so 0.00 counts
		// as zero. quantity must be non-null.
		quantityProperty.set((quantity.compareTo(BigDecimal.ZERO) == 0) ? "—" : BigDecimalConverter.toString(quantity));
		this.measureUnit.set(measureUnit);
		this.measureUnitRest.set(measureUnitRest);
		realQuantityProperty.set((realQuantity.compareTo(BigDecimal.ZERO) == 0) ? "—" : BigDecimalConverter.toString(realQuantity));
		// A null excises string is shown as "—".
		this.excises.set(StringUtils.defaultString(excises, "—"));
		// Computes the initial style from the supplied alert supplier and the default wrong
		// supplier.
		refreshStyle();
	}

	/**
	 * Builds a waybill row: only name, date, number and identity are set. The quantities stay null
	 * and refreshStyle is not called, so the style stays "". ttnDate must be non-null.
	 */
	public EgaisDocumentPositionItem(String shipper, LocalDate ttnDate, String ttnNumber, String wbRegID) {
		this.identity = wbRegID;
		name.set(shipper);
		this.ttnDate.set(ttnDate.format(Pattern.DDMMYYYY_dots.formatter()));
		this.ttnNumber.set(ttnNumber);
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public EgaisDocumentPositionItem(
			String name,
			BigDecimal quantity,
			BigDecimal realQuantity,
			String excises,
			String measureUnit,
			String identity,
			String hint
	) {
		// Uses measureUnit for both unit fields, and an alert supplier that always returns false.
		this(name, quantity, realQuantity, excises, measureUnit, measureUnit, identity, hint, () -> false);
	}

	@Override
	public EgaisDocumentPositionAction createClientAction(Shadow shadow) {
		// number is sent as a plain string and nattn as a plain boolean, so later setNumber or
		// setNattn calls reach only actions built afterward. The other fields go as registered
		// properties.
		EgaisDocumentPositionAction action = new EgaisDocumentPositionAction()
				.setName(shadow.registerClientProperty(name))
				.setHint(shadow.registerClientProperty(hint))
				.setMeasureUnit(shadow.registerClientProperty(measureUnit))
				.setMeasureUnitRest(shadow.registerClientProperty(measureUnitRest))
				.setBarcodeHint(shadow.registerClientProperty(barcodeHint))
				.setQuantity(shadow.registerClientProperty(quantityProperty))
				.setRealQuantity(shadow.registerClientProperty(realQuantityProperty))
				.setExcises(shadow.registerClientProperty(excises))
				.setBarcode(shadow.registerClientProperty(barcode))
				.setAdditionalBarcode(shadow.registerClientProperty(additionalBarcode))
				.setAdditionalStyleName(shadow.registerClientProperty(additionalStyleName))
				.setTtnDate(shadow.registerClientProperty(ttnDate))
				.setTtnNumber(shadow.registerClientProperty(ttnNumber))
				.setIdentity(identity)
				.setNumber(String.valueOf(number))
				.setIcon(shadow.registerClientProperty(icon))
				.setNattn(nattn);
		// A handler is registered only when an action is set. Clearing it with setAction(null)
		// leaves the client action with no handler.
		if (getOnAction() != null) {
			action.setHandler(shadow.registerSimpleAction(this));
		}
		return action;
	}

	@Override
	public Runnable getOnAction() {
		return action;
	}

	public EgaisDocumentPositionItem setAction(Runnable action) {
		this.action = action;
		return this;
	}

	public void setRealQuantity(BigDecimal realQuantity) {
		this.realQuantity = realQuantity;
		// Positive values are formatted, and zero or negative values show "—". Example: -1 shows
		// "—". realQuantity must be non-null.
		realQuantityProperty.set((realQuantity.compareTo(BigDecimal.ZERO) > 0) ? BigDecimalConverter.toString(realQuantity) : "—");
		refreshStyle();
	}

	public void setExcises(String excises) {
		this.excises.set(StringUtils.defaultString(excises, "—"));
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
		// Same rule as setRealQuantity: only amounts above zero are formatted, otherwise "—" is
		// shown. quantity must be non-null.
		quantityProperty.set((quantity.compareTo(BigDecimal.ZERO) > 0) ? BigDecimalConverter.toString(quantity) : "—");
		refreshStyle();
	}

	public void setName(String name) {
		this.name.set(name);
		// The style is recomputed after a rename, so the suppliers are re-read.
		refreshStyle();
	}

	public EgaisDocumentPositionItem setAlertSupplier(Supplier<Boolean> alertSupplier) {
		this.alertSupplier = alertSupplier;
		refreshStyle();
		return this;
	}

	public void select() {
		select = true;
		refreshStyle();
	}

	public void deselect() {
		select = false;
		refreshStyle();
	}

	public boolean isSelected() {
		return select;
	}

	public void refreshStyle() {
		// Example: selected, with alert true and wrong false, gives "selected -alert". Not
		// selected, with only wrong true, gives " -wrong" with a leading space. None of the three
		// gives "".
		additionalStyleName.set(((select) ? "selected" : "") +
								((alertSupplier.get()) ? " -alert" : "") +
								((wrongSupplier.get()) ? " -wrong" : "")
							   );
	}

	public EgaisDocumentPositionItem setBarcode(String barcode) {
		this.barcode.set(barcode);
		return this;
	}

	public String getBarcode() {
		return barcode.get();
	}

	public String getName() {
		return name.get();
	}

	public String getIdentity() {
		return identity;
	}

	public int getNumber() {
		return number;
	}

	/**
	 * Changes the order in EgaisDocumentEntity.getDocumentItems, but does not refresh the style.
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	public BigDecimal getRealQuantity() {
		return realQuantity;
	}

	public EgaisDocumentPositionItem setWrongSupplier(Supplier<Boolean> wrongSupplier) {
		this.wrongSupplier = wrongSupplier;
		refreshStyle();
		return this;
	}

	public EgaisDocumentPositionItem setAdditionalBarcode(String additionalBarcode) {
		this.additionalBarcode.set(additionalBarcode);
		return this;
	}

	public void setMeasureUnit(String measureUnit) {
		this.measureUnit.set(measureUnit);
	}

	public void setBarcodeHint(String barcodeHint) {
		this.barcodeHint.set(barcodeHint);
	}

	public void setHint(String hint) {
		this.hint.set(hint);
	}

	public String getHint() {
		return hint.get();
	}

	public EgaisDocumentPositionItem setIcon(String icon) {
		this.icon.set(icon);
		return this;
	}

	public EgaisDocumentPositionItem setNattn(boolean nattn) {
		this.nattn = nattn;
		return this;
	}
}
