/*
 * Stores customer-display options in a properties file under the config directory, accessed
 * through a SafeConfiguration object. Load must run before any getter or setter, because settings
 * stays null until then. Each setter writes its single key and saves at once. Window location and
 * size are stored as "x,y" and "width,height" strings and fall back to defaultBounds, which is
 * chosen at construction by whether the device has a swing display.
 */
package ru.vallera.pos.customerdisplay;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.nio.file.Path;

import ru.vallera.pos.settings.Settings;
import ru.vallera.pos.start.DeviceInfo;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

public class CustomerDisplaySettings implements Settings<CustomerDisplaySettings> {

  private final Path path = Constants.PATH_CONFIG.resolve("customer_display.properties");

  private SafeConfiguration settings;
  private Rectangle defaultBounds;

  {
    // With a swing display the default window starts at x 1280; otherwise it starts at the origin.
    // Both are 800 by 480.
    this.defaultBounds = DeviceInfo.getInfo().hasCustomerDisplaySwing() ?
        new Rectangle(1280, 0, 800, 480) : new Rectangle(0, 0, 800, 480);
  }

  @Override
  public SafeConfiguration getConfig() {
    return settings;
  }

  @Override
  public void save() {
    SafeConfiguration.writeProperties(path, settings);
  }

  @Override
  public CustomerDisplaySettings load() {
    settings = SafeConfiguration.loadProperties(path);
    return this;
  }

  public String getUUID() {
    return this.settings.getString("uuid");
  }

  public void setUUID(final String uuid) {
    this.settings.setStringAndSave("uuid", uuid);
  }

  public void setUseFeedBack(final Boolean isUseFeedBack) {
    this.settings.setBoolAndSave("useFeedBack", isUseFeedBack);
  }

  public boolean isUseFeedBack() {
    // A missing key means feedback is used.
    return this.settings.getBoolean("useFeedBack", true);
  }

  /**
   * Очищает сохраненные настройки подключения к дисплею
   */
  public void clear() {
    // Removes only the two connection keys; every other key stays, and the file is rewritten.
    this.settings.removeProperty("uuid");
    this.settings.removeProperty("useFeedBack");
    save();
  }

  public boolean isSwingDisplayActive() {
    return settings.getBoolean("swing_active", false);
  }

  public void setSwingDisplayActive(final boolean value) {
    settings.setBoolAndSave("swing_active", value);
  }

  public int getAdvertisementDelay() {
    // Defaults to 60 here and to 10 for the interval; this code does not state the units.
    return settings.getIntSafe("advertisement_delay", 60);
  }

  public void setAdvertisementDelay(final int value) {
    settings.setPropertyAndSave("advertisement_delay", value);
  }

  public int getAdvertisementInterval() {
    return settings.getIntSafe("advertisement_interval", 10);
  }

  public void setAdvertisementInterval(final int value) {
    settings.setPropertyAndSave("advertisement_interval", value);
  }

  public Point getLocation() {
    final String[] point = settings.getString("location", getDefaultLocation()).split(",");
    // Splits the value on the comma; for example, the default "1280,0" gives Point(1280, 0). A
    // value with no comma or with non-numeric parts throws from the array access or from parseInt.
    return new Point(Integer.parseInt(point[0]), Integer.parseInt(point[1]));
  }

  public void setLocation(final Point value) {
    // Written in the same "x,y" form that getLocation parses back.
    settings.setStringAndSave("location", String.format("%d,%d", value.x, value.y));
  }

  public Dimension getSize() {
    final String[] size = settings.getString("size", getDefaultSize()).split(",");
    return new Dimension(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
  }

  public void setSize(final Dimension value) {
    settings.setStringAndSave("size", String.format("%d,%d", value.width, value.height));
  }

  private String getDefaultSize() {
    final Dimension size = defaultBounds.getSize();
    return String.format("%d,%d", size.width, size.height);
  }

  private String getDefaultLocation() {
    final Point location = defaultBounds.getLocation();
    return String.format("%d,%d", location.x, location.y);
  }

  public void setDefaultBounds(final Rectangle defaultBounds) {
    // Affects only later reads that fall back to defaults; stored location and size keys still
    // take precedence.
    this.defaultBounds = defaultBounds;
  }

  /**
   * Скрывать все позиции в дисплее покупателя
   * @param defaultValue значение, если настройка не задана
   * @return true - скрывать все позиции
   */
  public boolean isHideAllPositions(final boolean defaultValue) {
    // Here the caller supplies the fallback, unlike the fixed defaults of the other flags.
    return settings.getBooleanSafe("hideAllPositions", defaultValue);
  }

  public void setHideAllPositions(final boolean value) {
    settings.setBoolAndSave("hideAllPositions", value);
  }

  public boolean isMini10OldView() {
    return settings.getBooleanSafe("MINI10_OldView", false);
  }

  public void setAdvertisingOnly(final boolean value) {
    settings.setBoolAndSave("AdvertisingOnly", value);
  }

  public boolean isAdvertisingOnly() {
    return settings.getBooleanSafe("AdvertisingOnly", false);
  }
}
