/*
 * Carries the data for a shift open/close banner to a GWT client: the banner type, its text, extra
 * text, the button's look and an optional image. It implements GWT's IsSerializable so it can
 * travel over GWT RPC. Most setters return this, so a banner can be built in one chained
 * expression such as new ShiftBannerInfo(type, text).setButtonText(...).setButtonColor(...).
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * Информация для баннера открытия/закрытия смены
 */
public class ShiftBannerInfo implements IsSerializable {

  /** Тип баннера */
  private BannerType type;

  /** Текст баннера */
  private String description;

  /** Доп текст с момента открытия смены */
  private String additionalText;

  /** Доп стиль для кнопки. Например, можно задать отступ между кнопкой и блоком с доп текстом */
  private String additionalStyle;

  /** Цвет кнопки */
  private String buttonColor;

  /** Текст кнопки */
  private String buttonText;

  /** Цвет текста на кнопке */
  private String buttonTextColor;

  /** Картинка */
  private ImageContent imageContent;

  /**
   * No-argument constructor, which GWT RPC serialization needs to rebuild the object; every field
   * starts as null.
   */
  public ShiftBannerInfo() {
  }

  /**
   * Sets only type and description; the button, style, extra text and image fields stay null until
   * their setters are called.
   */
  public ShiftBannerInfo(BannerType type, String description) {
    this.type = type;
    this.description = description;
  }

  public ShiftBannerInfo setType(BannerType type) {
    this.type = type;
    return this;
  }

  public BannerType getType() {
    return type;
  }

  public String getAdditionalText() {
    return additionalText;
  }

  public ShiftBannerInfo setAdditionalText(String additionalText) {
    this.additionalText = additionalText;
    return this;
  }

  @Override
  public String toString() {
    // Prints only the banner type and calls type.name(), so type must be set before this runs or a
    // NullPointerException follows.
    return "ShiftBannerInfo{" +
      "type=" + type.name() +
      '}';
  }

  public ShiftBannerInfo setAdditionalStyle(final String additionalStyle) {
    this.additionalStyle = additionalStyle;
    return this;
  }

  public String getAdditionalStyle() {
    return additionalStyle;
  }

  public String getDescription() {
    return description;
  }

  public ShiftBannerInfo setDescription(final String description) {
    this.description = description;
    return this;
  }

  public String getButtonText() {
    return buttonText;
  }

  public ShiftBannerInfo setButtonText(final String buttonText) {
    this.buttonText = buttonText;
    return this;
  }

  public ImageContent getImageContent() {
    return imageContent;
  }

  /**
   * Unlike the other setters this returns void, so it cannot sit inside a setter chain.
   */
  public void setImageContent(final ImageContent imageContent) {
    this.imageContent = imageContent;
  }

  public String getButtonColor() {
    return buttonColor;
  }

  public ShiftBannerInfo setButtonColor(final String buttonColor) {
    this.buttonColor = buttonColor;
    return this;
  }

  public String getButtonTextColor() {
    return buttonTextColor;
  }

  public ShiftBannerInfo setButtonTextColor(final String buttonTextColor) {
    this.buttonTextColor = buttonTextColor;
    return this;
  }

}
