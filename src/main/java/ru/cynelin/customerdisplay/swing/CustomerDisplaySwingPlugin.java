/*
 * Adapts the point-of-sale customer-display plugin contract to a Swing window. The constructor
 * picks one of two frame layouts and places and sizes it from saved settings, and the setters
 * write to both the frame and those settings. Sale events (adding a position, weighing, subtotal,
 * payments, printing) each fill one card of the frame and then switch the frame to the matching
 * mode. These event methods draw only while the plugin is open and advertising-only mode is off;
 * open() and close() set that state. The payment and printing handlers catch every exception and
 * only log it, so a display failure does not reach the caller.
 */
package ru.cynelin.customerdisplay.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.RoundingMode;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.customerdisplay.CustomerDisplayPaymentType;
import ru.vallera.pos.customerdisplay.CustomerDisplayPlugin;
import ru.vallera.pos.customerdisplay.CustomerDisplaySettings;
import ru.vallera.pos.customerdisplay.PluginState;
import ru.vallera.pos.customerdisplay.exception.CustomerDisplayPluginException;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PaymentType;
import ru.vallera.pos.scales.WeightInfo;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.pos.start.DeviceInfo;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.start.VikiDevice;
import ru.vallera.pos.techprocess.StatePurchase;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.launcher.VikiGwtLauncher;
import ru.cynelin.customerdisplay.swing.forms.AbstractDisplayFrame;
import ru.cynelin.customerdisplay.swing.forms.Modes;
import ru.cynelin.customerdisplay.swing.forms.ScaleImages;
import ru.cynelin.customerdisplay.swing.forms.mini10.DisplayFrame;
import ru.cynelin.customerdisplay.swing.screen.ScreenDetectorImpl;
import ru.cynelin.image.ImageUtils;
import ru.cynelin.image.Scalar;
import ru.cynelin.utils.barcodes.BarcodeUtils;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.jmnds.NetworkDeviceInfo;

public class CustomerDisplaySwingPlugin implements CustomerDisplayPlugin<NetworkDeviceInfo> {

    private final Logger log = LoggerFactory.getLogger(CustomerDisplaySwingPlugin.class);
    /**
     * OPEN or CLOSED; set by the constructor, open() and close(), and checked by every event
     * method before it draws.
     */
    private PluginState connectionState;
    /**
     * One of two frame layouts chosen at construction; all drawing goes through it.
     */
    private final AbstractDisplayFrame display;
    /**
     * Shared persistent settings: location, size, advertisement timing, the advertising-only flag
     * and the active flag are read from and written to this object.
     */
    private final CustomerDisplaySettings settings = SettingsManager.getSettings(CustomerDisplaySettings.class);
    private final StartSettings startSettings = SettingsManager.getSettings(StartSettings.class);

    @SuppressWarnings({"unchecked"})
    public CustomerDisplaySwingPlugin() {
        // The older layout is used only on a MINI_10 device whose settings ask for the old view;
        // every other device gets the HD frame.
        this.display = DeviceInfo.is(VikiDevice.MINI_10) && settings.isMini10OldView()
                ? new DisplayFrame()
                : new ru.cynelin.customerdisplay.swing.forms.hd.DisplayFrame();
        // Detected screen bounds are handed to the settings as defaults before location and size
        // are read from them on the next lines.
        var screenParams = ScreenDetectorImpl.INSTANCE.detectBounds();
        log.info("Detected screen parameters {}", screenParams);
        this.settings.setDefaultBounds(screenParams);
        // Going through the public setters keeps frame and settings in step and, for the delay,
        // applies the advertising-only override.
        this.setLocation(this.settings.getLocation());
        this.setSize(this.settings.getSize());
        this.setAdvertisementDelay(this.settings.getAdvertisementDelay());
        this.setAdvertisementInterval(this.settings.getAdvertisementInterval());
        // Advertisement images are taken from an "advertisement" folder under the exchange
        // catalog.
        this.display.setAdvertisementPath(StartConstants.EXCHANGE_CATALOG.resolve("advertisement"));
        // Starts closed, so event methods draw nothing until open() runs.
        this.connectionState = PluginState.CLOSED;
    }

    @Override
    public void showAdvertisement() {
        // Passes 0 to the frame's scheduler, unlike setAdvertisingOnly and open, which call the
        // no-argument form.
        display.scheduleAdvertisement(0);
    }

    @Override
    public void moveToOtherDisplay(BiConsumer<Point, Dimension> onMove) {
        display.moveToOtherDisplay(onMove);
    }

    @Override
    public void maximize(BiConsumer<Point, Dimension> onMove) {
        display.maximize(onMove);
    }

    @Override
    public void enableMovable(BiConsumer<Point, Dimension> onMove) {
        display.setMovable(true, onMove);
    }

    @Override
    public void disableMovable() {
        // An empty callback is passed because nothing needs to be told about moves once moving is
        // off.
        display.setMovable(false, (point, size) -> {
        });
    }

    @Override
    public Path getAdvertisementPath() {
        return display.getAdvertisementPath();
    }

    @Override
    public int getAdvertisementDelay() {
        // Reads the saved value rather than the frame's, because the frame holds 0 while
        // advertising-only mode is on.
        return settings.getAdvertisementDelay();
    }

    @Override
    public void setAdvertisementDelay(int value) {
        settings.setAdvertisementDelay(value);
        // Settings always keep the requested value, but the frame gets 0 in advertising-only mode;
        // e.g. setting 30 leaves 30 in settings and 0 on the frame.
        display.setAdvertisementDelay(isAdvertisingOnly() ? 0 : value);
    }

    @Override
    public int getAdvertisementInterval() {
        // Reads from the frame, unlike the delay getter, since the interval is never overridden.
        return display.getAdvertisementInterval();
    }

    @Override
    public void setAdvertisementInterval(int value) {
        settings.setAdvertisementInterval(value);
        display.setAdvertisementInterval(value);
    }

    @Override
    public Dimension getSize() {
        return display.getSize();
    }

    @Override
    public void setSize(Dimension size) {
        display.setSize(size);
        settings.setSize(size);
    }

    @Override
    public Point getLocation() {
        return display.getLocation();
    }

    @Override
    public void setLocation(Point location) {
        display.setLocation(location);
        settings.setLocation(location);
    }

    @Override
    public void setAdvertisingOnly(boolean value) {
        settings.setAdvertisingOnly(value);
        // Turning the mode on zeroes the frame's delay and schedules advertising; turning it off
        // restores the saved delay, which setAdvertisementDelay kept intact.
        if (value) {
            display.setAdvertisementDelay(0);
            display.scheduleAdvertisement();
        } else {
            display.setAdvertisementDelay(settings.getAdvertisementDelay());
        }
    }

    @Override
    public boolean isAdvertisingOnly() {
        return settings.isAdvertisingOnly();
    }

    @Override
    public void disconnect() {
        // Hides the frame first, then clears the active flag in settings.
        this.close();
        this.settings.setSwingDisplayActive(false);
    }

    @Override
    public void search(Function<Set<NetworkDeviceInfo>, NetworkDeviceInfo> selector) {
        // The selector is given null and its result is ignored; the window is then marked active
        // in settings and opened.
        selector.apply(null);
        this.settings.setSwingDisplayActive(true);
        this.open();
    }

    @Override
    public void open() throws CustomerDisplayPluginException {
        // The frame is switched to the waiting mode before it becomes visible, so the first card
        // shown is the waiting one.
        this.display.switchMode(Modes.ReadyForCustomer);
        this.display.setVisible(true);
        // State must be OPEN before readyForCustomer below, because that method checks it.
        this.connectionState = PluginState.OPEN;
        if (this.isAdvertisingOnly()) {
            display.setAdvertisementDelay(0);
            display.scheduleAdvertisement();
        } else {
            this.readyForCustomer();
        }
        // In full-screen mode this waits 1 s, maximizes the launcher window, and 10 s later
        // reapplies the saved location and size to the frame; it runs through the executor so
        // open() does not wait on the sleeps.
        CoreExecutor.runAsync(() -> {
            if (this.startSettings.isFullScreenMode()) {
                ThreadUtils.sleep(Duration.ofSeconds(1));
                VikiGwtLauncher.maximize();
                ThreadUtils.sleep(Duration.ofSeconds(10));
                display.setLocation(settings.getLocation());
                display.setSize(settings.getSize());
            }
        }, getClass());
    }

    @Override
    public void close() throws CustomerDisplayPluginException {
        // Hiding and marking CLOSED turns every event method into a no-op until the next open().
        this.display.setVisible(false);
        this.connectionState = PluginState.CLOSED;
    }

    @Override
    public PluginState getState() {
        return this.connectionState;
    }

    @Override
    public String getPluginName() {
        return Constants.PLUGIN_NAME;
    }

    @Override
    public String getPluginTitle() {
        return Constants.DISPLAY_TITLE;
    }

    @Override
    public boolean isExternal() {
        return true;
    }

    @Override
    public void outOfService() {
        // Each event handler returns early in advertising-only mode so the advertisements are not
        // replaced by a sale card.
        if (settings.isAdvertisingOnly()) return;
        if (this.getState() == PluginState.OPEN) {
            log.debug("outOfService()");
            // Out-of-service shows the same waiting mode as readyForCustomer.
            this.display.switchMode(Modes.ReadyForCustomer);
        }
    }

    @Override
    public void readyForCustomer() {
        // Redraws only while open; open() and addPosition on an empty purchase both call this.
        if (settings.isAdvertisingOnly()) return;
        if (this.getState() == PluginState.OPEN) {
            log.debug("readyForCustomer()");
            this.display.switchMode(Modes.ReadyForCustomer);
        }
    }

    /**
     * Two positions count as the same line when number, item, quantity, final price and name all
     * match; a null on either side never matches.
     */
    private boolean isPosEquals(PositionEntity pos1, PositionEntity pos2) {
        if (pos1 == null || pos2 == null) return false;
        return Objects.equals(pos1.getNumber(), pos2.getNumber())
                && Objects.equals(pos1.getItem(), pos2.getItem())
                && Objects.equals(pos1.getQnty(), pos2.getQnty())
                && Objects.equals(pos1.getPriceEnd(), pos2.getPriceEnd())
                && Objects.equals(pos1.getName(), pos2.getName());
    }

    @Override
    public void addPosition(PositionEntity position, PurchaseEntity purchase, CustomerDisplayPaymentType[] paymentTypes, String image) {
        if (settings.isAdvertisingOnly()) return;
        // A purchase with no positions goes back to the waiting screen instead of showing an empty
        // position card.
        if (purchase.getPositions().isEmpty()) {
            this.readyForCustomer();
            return;
        }
        if (this.getState() == PluginState.OPEN) {
            log.debug("addPosition({}, {})", position, purchase);
            var card = this.display.getAddPosition();
            if (position != null) {
                // The list holds every other position and drops the current one, which appears
                // only in the detail area; e.g. positions A, B, C with current B lists A and C.
                card.setPositions(purchase.getPositions().stream().filter(p -> !isPosEquals(p, position)).collect(Collectors.toList()));
                card.setProductName(position.getName());
                // Price per unit reads as "<sum> ₽ / <measure code>".
                card.setPricePerUnit(String.format("%s ₽ / %s",
                        BigDecimalConverter.formatSum(position.getPriceEnd()),
                        position.getMeasure().getCode()));
                // Quantity is formatted at the position's own scale and joined to the unit by a
                // non-breaking space, so the two stay on one line.
                card.setAmount(String.format("%s\u00a0%s",
                        BigDecimalConverter.toString(position.getQntyBigDecimal(), position.getScale()),
                        position.getMeasure().getCode()));
                card.setPositionTotal(String.format("%s ₽", BigDecimalConverter.formatSum(position.getSumBigDecimal())));
            } else {
                // With no current position the detail fields are blanked, and the position list
                // keeps whatever it showed before.
                card.setProductName("");
                card.setPricePerUnit("");
                card.setAmount("");
                card.setPositionTotal("");
            }
            card.setPurchaseTotal(String.format("%s ₽", BigDecimalConverter.formatSum(purchase.getCheckSumEnd())));
            // A discount is shown only while CheckService's current purchase is in the DISCOUNT
            // state; otherwise null is passed, including when no CheckService bean is available.
            Long discount = VikiBundleManager.<CheckService>getBeanOptional(CheckService.class)
                    .filter(cs -> cs.getCurrentPurchaseEntry() != null)
                    .filter(cs -> cs.getCurrentPurchaseEntry().getState() == StatePurchase.DISCOUNT)
                    .map(cs -> purchase.getDiscountValueTotal())
                    .orElse(null);
            card.setDiscount(discount);
            // The mode switch comes last, so the card is fully filled before it is shown.
            this.display.switchMode(Modes.AddPosition);
        }
    }

    @Override
    public void weighting(String productName, Long productPrice, WeightInfo weightInfo) {
        if (settings.isAdvertisingOnly()) return;
        if (this.getState() == PluginState.OPEN) {
            log.debug("weightPosition({}, {}, {})", productName, productPrice, weightInfo);
            var card = this.display.getWeighting();
            card.setProductName(productName);
            // Price and weight are converted to BigDecimal and multiplied, rounding half-up to 2
            // decimals; e.g. 129.90 × 0.457 = 59.3643, shown as 59.36.
            var unitPrice = BigDecimalConverter.convertMoney(productPrice);
            var weight = BigDecimalConverter.convertQuantity(weightInfo.getWeight());
            var totalPrice = unitPrice.multiply(weight).setScale(2, RoundingMode.HALF_UP);
            // A scale error takes precedence over the weight; otherwise a weight of exactly 0
            // shows the empty-scale image.
            if (weightInfo.isHasError()) {
                card.setImage(ScaleImages.ERROR);
            } else {
                card.setImage(weightInfo.getWeight() == 0 ? ScaleImages.EMPTY : ScaleImages.NORMAL);
            }
            // The weight is shown in kilograms with 3 decimals.
            card.setAmount(String.format("%s кг", BigDecimalConverter.toString(weightInfo.getWeight(), 3)));
            card.setPricePerUnit(String.format("%s ₽ / кг", BigDecimalConverter.formatSum(productPrice)));
            card.setPositionTotal(String.format("%s ₽", BigDecimalConverter.formatSum(totalPrice)));
            this.display.switchMode(Modes.Weighting);
        }
    }

    @Override
    public void subTotal(PurchaseEntity purchase) {
        if (settings.isAdvertisingOnly()) return;
        if (this.getState() == PluginState.OPEN) {
            var card = this.display.getSubtotal();
            // The total shown is the unpaid remainder, not the full check sum.
            card.setTotal(String.format("%s ₽", BigDecimalConverter.formatSum(purchase.calculateNotPaidTotalSum())));
            card.setDiscount(purchase.getDiscountValueTotal());
            card.setInstruction("Сообщите кассиру способ оплаты", "");
            // Clears any image left on the shared card by an earlier payment screen.
            card.setImage(null);
            display.switchMode(Modes.Subtotal);
        }
    }

    @Override
    public void processPayment(PaymentEntity payment, PurchaseEntity purchase, String message, String hint, String qrCode) {
        try {
            if (settings.isAdvertisingOnly()) return;
            if (this.getState() == PluginState.OPEN) {
                var card = this.display.getProcessPayment();
                // The total is the payment's own end sum when a payment is given, otherwise the
                // purchase's unpaid remainder.
                card.setTotal(String.format("%s ₽", BigDecimalConverter.formatSum(payment != null ? payment.getEndSumPay() : purchase.calculateNotPaidTotalSum())));
                card.setDiscount(purchase.getDiscountValueTotal());
                card.setInstruction(StringUtils.trimToEmpty(message), StringUtils.trimToEmpty(hint));
                var image = (BufferedImage) null;
                // The QR area starts at 300×300 and grows to the bank logo's larger side; e.g. a
                // 420×360 logo gives a 420×420 area.
                var qrSize = new Dimension(300, 300);
                var bankLogoStream = card.getClass().getResourceAsStream("bank.png");
                // If there is no QR code, the bank logo read here is the image shown.
                if (bankLogoStream != null) {
                    try (bankLogoStream) {
                        image = ImageIO.read(bankLogoStream);
                    }
                    qrSize = new Dimension(Math.max(qrSize.width, Math.max(image.getWidth(), image.getHeight())),
                            Math.max(qrSize.height, Math.max(image.getWidth(), image.getHeight())));
                }
                if (qrCode != null) {
                    // A Base64 string that decodes to a readable image is scaled to the exact area.
                    // Any other string is encoded into a new QR code.
                    var qrImage = (BufferedImage) null;
                    if (Base64.isBase64(qrCode)) {
                        try (var qrCodeStream = new ByteArrayInputStream(Base64.decodeBase64(qrCode))) {
                            qrImage = ImageIO.read(qrCodeStream);
                        }
                    }
                    if (qrImage != null) {
                        image = ImageUtils.scaleImage(qrImage, Scalar.Mode.FIT_EXACT, qrSize.width, qrSize.height);
                    } else {
                        image = BarcodeUtils.generateQrCode(qrCode, qrSize.width, qrSize.height);
                    }
                    // Whichever QR image was built goes through the frame's QR preparation with
                    // white and the frame's two gradient colours.
                    image = display.prepareQRCode(image, Color.WHITE,
                            AbstractDisplayFrame.GRADIENT_FIRST_COLOR,
                            AbstractDisplayFrame.GRADIENT_SECOND_COLOR);
                }
                card.setImage(image);
                this.display.switchMode(Modes.ProcessPayment);
            }
        } catch (Exception e) {
            // Any failure, including image reading, is logged and not rethrown, and the mode
            // switch is skipped.
            log.warn("Can't send PaymentRequest. {}.message is {}", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void completePayment(PaymentEntity payment, PurchaseEntity purchase, boolean complete, String message) {
        try {
            if (settings.isAdvertisingOnly()) return;
            if (this.getState() == PluginState.OPEN) {
                var card = this.display.getProcessPayment();
                card.setTotal(String.format("%s ₽", BigDecimalConverter.formatSum(payment != null ? payment.getEndSumPay() : purchase.calculateNotPaidTotalSum())));
                card.setDiscount(purchase.getDiscountValueTotal());
                // Completion shows only the message; the hint line is emptied.
                card.setInstruction(StringUtils.trimToEmpty(message), "");
                // The complete flag chooses between the success logo and the error logo; if the
                // resource is missing, the card keeps its previous image.
                var iconStream = card.getClass().getResourceAsStream(complete ? "bank.png" : "bank_error.png");
                if (iconStream != null) {
                    try (iconStream) {
                        card.setImage(ImageIO.read(iconStream));
                    }
                }
                this.display.switchMode(Modes.ProcessPayment);
            }
        } catch (Exception e) {
            log.warn("Can't send completePayment. {}.message is {}", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void addPayment(PaymentEntity payment, PurchaseEntity purchase) {
        try {
            if (settings.isAdvertisingOnly()) return;
            if (this.getState() == PluginState.OPEN && this.getState() == PluginState.OPEN) {
                // Sums the purchase's payments by payment type, so two cash payments of 100 and 50
                // show as one line of 150.
                Map<PaymentType, Long> payments = purchase.getPayments()
                        .stream()
                        .collect(Collectors.groupingBy(PaymentEntity::getPaymentSettings, Collectors.summingLong(PaymentEntity::getSumPay)));
                // When the surcharge equals the total sum, a fixed prompt is shown; otherwise
                // there is one "type: sum ₽" line per type, joined with HTML line breaks.
                var instruction = purchase.calculateSurcharge() == purchase.getTotalSum() ? "Выберите как вы будете платить"
                        : payments.entrySet()
                        .stream()
                        .map(p -> String.format("%s: %s ₽", p.getKey().getPaymentTypeToDisplay(), BigDecimalConverter.formatSum(p.getValue())))
                        .collect(Collectors.joining("<br/>"));
                // Reuses the subtotal card, so adding a payment returns the screen to subtotal
                // mode with the updated amount.
                var card = this.display.getSubtotal();
                card.setTotal(String.format("%s ₽", BigDecimalConverter.formatSum(payment != null ? payment.getEndSumPay() : purchase.calculateNotPaidTotalSum())));
                card.setDiscount(purchase.getDiscountValueTotal());
                card.setInstruction(StringUtils.trimToEmpty(instruction), "");
                card.setImage(null);
                display.switchMode(Modes.Subtotal);
            }
        } catch (Exception e) {
            log.warn("Can't send PaymentRequest. {}.message is {}", e.getClass().getSimpleName(), e.getMessage());
        }
    }

    @Override
    public void printPurchase(PurchaseEntity purchase, Long change) {
        try {
            if (settings.isAdvertisingOnly()) return;
            if (this.getState() == PluginState.OPEN) {
                log.debug("printPurchase({}, {})", purchase, change);
                var card = this.display.getPrintPurchase();
                // The printer icon is set only if the resource exists; otherwise the card keeps
                // its earlier image.
                var iconUrl = card.getClass().getResource("printer.png");
                if (iconUrl != null) {
                    card.setImage(new ImageIcon(iconUrl));
                }
                // The message depends on whether the change is positive and whether a document is
                // printed; with no change and no printed document it is empty.
                card.setMessage((change != null && change > 0)
                        ? purchase.isPrintDocument() ? "Не забудьте получить чек и сдачу" : "Не забудьте получить сдачу"
                        : purchase.isPrintDocument() ? "Не забудьте получить чек" : "");
                // The change is passed on as given, including null or zero.
                card.setChange(change);
                this.display.switchMode(Modes.PrintPurchase);
            }
        } catch (Exception e) {
            log.warn("Can't send PaymentRequest. {}.message is {}", e.getClass().getSimpleName(), e.getMessage());
        }
    }
}
