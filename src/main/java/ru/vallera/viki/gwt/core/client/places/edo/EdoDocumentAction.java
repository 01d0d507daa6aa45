/*
 * Describes one document entry as an Action using only plain values. Title, description, sender,
 * total, document number and three dates are strings, the icon is a fixed IconSkin, and the
 * handler is a BaseAction of any type. Unlike the acceptance entries, nothing here is a
 * VikiClientProperty, so changing a value after construction means calling a setter again. Setters
 * return this for chaining.
 */
package ru.vallera.viki.gwt.core.client.places.edo;

import ru.vallera.viki.gwt.core.client.dialogs.base.Action;
import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;

public class EdoDocumentAction implements Action {
  private String title;
  private String description;
  private BaseAction<?> handler;
  private IconSkin icon;
  private String sender;
  /**
   * Kept as text exactly as supplied; no number parsing or formatting happens here, so the code
   * that shows it decides its presentation.
   */
  private String total;
  /**
   * docDate, processDate and receiveDate are separate strings, and no order between them is
   * enforced.
   */
  private String docDate;
  private String processDate;
  private String docNumber;
  private String receiveDate;

  public String getTitle() {
    return title;
  }

  public EdoDocumentAction setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getDescription() {
    return description;
  }

  public EdoDocumentAction setDescription(String description) {
    this.description = description;
    return this;
  }

  public BaseAction<?> getHandler() {
    return handler;
  }

  public EdoDocumentAction setHandler(BaseAction<?> handler) {
    this.handler = handler;
    return this;
  }

  public IconSkin getIcon() {
    return icon;
  }

  public EdoDocumentAction setIcon(IconSkin icon) {
    this.icon = icon;
    return this;
  }

  public EdoDocumentAction setSender(String sender) {
    this.sender = sender;
    return this;
  }

  public String getSender() {
    return sender;
  }

  public EdoDocumentAction setTotal(String total) {
    this.total = total;
    return this;
  }

  public String getTotal() {
    return total;
  }

  public EdoDocumentAction setDocDate(String docDate) {
    this.docDate = docDate;
    return this;
  }

  public String getDocDate() {
    return docDate;
  }

  public EdoDocumentAction setProcessDate(String processDate) {
    this.processDate = processDate;
    return this;
  }

  public String getProcessDate() {
    return processDate;
  }

  public EdoDocumentAction setDocNumber(String docNumber) {
    this.docNumber = docNumber;
    return this;
  }

  public String getDocNumber() {
    return docNumber;
  }

  public EdoDocumentAction setReceiveDate(String receiveDate) {
    this.receiveDate = receiveDate;
    return this;
  }

  public String getReceiveDate() {
    return receiveDate;
  }
}
