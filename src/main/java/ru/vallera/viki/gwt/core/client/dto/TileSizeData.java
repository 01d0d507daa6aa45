/*
 * Tile size and font settings with two derived values: the thumb line height for product tiles and
 * for group tiles, each computed as the height minus a name-area height. getExtraStyle turns the
 * name row count into a style suffix.
 */
package ru.vallera.viki.gwt.core.client.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.StringJoiner;

public class TileSizeData implements IsSerializable, Serializable {

  private static final long serialVersionUID = -1920033055234971331L;

  private double width;

  private double height;

  private double nameHeight;

  private int nameRowsCount;

  private int nameFontSize;

  private int thumbFontSize;

  private int thumbFontSizeGroup;

  private int nameHeightGroup;

  public TileSizeData() {
    // Arguments follow the constructor's parameter order, not the field order: width 152, height
    // 152, nameHeight 56, nameRowsCount 2, thumbFontSize 56, nameFontSize 56, nameHeightGroup 60,
    // thumbFontSizeGroup 120.
    this(152, 152, 56, 2, 56, 56, 60, 120);
  }

  /**
   * Данные по размерам тайла
   */
  public TileSizeData(double width,
                      double height,
                      double nameHeight,
                      int nameRowsCount,
                      int thumbFontSize,
                      int nameFontSize,
                      int nameHeightGroup,
                      int thumbFontSizeGroup) {
    this.width = width;
    this.height = height;
    this.nameHeight = nameHeight;
    this.nameRowsCount = nameRowsCount;
    this.thumbFontSize = thumbFontSize;
    this.nameFontSize = nameFontSize;
    this.nameHeightGroup = nameHeightGroup;
    this.thumbFontSizeGroup = thumbFontSizeGroup;
  }

  public double getThumbLineHeight() {
    // With the defaults this is 152 - 56 = 96. There is no clamping, so a nameHeight above height
    // gives a negative value.
    return height - nameHeight;
  }

  public double getThumbLineHeightGroup() {
    // Uses the group name height instead; with the defaults, 152 - 60 = 92.
    return height - nameHeightGroup;
  }

  public double getWidth() {
    return width;
  }

  public void setWidth(double width) {
    this.width = width;
  }

  public double getHeight() {
    return height;
  }

  public void setHeight(double height) {
    this.height = height;
  }

  public double getNameHeight() {
    return nameHeight;
  }

  public void setNameHeight(double nameHeight) {
    this.nameHeight = nameHeight;
  }

  public String getExtraStyle() {
    // Only exactly 1 gives "-one-line"; 2, 0 or any other count gives "-two-line".
    return nameRowsCount == 1 ? "-one-line" : "-two-line";
  }

  public int getNameRowsCount() {
    return nameRowsCount;
  }

  public void setNameRowsCount(int nameRowsCount) {
    this.nameRowsCount = nameRowsCount;
  }

  public int getThumbFontSize() {
    return thumbFontSize;
  }

  public void setThumbFontSize(int thumbFontSize) {
    this.thumbFontSize = thumbFontSize;
  }

  public int getNameFontSize() {
    return nameFontSize;
  }

  public void setNameFontSize(int nameFontSize) {
    this.nameFontSize = nameFontSize;
  }

  /**
   * The int field is widened to double. Neither group value has a setter, so only the constructor
   * sets them.
   */
  public double getThumbFontSizeGroup() {
    return thumbFontSizeGroup;
  }

  public double getNameHeightGroup() {
    return nameHeightGroup;
  }

  @Override
  public String toString() {
    // Leaves out thumbFontSize, thumbFontSizeGroup and nameHeightGroup.
    return new StringJoiner(", ", TileSizeData.class.getSimpleName() + "[", "]")
      .add("width=" + width)
      .add("height=" + height)
      .add("nameHeight=" + nameHeight)
      .add("nameRowsCount=" + nameRowsCount)
      .add("nameFontSize=" + nameFontSize)
      .toString();
  }
}
