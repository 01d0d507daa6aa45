/*
 * Describes a simple dialog: an image or image content, a style, caption, description, information
 * text, an optional amount, checkbox text and an extra CSS class. The setters for caption,
 * description, information and amount also stamp each part with a value from a shared counter. The
 * *Order getters expose those values, so the order of those setter calls can be read back. Image
 * defaults to BAD, style to ALERT, and the other fields start null or 0.
 */
package ru.vallera.viki.gwt.core.client.dto;

import java.util.Optional;

public class SimpleDialogInfo extends Info {

  private DialogImage image = DialogImage.BAD;

  private ImageContent imageContent;

  private String description;

  private String caption;

  private DialogStyle style = DialogStyle.ALERT;

  private Long amount;

  private String information;

  private int descriptionOrder;

  private int captionOrder;

  private int informationOrder;

  private int amountOrder;

  /**
   * Next order value to hand out; it starts at 0 and grows by one on each call to the four ordered
   * setters.
   */
  private int orderCounter;

  private String checkBoxText = null;

  private String additionalStyle;

  public SimpleDialogInfo setImage(final DialogImage image) {
    this.image = image;
    return this;
  }

  public DialogStyle getStyle() {
    return style;
  }

  public SimpleDialogInfo setStyle(final DialogStyle style) {
    this.style = style;
    return this;
  }

  public DialogImage getImage() {
    return image;
  }

  public String getDescription() {
    return description;
  }

  public String getCaption() {
    return caption;
  }

  public SimpleDialogInfo setAmount(final long amount) {
    // Takes the current counter value and then increments it. Example: setCaption, setDescription,
    // setAmount gives orders 0, 1 and 2. A part that is never set keeps order 0, and calling a
    // setter again gives its part a new, higher order.
    this.amountOrder = orderCounter++;
    this.amount = amount;

    return this;
  }

  public SimpleDialogInfo setCaption(final String caption) {
    this.captionOrder = orderCounter++;
    this.caption = caption;
    return this;
  }

  public SimpleDialogInfo setDescription(final String description) {
    this.descriptionOrder = orderCounter++;
    this.description = description;
    return this;
  }

  public SimpleDialogInfo setInformation(final String information) {
    this.informationOrder = orderCounter++;
    this.information = information;
    return this;
  }

  public Long getAmount() {
    return amount;
  }

  public String getInformation() {
    return information;
  }

  public int getDescriptionOrder() {
    return descriptionOrder;
  }

  public int getCaptionOrder() {
    return captionOrder;
  }

  public int getInformationOrder() {
    return informationOrder;
  }

  public int getAmountOrder() {
    return amountOrder;
  }

  public ImageContent getImageContent() {
    return imageContent;
  }

  public SimpleDialogInfo setImageContent(final ImageContent imageContent) {
    this.imageContent = imageContent;
    return this;
  }

  @Override
  public String toString() {
    // When imageContent is set, its own toString takes the place of the image field; caption,
    // description, information and amount appear only when non-null.
    return "SimpleDialogInfo{" +
      Optional.ofNullable(imageContent).map(ImageContent::toString).orElse("image=" + image) +
      (caption != null ? ", caption='" + caption + '\'' : "") +
      (description != null ? ", description='" + description + '\'' : "") +
      (information != null ? ", information='" + information + '\'' : "") +
      (amount != null ? ", amount=" + amount : "") +
      ", style=" + style +
      '}';
  }

  public String getCheckBoxText() {
    return checkBoxText;
  }

  public SimpleDialogInfo setCheckBoxText(final String checkBoxText) {
    this.checkBoxText = checkBoxText;
    return this;
  }

  /**
   * CSS-class дополнительно для обстартки.
   */
  public String getAdditionalStyle() {
    return additionalStyle;
  }

  public SimpleDialogInfo setAdditionalStyle(final String additionalStyle) {
    this.additionalStyle = additionalStyle;
    return this;
  }

}
