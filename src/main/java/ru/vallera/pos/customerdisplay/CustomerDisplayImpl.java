/*
 * Forwards customer-display events from the till to a set of plugins kept by name. The constructor
 * reads the settings and calls init, which loads a fixed list of plugins in the background and
 * then sets the initialized flag. Two plugins in that list are added only when the device info or
 * the swing setting asks for them. Display calls such as addPosition or subTotal wrap their work
 * in a task and hand it to a private executor. Each task then passes the call to every plugin
 * whose state is OPEN when the task runs. Payment-type listeners are kept in a list, so a plugin
 * added later still receives every listener registered before it.
 */
package ru.vallera.pos.customerdisplay;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

import ru.vallera.pos.CashException;
import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.exception.CustomerDisplayException;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.concurrent.executors.ExecutorUtils;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

public class CustomerDisplayImpl implements CustomerDisplay {

  private static final Logger log = LoggerFactory.getLogger(CustomerDisplayImpl.class);

  /**
   * A single executor for all display tasks, built by a utility that is keyed by this class.
   */
  private final ExecutorService executor = ExecutorUtils.cachedThreadWithMostRecentQueue(getClass());

  private final PluginsLoader<CustomerDisplayPlugin<NetworkDeviceInfo>> pluginsLoader;
  /**
   * Keyed by the name the plugin reports, not by the name given to addPlugin, so a later plugin
   * that reports the same name replaces the earlier one. A concurrent map is used because init
   * fills it on a background thread while display tasks read it.
   */
  private final Map<String, CustomerDisplayPlugin<NetworkDeviceInfo>> plugins = new ConcurrentHashMap<>();

  private final VikiCatalogService catalog;
  private final CustomerDisplaySettings settings;
  /**
   * Volatile, so the value set on the init thread is visible to innerStart on another thread.
   */
  private volatile boolean initialized;
  /**
   * A plain ArrayList; every access synchronizes on the list itself.
   */
  private final List<PaymentTypeListener> paymentListener = new ArrayList<>();

  /**
   * Отображение информации для покупателя.
   *
   * @param catalog каталог товаров ВиКи
   */
  @Autowired
  public CustomerDisplayImpl(final VikiCatalogService catalog) {
    this.catalog = catalog;
    this.settings = SettingsManager.getSettings(CustomerDisplaySettings.class);
    this.pluginsLoader = new PluginsLoader<>("customerDisplay");
    // Init returns at once, so plugins appear in the map some time after the constructor has
    // finished.
    init();
  }

  @Override
  public void init() {
    CoreExecutor.runAsync(
        () -> {
          // Tried on every device. A failed load only logs a warning inside addPlugin, so the
          // other plugins are still attempted.
          addPlugin("kraftway_cdk3100");

          if (DeviceInfo.getInfo().hasCustomerDisplay()) {
            addPlugin("viki");
          }
          if (DeviceInfo.getInfo().hasCustomerDisplaySwing() || settings.isSwingDisplayActive()) {
            addPlugin("viki-swing");
          }
          addPlugin("start");
          // Set after all the addPlugin calls, even when none of them loaded, because each call
          // handles its own failure.
          initialized = true;
        },
        getClass()
    );
  }

  @Override
  public CustomerDisplayPlugin<NetworkDeviceInfo> addPlugin(final String pluginName) {
    // Any failure, including a null from the loader, is caught below, logged and turned into a
    // null return.
    try {
      final CustomerDisplayPlugin<NetworkDeviceInfo> plugin = pluginsLoader.loadPlugin(pluginName);
      if (plugin == null) {
        throw new Exception("plugin config not found");
      }
      // This block and addPaymentTypeListener hold the same lock. A listener registered at the
      // same moment is therefore either copied here or added by that method once the plugin is in
      // the map, and never missed.
      synchronized (paymentListener) {
        paymentListener.forEach(plugin::addPaymentTypeListener);
        plugins.put(plugin.getPluginName(), plugin);
      }
      return plugin;
    } catch (final Exception e) {
      log.warn("Can't add plugin {}. {}.message is {}", pluginName, e.getClass().getSimpleName(), e.getMessage());
    }
    return null;
  }

  @Override
  public void removePlugin(final String pluginName) {
    // Disconnects first, because once the entry is removed the name no longer resolves and
    // disconnect would do nothing.
    disconnect(pluginName);
    plugins.remove(pluginName);
  }

  @Override
  public void start() throws CashException {
    // Returns at once; opening the plugins and the first display task both happen on a core
    // executor thread.
    CoreExecutor.runAsync(this::innerStart, getClass());
  }

  private void innerStart() {
    // Polls the initialized flag in 100 ms steps, for at most one minute, before the plugins are
    // opened.
    ThreadUtils.waitWhile(() -> initialized, Duration.ofMillis(100), Duration.ofMinutes(1));

    // Opens only the plugins that are in the map at this moment.
    plugins.values().forEach(CustomerDisplayPlugin::open);
    outOfService();
  }

  @Override
  public void stop() throws CashException {
    // A CustomerDisplayException from one plugin is logged so the rest are still closed. Other
    // exception types escape and end the loop.
    plugins.values().forEach(plugin -> {
      try {
        plugin.close();
      } catch (CustomerDisplayException e) {
        log.warn("Can't close plugin {}. {}.message is {}", plugin.getPluginName(), e.getClass().getSimpleName(), e.getMessage());
      }
    });
  }

  @Override
  public void searchDisplay(final String pluginName, final Function<Set<NetworkDeviceInfo>, NetworkDeviceInfo> selector) {
    // An unknown name is ignored without any message; connect and disconnect behave the same way.
    Optional.ofNullable(plugins.get(pluginName)).ifPresent(p -> p.search(selector));
  }

  @Override
  public void connect(final String pluginName, final Properties properties) {
    Optional.ofNullable(plugins.get(pluginName)).ifPresent(p -> p.connect(properties));
  }

  @Override
  public void disconnect(final String pluginName) {
    Optional.ofNullable(plugins.get(pluginName)).ifPresent(CustomerDisplayPlugin::disconnect);
  }

  @Override
  public List<CustomerDisplayPlugin<? extends NetworkDeviceInfo>> getConfiguredPlugins() {
    // Returns a new list holding only the plugins that report being both external and configured.
    return plugins.values().stream().filter(d -> d.isExternal() && d.isConfigured()).collect(Collectors.toList());
  }

  /**
   * Synchronized, so submissions from different threads are handed over one at a time. The wrapper
   * logs any Exception, but the plugins that follow the failing one in that task's forEach are
   * skipped.
   */
  private synchronized void setCurrentTask(final Runnable task) {
    executor.execute(() -> {
      try {
        task.run();
      } catch (final Exception e) {
        log.error("Unexpected error in display thread. {}.message is {}", e.getClass().getSimpleName(), e.getMessage());
      }
    });
  }

  @Override
  public void outOfService() {
    setCurrentTask(() -> getActivePlugins().forEach(CustomerDisplayPlugin::readyForCustomer));
  }

  @Override
  public void readyForCustomer() {
    setCurrentTask(() -> getActivePlugins().forEach(CustomerDisplayPlugin::readyForCustomer));
  }

  @Override
  public void addPosition(final PositionEntity position, final PurchaseEntity purchase, final CustomerDisplayPaymentType[] paymentTypes) {
    // The image is looked up inside the task, once for each open plugin. A null position passes a
    // null image without calling the catalog.
    setCurrentTask(
        () -> getActivePlugins()
            .forEach(
                plugin -> plugin.addPosition(position, purchase, paymentTypes, Optional.ofNullable(position).map(pos -> catalog.getImageByItem(pos.getItem())).orElse(null))
            )
    );
  }

  @Override
  public void weighting(final String productName, final Long productPrice, final WeightInfo weightInfo) {
    setCurrentTask(() -> getActivePlugins().forEach(plugin -> plugin.weighting(productName, productPrice, weightInfo)));
  }

  @Override
  public void subTotal(final PurchaseEntity purchase) {
    setCurrentTask(() -> getActivePlugins().forEach(plugin -> plugin.subTotal(purchase)));
  }

  @Override
  public void addPayment(final PaymentEntity payment, final PurchaseEntity purchase) {
    setCurrentTask(() -> getActivePlugins().forEach(plugin -> plugin.addPayment(payment, purchase)));
  }

  @Override
  public void processPayment(final PaymentEntity payment, final PurchaseEntity purchase, final String message, final String hint, final String qrCode) {
    setCurrentTask(() -> getActivePlugins().forEach(plugin -> plugin.processPayment(payment, purchase, message, hint, qrCode)));
  }

  @Override
  public void completePayment(final PaymentEntity payment, final PurchaseEntity purchase, final boolean complete, final String message) {
    setCurrentTask(() -> getActivePlugins().forEach(plugin -> plugin.completePayment(payment, purchase, complete, message)));
  }

  @Override
  public void printPurchase(final PurchaseEntity purchase, final Long change) {
    setCurrentTask(() -> getActivePlugins().forEach(plugin -> plugin.printPurchase(purchase, change)));
  }

  @NotNull
  private Stream<CustomerDisplayPlugin<NetworkDeviceInfo>> getActivePlugins() {
    // Evaluated again on every call, so a task sees plugin states as they are when it runs, not
    // when it was submitted.
    return plugins.values().stream().filter(p -> p.getState() == PluginState.OPEN);
  }

  @Override
  public boolean getFeedback(final Consumer<FeedbackType> feedback) {
    // Stops at the first open plugin whose getFeedback returns true; returns false when no plugin
    // is open.
    return plugins.values().stream().anyMatch(plugin -> plugin.getState() == PluginState.OPEN && plugin.getFeedback(feedback));
  }

  @Override
  public void addPaymentTypeListener(final PaymentTypeListener listener) {
    synchronized (paymentListener) {
      paymentListener.add(listener);
      // Adds the new listener to the plugins already loaded; plugins loaded later get it in
      // addPlugin.
      plugins.values().forEach(plugin -> plugin.addPaymentTypeListener(listener));
    }
  }
}
