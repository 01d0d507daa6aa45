/*
 * Describes one position row as an Action. Most displayed values are VikiClientProperty strings,
 * so they can be updated after the row is built: quantity, name, barcodes, hint, measure units,
 * excises, icon, style name and the ttn fields. By contrast, identity and number are fixed strings
 * and nattn is a plain flag. Setters return this for chaining and store references without
 * checking them. compareTo orders rows by identity alone and ignores every other field.
 */
package ru.vallera.viki.gwt.core.client.places.acceptance;

import ru.vallera.viki.gwt.core.client.dialogs.base.Action;
import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class EgaisDocumentPositionAction implements Action, Comparable<EgaisDocumentPositionAction> {
  private VikiClientProperty<String> quantity;
  private VikiClientProperty<String> name;
  private VikiClientProperty<String> hint;
  /**
   * Kept separate from quantity; the two properties are set and read independently, and nothing
   * here compares them.
   */
  private VikiClientProperty<String> realQuantity;
  private VikiClientProperty<String> barcode;
  private VikiClientProperty<String> additionalBarcode;
  /**
   * Holds a style name as a value, not an applied style; applying it is left to the code that
   * reads the property.
   */
  private VikiClientProperty<String> additionalStyleName;
  private VikiClientProperty<String> excises;
  private VikiClientProperty<String> icon;
  private VikiClientProperty<String> ttnDate;
  private VikiClientProperty<String> ttnNumber;
  /**
   * The wildcard lets a BaseAction of any type parameter be attached; the row only stores it.
   */
  private BaseAction<?> handler;
  /**
   * This is the only field compareTo looks at. When it is null, the row compares equal to every
   * other row.
   */
  private String identity;
  private String number;
  private VikiClientProperty<String> measureUnit;
  private VikiClientProperty<String> measureUnitRest;
  private VikiClientProperty<String> barcodeHint;
  /**
   * Plain boolean that stays false until setNattn is called; unlike the displayed values it is not
   * a property.
   */
  private boolean nattn;

  public VikiClientProperty<String> getRealQuantity() {
    return realQuantity;
  }

  public EgaisDocumentPositionAction setRealQuantity(VikiClientProperty<String> realQuantity) {
    this.realQuantity = realQuantity;
    return this;
  }

  public VikiClientProperty<String> getBarcode() {
    return barcode;
  }

  public EgaisDocumentPositionAction setBarcode(VikiClientProperty<String> barcode) {
    this.barcode = barcode;
    return this;
  }

  public VikiClientProperty<String> getAdditionalBarcode() {
    return additionalBarcode;
  }

  /**
   * Writes additionalBarcode, not barcode, despite the parameter name; the two fields are
   * independent.
   */
  public EgaisDocumentPositionAction setAdditionalBarcode(VikiClientProperty<String> barcode) {
    this.additionalBarcode = barcode;
    return this;
  }

  public VikiClientProperty<String> getAdditionalStyleName() {
    return additionalStyleName;
  }

  public EgaisDocumentPositionAction setAdditionalStyleName(VikiClientProperty<String> additionalStyleName) {
    this.additionalStyleName = additionalStyleName;
    return this;
  }

  public BaseAction<?> getHandler() {
    return handler;
  }

  public EgaisDocumentPositionAction setHandler(BaseAction<?> handler) {
    this.handler = handler;
    return this;
  }

  public String getIdentity() {
    return identity;
  }

  public EgaisDocumentPositionAction setIdentity(String identity) {
    this.identity = identity;
    return this;
  }

  public String getNumber() {
    return number;
  }

  public EgaisDocumentPositionAction setNumber(String number) {
    this.number = number;
    return this;
  }

  public VikiClientProperty<String> getMeasureUnit() {
    return measureUnit;
  }

  public EgaisDocumentPositionAction setMeasureUnit(VikiClientProperty<String> measureUnit) {
    this.measureUnit = measureUnit;
    return this;
  }

  public VikiClientProperty<String> getMeasureUnitRest() {
    return measureUnitRest;
  }

  public EgaisDocumentPositionAction setMeasureUnitRest(VikiClientProperty<String> measureUnitRest) {
    this.measureUnitRest = measureUnitRest;
    return this;
  }

  public VikiClientProperty<String> getBarcodeHint() {
    return barcodeHint;
  }

  public EgaisDocumentPositionAction setBarcodeHint(VikiClientProperty<String> barcodeHint) {
    this.barcodeHint = barcodeHint;
    return this;
  }

  public VikiClientProperty<String> getHint() {
    return hint;
  }

  public EgaisDocumentPositionAction setHint(VikiClientProperty<String> hint) {
    this.hint = hint;
    return this;
  }

  public VikiClientProperty<String> getName() {
    return name;
  }

  public EgaisDocumentPositionAction setName(VikiClientProperty<String> name) {
    this.name = name;
    return this;
  }

  public VikiClientProperty<String> getQuantity() {
    return quantity;
  }

  public EgaisDocumentPositionAction setQuantity(VikiClientProperty<String> quantity) {
    this.quantity = quantity;
    return this;
  }

  public EgaisDocumentPositionAction setExcises(VikiClientProperty<String> excises) {
    this.excises = excises;
    return this;
  }

  public VikiClientProperty<String> getExcises() {
    return excises;
  }

  public EgaisDocumentPositionAction setIcon(VikiClientProperty<String> icon) {
    this.icon = icon;
    return this;
  }

  public VikiClientProperty<String> getIcon() {
    return icon;
  }

  @Override
  public int compareTo(EgaisDocumentPositionAction other) {
    // String.compareTo is lexicographic, so identity "10" sorts before "9" because '1' is less
    // than '9'. The result is 0 if this row's identity is null, if the other row is null, or if
    // the other row's identity is null, so such rows count as equal to any row.
    if (identity != null) {
      return other == null || other.getIdentity() == null ? 0 : identity.compareTo(other.getIdentity());
    } else
      return 0;
  }

  /**
   * Kept as a string property; no date parsing happens here.
   */
  public VikiClientProperty<String> getTtnDate() {
    return ttnDate;
  }

  public EgaisDocumentPositionAction setTtnDate(VikiClientProperty<String> ttnDate) {
    this.ttnDate = ttnDate;
    return this;
  }

  public VikiClientProperty<String> getTtnNumber() {
    return ttnNumber;
  }

  public EgaisDocumentPositionAction setTtnNumber(VikiClientProperty<String> ttnNumber) {
    this.ttnNumber = ttnNumber;
    return this;
  }

  public boolean isNattn() {
    return nattn;
  }

  public EgaisDocumentPositionAction setNattn(boolean nattn) {
    this.nattn = nattn;
    return this;
  }
}
