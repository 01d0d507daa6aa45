/*
 * Drives a network customer display by looking it up on the network, connecting to it over HTTP
 * and forwarding checkout events to it. A one-second TimeWorker runs establish, which finds the
 * display whose UUID is saved in settings and calls connect. connect sends a connect request,
 * stores the device details and UUID, starts a SocketEventManager on the event address the display
 * returns, and removes the worker. While the state is OPEN, the checkout callbacks post requests
 * through the CustomerDisplayHelper. The socket callbacks switch connectionState between OPEN and
 * CLOSED, and onEvent sends incoming events to the current feedback consumer or to the
 * payment-type listeners.
 */
package ru.cynelin.customerdisplay.android;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.customerdisplay.CustomerDisplayPlugin;
import ru.vallera.pos.customerdisplay.CustomerDisplaySettings;
import ru.vallera.pos.customerdisplay.FeedbackType;
import ru.vallera.pos.customerdisplay.PaymentTypeListener;
import ru.vallera.pos.customerdisplay.PluginState;
import ru.vallera.pos.customerdisplay.exception.CustomerDisplayPluginException;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.executors.TimeManager;
import ru.vallera.viki.executors.TimeWorker;
import ru.cynelin.customerdisplay.android.domain.AdvertisingRequest;
import ru.cynelin.customerdisplay.android.domain.ConnectRequest;
import ru.cynelin.customerdisplay.android.domain.ConnectResponse;
import ru.cynelin.customerdisplay.android.domain.DisconnectRequest;
import ru.cynelin.customerdisplay.android.domain.FeedbackRequest;
import ru.cynelin.customerdisplay.android.domain.OutOfServiceRequest;
import ru.cynelin.customerdisplay.android.domain.PaymentRequest;
import ru.cynelin.customerdisplay.android.domain.PaymentResultRequest;
import ru.cynelin.customerdisplay.android.domain.PrintPurchaseRequest;
import ru.cynelin.customerdisplay.android.domain.PurchaseRequest;
import ru.cynelin.customerdisplay.android.domain.WeighingRequest;
import ru.cynelin.customerdisplay.android.domain.data.ConnectData;
import ru.cynelin.customerdisplay.android.domain.data.EventsData;
import ru.cynelin.customerdisplay.android.domain.events.CustomerDisplayEvent;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;
import ru.cynelin.utils.jmnds.customer_display.CustomerDisplayFinder;
import ru.cynelin.utils.jmnds.customer_display.CustomerDisplayInfo;

public class CustomerDisplayAndroidPlugin implements CustomerDisplayPlugin<CustomerDisplayInfo>, SocketEventManager.SocketEvent {
    private final Logger log = LoggerFactory.getLogger(CustomerDisplayAndroidPlugin.class);

    private final SocketEventManager eventManager;
    /**
     * Read once at construction; the saved display UUID and the feedback flag are read and written
     * through this object, so a successful connect stores the display's UUID here.
     */
    private final CustomerDisplaySettings settings = SettingsManager.getSettings(CustomerDisplaySettings.class);
    private final CustomerDisplayFinder finder;
    /**
     * Recreated by each connect for the display host and set to null by interrupt; the send
     * methods reach it only after checking for OPEN state.
     */
    private CustomerDisplayHelper helper;
    /**
     * The last display passed to connect; interrupt does not clear it, so the title and
     * description keep showing it.
     */
    private CustomerDisplayInfo info;

    /**
     * Starts CLOSED; connect and onConnected set OPEN, and interrupt and onConnectionLost set
     * CLOSED.
     */
    private PluginState connectionState = PluginState.CLOSED;
    private final List<PaymentTypeListener> paymentListener = new ArrayList<>();
    /**
     * Set by getFeedback and cleared by readyForCustomer and outOfService, so a FEEDBACK event
     * only reaches a consumer registered since the last reset.
     */
    private Consumer<FeedbackType> feedbackListener = null;

    public CustomerDisplayAndroidPlugin() {
        setState(PluginState.CLOSED);
        finder = new CustomerDisplayFinder();
        eventManager = new SocketEventManager();
        // Registers this plugin so the socket thread's messages and connection changes arrive at
        // onEvent, onConnected and onConnectionLost.
        eventManager.addEvent(this);
    }


    /**
     * Built with a one-second period, needToConnect as its check and establish as its task.
     */
    private final TimeWorker worker = new TimeWorker(Duration.ofSeconds(1), this::needToConnect, getClass(), this::establish);

    private boolean needToConnect() {
        // An attempt is made only when a UUID is saved, the plugin is CLOSED and no establish call
        // currently holds the lock.
        return settings.getUUID() != null && getState() == PluginState.CLOSED && !connecting.isLocked();
    }

    private final ReentrantLock connecting = new ReentrantLock();

    @Override
    public void open() throws CustomerDisplayPluginException {
        // Registers the worker, then calls expireNow so the first lookup is not held back by the
        // one-second period.
        TimeManager.getBaseManager().addTimeWorker(worker);
        worker.expireNow();
    }

    private void establish() {
        try {
            // Held while the lookup and connect run, so needToConnect reports false during the
            // attempt.
            connecting.tryLock();
            // Keeps the first display found on the network whose UUID equals the saved one.
            CustomerDisplayInfo info = finder.resolve().stream()
                    .filter(it -> it.getUuid().equals(settings.getUUID()))
                    .findFirst().orElse(null);

            if (info != null) {
                connect(info);
            } else if (settings.getUUID() != null) {
                log.warn("Display with uuid {} not found", settings.getUUID());
            }
        } catch (Exception e) {
            log.warn("Can't open display with uuid {}", settings.getUUID(), e);
        } finally {
            try {
                // Released in finally so that later runs can pass needToConnect; a failure to
                // unlock is logged instead of being thrown.
                connecting.unlock();
            } catch (Exception e) {
                log.warn("Can't unlock ReentrantLock on establish. Exception is {}", e.getMessage());
            }
        }
    }

    /**
     * Подключение к дисплею по uuid и wifi_ip из переданных свойств
     */
    @Override
    public void connect(Properties properties) {
        // The port is fixed at 8081. A missing wifi_ip gives a null host, and connect then returns
        // without doing anything.
        connect(new CustomerDisplayInfo("Дримкас Дисплей",
                properties.getProperty("uuid"),
                properties.getProperty("wifi_ip"),
                8081)
        );
    }

    /**
     * Returns silently on a null host. If the connect request returns null, the state stays CLOSED
     * and the worker stays registered.
     */
    public void connect(CustomerDisplayInfo info) {
        if (info.getHost() == null) {
            return;
        }
        this.info = info;
        helper = new CustomerDisplayHelper(this, info.getHost());
        // Uses the throwing variant, so a failure reaches the caller: establish logs it, and
        // search logs it and rethrows it.
        ConnectResponse response = helper.postRequestForObject(new ConnectRequest());
        if (response != null) {
            ConnectData data = response.getData();
            // The device name the display reports wins; if it reports none and none is stored, the
            // model is used, or the default title when the model is blank.
            if (data.getDeviceName() != null) {
                this.info.setDeviceName(data.getDeviceName());
            }
            if (this.info.getDeviceName() == null) {
                this.info.setDeviceName(StringUtils.defaultIfBlank(data.getModel(), "Дримкас Дисплей"));
            }
            if (data.getModel() != null) {
                this.info.setModel(data.getModel());
            }
            // The UUID reported by the device overwrites both the display info and the saved
            // setting, so later lookups match this display.
            this.info.setUuid(data.getUuid());
            settings.setUUID(data.getUuid());

            EventsData events = data.getEvents();
            // The event socket uses the address and port from the connect response, not the HTTP
            // host.
            eventManager.start(events.getIp(), events.getPort());

            // The state must be OPEN before readyForCustomer is called, because that method only
            // posts when OPEN.
            setState(PluginState.OPEN);
            readyForCustomer();

            // The worker stops once the display is connected. open adds it again after a failed
            // silent send.
            TimeManager.getBaseManager().removeTimeWorker(worker);
        }
    }

    @Override
    public void disconnect() {
        // The disconnect request is sent only when OPEN, and its failure is only logged, so close
        // runs in every case.
        if (getState() == PluginState.OPEN) {
            try {
                helper.postRequestForObject(new DisconnectRequest());
            } catch (Exception e) {
                log.warn("Can't disconnect display. Exception is {}", e.getMessage());
            }
        }
        close();
    }

    /**
     * Сброс настроек, остановка приёма событий и закрытие соединения с дисплеем
     */
    @Override
    public void close() throws CustomerDisplayPluginException {
        // Settings are cleared and the event socket is stopped before interrupt drops the helper
        // and sets CLOSED.
        settings.clear();
        eventManager.stop();
        interrupt();
    }

    // Обработка разрыва соединения
    void interrupt() {
        // Removing the worker here keeps a dropped connection from retrying until open is called
        // again.
        TimeManager.getBaseManager().removeTimeWorker(worker);
        helper = null;
        setState(PluginState.CLOSED);
    }

    private void setState(PluginState state) {
        connectionState = state;
    }

    @Override
    public PluginState getState() {
        return connectionState;
    }

    public boolean isExternal() {
        return true;
    }

    @Override
    public boolean isConfigured() {
        // The plugin counts as configured exactly when a display UUID is saved.
        return settings.getUUID() != null;
    }

    @Override
    public String getPluginName() {
        return "start";
    }

    public String getPluginTitle() {
        // Shows the device name in parentheses when a display with a name is known, and the bare
        // title otherwise.
        return info != null && info.getDeviceName() != null ?
                "Дримкас Дисплей (" + info.getDeviceName() + ")" : "Дримкас Дисплей";
    }

    public String getPluginDescription() {
        // Shows the display's host, or the not-found text when no display info has been stored
        // yet.
        return Optional.ofNullable(info)
                .map(NetworkDeviceInfo::getHost)
                .orElse("Дисплей не обнаружен в сети");
    }

    public CustomerDisplayInfo getInfo() {
        return info;
    }

    public void addPaymentTypeListener(PaymentTypeListener listener) {
        paymentListener.add(listener);
    }

    @Override
    public boolean getFeedback(Consumer<FeedbackType> feedback) {
        // Returns false without changing anything when the plugin is not OPEN or feedback is
        // turned off. Otherwise it stores the consumer and asks the display for feedback; the
        // answer comes back as a FEEDBACK event in onEvent.
        if (getState() != PluginState.OPEN) return false;
        if (!settings.isUseFeedBack()) return false;
        feedbackListener = feedback;
        helper.postRequestForObjectSilent(new FeedbackRequest());
        return true;
    }

    @Override
    public void outOfService() {
        log.debug("readyForCustomer()");
        feedbackListener = null;
        if (getState() == PluginState.OPEN) {
            helper.postRequestForObjectSilent(new OutOfServiceRequest("Приносим извинения", "Касса не работает\nпо техническим причинам"));
        }
    }

    @Override
    public void readyForCustomer() {
        log.debug("readyForCustomer()");
        feedbackListener = null;
        if (getState() == PluginState.OPEN) {
            helper.postRequestForObjectSilent(new AdvertisingRequest());
        }
    }

    @Override
    public void addPosition(PositionEntity position, PurchaseEntity purchase, CustomerDisplayPaymentType[] paymentTypes, String s) {
        // An empty purchase shows the idle advertising screen instead of a purchase.
        // readyForCustomer does its own OPEN check.
        if (purchase.getPositions().isEmpty()) {
            readyForCustomer();
        } else if (getState() == PluginState.OPEN) {
            log.debug("addPosition({}, {})", position, purchase);
            helper.postRequestForObjectSilent(new PurchaseRequest(purchase, paymentTypes, s));
        }
    }

    @Override
    public void weighting(String name, Long action, WeightInfo weight) {
        if (getState() == PluginState.OPEN) {
            log.debug("weightPosition({}, {}, {})", name, action, weight);
            helper.postRequestForObjectSilent(new WeighingRequest(name, action, weight));
        }
    }

    @Override
    public void subTotal(PurchaseEntity purchase) {
        // Reuses addPosition with the last position, no payment types and a null text.
        addPosition(purchase.getLastPosition(), purchase, new CustomerDisplayPaymentType[0], null);
    }

    @Override
    public void processPayment(PaymentEntity paymentEntity, PurchaseEntity purchase, String message, String hint, String image) {
        try {
            if (getState() == PluginState.OPEN) {
                // The message and hint are sent as one text separated by a line break.
                helper.postRequestForObjectSilent(new PaymentRequest(paymentEntity, purchase, image, message + "\n" + hint));
            }
        } catch (Exception e) {
            log.warn("Can't send PaymentRequest. Exception is {}", e.getMessage());
        }
    }

    @Override
    public void completePayment(PaymentEntity paymentEntity, PurchaseEntity purchase, boolean success, String s) {
        try {
            if (getState() == PluginState.OPEN) {
                helper.postRequestForObjectSilent(new PaymentResultRequest(s, success));
            }
        } catch (Exception e) {
            log.warn("Can't send PaymentRequest. Exception is {}", e.getMessage());
        }
    }

    @Override
    public void addPayment(PaymentEntity paymentEntity, PurchaseEntity purchase) {
        try {
            // Only cash payments are shown, with no image or text.
            if (getState() == PluginState.OPEN && paymentEntity instanceof CashPaymentEntity) {
                helper.postRequestForObjectSilent(new PaymentRequest(paymentEntity, purchase, null, null));
            }
        } catch (Exception e) {
            log.warn("Can't send PaymentRequest. Exception is {}", e.getMessage());
        }
    }

    @Override
    public void printPurchase(PurchaseEntity purchase, Long change) {
        try {
            if (getState() == PluginState.OPEN) {
                // Sends a fixed receipt reminder; the change amount is not included.
                helper.postRequestForObjectSilent(new PrintPurchaseRequest(purchase, "Не забудьте получить чек"));
            }
        } catch (Exception e) {
            log.warn("Can't send PaymentRequest. Exception is {}", e.getMessage());
        }
    }

    @Override
    public void search(Function<Set<CustomerDisplayInfo>, CustomerDisplayInfo> selectProducer) {
        Set<CustomerDisplayInfo> availableDisplays = finder.resolve();
        // Adds a manual-entry choice with a null host, so the set always holds at least one
        // element.
        availableDisplays.add(new CustomerDisplayInfo("Ввести вручную", null, null, 8081));

        // When no display was found, the set holds only the manual entry, which is picked without
        // asking; because its host is null, the producer is then asked with the same set.
        CustomerDisplayInfo selected = availableDisplays.size() == 1 ?
                availableDisplays.iterator().next() : selectProducer.apply(availableDisplays);

        if (selected == null) {
            return;
        } else if (selected.getHost() == null) {
            selected = selectProducer.apply(availableDisplays);
        }
        // A null from the second prompt cancels. Picking the manual entry again reaches connect,
        // which returns at once on its null host.
        if (selected == null) {
            return;
        }

        log.debug("Save found display {}", selected);
        try {
            connect(selected);
        } catch (Exception e) {
            log.warn("Can't connect to device. Exception is {}", e.getMessage());
            // Rethrown after logging so the caller still sees why the connection failed.
            throw e;
        }
    }

    @Override
    public void onEvent(String message) {
        log.debug(message);
        try {
            // Runs on the socket thread. Any failure in parsing or dispatch is caught below, so
            // one bad message does not escape into the reading loop.
            CustomerDisplayEvent event = helper.getServerMapper().createAnyData(message, CustomerDisplayEvent.class);
            switch (event.getType()) {
                case FEEDBACK:
                    Optional.ofNullable(feedbackListener)
                            .ifPresent(it -> it.accept(FeedbackType.parse(event.getValue())));
                    break;
                case CHOOSE_PAYMENT_TYPE:
                    // Every registered payment listener receives the parsed payment type.
                    paymentListener.forEach(it -> it.onPaymentTypeSelect(CustomerDisplayPaymentType.parse(event.getValue())));
                    break;
                default:
                    log.warn("Unsupported event {}", event.getType());
            }
        } catch (Exception e) {
            log.warn("Can't parse event {}. Exception: {}", message, e.getMessage());
        }
    }

    @Override
    public void onConnected() {
        // The socket thread calls these on each connect and on each loss. A reconnect by
        // SocketEventManager sets OPEN again without the TimeWorker.
        setState(PluginState.OPEN);
    }

    @Override
    public void onConnectionLost() {
        setState(PluginState.CLOSED);
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public void setUseFeedBack(boolean useFeedback) {
        // Stored in the shared settings, which getFeedback checks before asking the display.
        settings.setUseFeedBack(useFeedback);
    }

    @Override
    public boolean isUseFeedBack() {
        return settings.isUseFeedBack();
    }
}
