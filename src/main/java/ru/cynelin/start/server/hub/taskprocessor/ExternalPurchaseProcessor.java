/*
 * Registers purchases sent as hub tasks as fiscal receipts, or as correction documents, on the
 * local cash register. process locks the register and, when settings allow, closes an expired
 * shift and opens a new one. For each task it then deserializes an ExternalPurchaseMeta, builds
 * positions (createPosition and the position-level fillTags), purchase extension data and customer
 * (the purchase-level fillTags and fillCustomerData), and payments (addPaymentsByTags and
 * createPayment), then fiscalizes and saves the check, or cancels it. A task that fails has its
 * partly built check removed by clearPurchase, so the next task starts from an empty check. The
 * beans held in fields are assigned by callbacks registered in the constructor, and every method
 * here reads them without null checks.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.MeasureEntity;
import ru.vallera.pos.catalog.PriceEntity;
import ru.vallera.pos.catalog.ProductClothesEntity;
import ru.vallera.pos.catalog.ProductConfig;
import ru.vallera.pos.catalog.ProductEntity;
import ru.vallera.pos.catalog.ProductPieceEntity;
import ru.vallera.pos.catalog.ProductServiceEntity;
import ru.vallera.pos.catalog.ProductShoesEntity;
import ru.vallera.pos.catalog.ProductTobaccoEntity;
import ru.vallera.pos.catalog.ProductWeightEntity;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.CustomerInsertType;
import ru.vallera.pos.check.InsertType;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PositionShoesEntity;
import ru.vallera.pos.check.PositionTobaccoEntity;
import ru.vallera.pos.check.PurchaseCustomerEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.PurchaseExtDataKey;
import ru.vallera.pos.check.SettlementType;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.customerdisplay.CustomerDisplay;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.OfdRequisite;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.ValidateInOISMMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AgentType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Correction;
import ru.vallera.pos.fiscalprinter.datastruct.documents.CorrectionType;
import ru.vallera.pos.fiscalprinter.datastruct.documents.MeasureType;
import ru.vallera.pos.fiscalprinter.tlv.FNTag;
import ru.vallera.pos.kabinet.TaxMeta;
import ru.vallera.pos.payments.BankCardPaymentEntity;
import ru.vallera.pos.payments.BarterPaymentEntity;
import ru.vallera.pos.payments.CashPaymentEntity;
import ru.vallera.pos.payments.PaymentEntity;
import ru.vallera.pos.payments.PostPaymentEntity;
import ru.vallera.pos.payments.PrePaymentEntity;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.ExternalPurchasesSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.techprocess.CloseShiftListener;
import ru.vallera.pos.techprocess.DefaultScenarioListener;
import ru.vallera.pos.techprocess.TechProcessInterface;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.utils.EmailUtils;
import ru.vallera.utils.PhoneUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.edo.ParsedExciseBarcode;
import ru.cynelin.header.status.AlertStatusItem;
import ru.cynelin.start.StartProductInfo;
import ru.cynelin.start.catalog.GoodsAttribute;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.domain.documents.PaymentType;
import ru.cynelin.start.server.hub.domain.documents.purchases.FFDTag;
import ru.cynelin.start.server.hub.domain.documents.purchases.PurchaseType;
import ru.cynelin.start.server.hub.domain.external_purchase.ExternalPurchaseAttributes;
import ru.cynelin.start.server.hub.domain.external_purchase.ExternalPurchaseMeta;
import ru.cynelin.start.server.hub.domain.external_purchase.ExternalPurchasePayment;
import ru.cynelin.start.server.hub.domain.external_purchase.ExternalPurchasePosition;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.StatusMessage;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.start.server.hub.task.TaskResultType;
import ru.cynelin.utils.concurrent.ThreadUtils;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;
import ru.cynelin.utils.validators.InnValidator;

/**
 * Keeps no per-call state in fields: each call to process works through local variables plus the
 * beans and settings captured at construction.
 */
public class ExternalPurchaseProcessor implements TaskProcessor {

    private static final Logger log = LoggerFactory.getLogger(ExternalPurchaseProcessor.class);

    /**
     * Prefix of every warning logged by process and of every error TaskResult message, with the
     * exception message appended after a space.
     */
    private static final String UNAVAILABLE_TEXT = V.L("ExternalPurchase.Error.Base");
    /**
     * Quantities of piece positions are stored in thousandths: a quantity of 2 becomes 2000.
     * processMarkCode divides by the same factor, and treats exactly 1000 as one unit.
     */
    private static final int QUANTITY_FACTOR = 1000;
    /**
     * Precision given to every product kind except weighted goods; createPosition copies it onto
     * the position as well.
     */
    private static final double DEFAULT_PRECISION = 1.0;
    private static final double WEIGHT_PRECISION = 0.001;

    /**
     * Read once here and never reloaded; it controls automatic shift preparation and whether shift
     * open and close documents are printed.
     */
    private final ExternalPurchasesSettings settings;
    /**
     * Only its ENVD check flag and expiry date are used, in process.
     */
    private final CashSettings cashSettings;

    /**
     * This field and the five below are filled in by the callbacks registered in the constructor,
     * not by the constructor body itself.
     */
    private CustomerDisplay customerDisplay;
    private FiscalPrinter fp;
    private HubServerBridge hub;
    private CheckService checkService;
    private TechProcessInterface techProcess;
    private VikiUserService us;

    public ExternalPurchaseProcessor() {
        // Each callback stores the bean into its field; process and the helpers later dereference
        // these fields directly.
        VikiBundleManager.getBeanWhenAvailable(TechProcessInterface.class, it -> techProcess = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> checkService = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> us = it);
        VikiBundleManager.getBeanWhenAvailable(CustomerDisplay.class, it -> customerDisplay = it);
        settings = SettingsManager.getSettings(ExternalPurchasesSettings.class);
        cashSettings = SettingsManager.getSettings(CashSettings.class);
    }

    /**
     * Convenience overload that delegates with a listener which ignores every event.
     */
    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        return process(taskSource, tasks, event -> {
        });
    }

    /**
     * Results are added in task order: one success or one error per task inside the loop. If an
     * exception escapes to the outer catch, an error result is added for every task in the list.
     */
    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks, Consumer<TaskEvent> eventListener) {
        List<TaskResult> result = new ArrayList<>();
        try {
            // Called before the license check, so the last external purchase date is updated even
            // when every task is then rejected.
            hub.updateLastExternalPurchaseDate();
            // No-argument overload: only the license state matters here; the per-purchase overload
            // further down checks content.
            checkLicense();
            // The first callback sends a WARNING status to the listener and the second does
            // nothing; the finally block releases the lock with unlockOperation.
            techProcess.lockOperation(
                () -> eventListener.accept(TaskEvent.ofStatusMessage(new StatusMessage(TaskResultType.WARNING, V.L("ExternalPurchase.Warning")))),
                () -> {
                });

            // Runs once for the whole batch, before any task, so all tasks are registered in the
            // same shift.
            prepareShift(eventListener);

            // Printer info is read once and reused for tax-mode checks, tag validation and the
            // per-task Atol pause.
            FiscalPrinterInfo info = fp.getInfo();

            for (Task task : tasks) {
                // Declared outside the inner try so that the catch can pass whatever was built to
                // clearPurchase.
                PurchaseEntity purchase = null;
                try {
                    ExternalPurchaseMeta externalPurchase = DefaultServerMapper.getInstance().createAnyData(task.getData(), ExternalPurchaseMeta.class);

                    // An ENVD purchase is rejected while the ENVD check is not skipped, and the
                    // message shows the expiry date. Any other tax mode must be one the printer
                    // reports.
                    if (externalPurchase.getTaxMode().equals(TaxMode.ENVD) && cashSettings.notSkipENVDCheck()) {
                        throw new IllegalArgumentException(V.L("Shifts.Reregistration.ENVDInformation", cashSettings.getEnvdExpiredDate().format(Pattern.D_MMMM_YYYY.formatter())));
                    } else if (!info.getTaxModes().contains(externalPurchase.getTaxMode())) {
                        throw new IllegalArgumentException(V.L("Shifts.Reregistration.WrongTaxMode", externalPurchase.getTaxMode().getLabel()));
                    }

                    // Rejects purchases without positions or payments, and correction totals that
                    // do not match their payments.
                    checkLicense(externalPurchase);

                    eventListener.accept(TaskEvent.ofStatusMessage(new StatusMessage(TaskResultType.SUCCESS, V.L("ExternalPurchase.Wait.Registration"))));

                    PurchaseType purchaseType = externalPurchase.getType();
                    // When the printer cannot take corrections with positions, a correction
                    // document is printed from totals only, the task is marked successful and no
                    // check is built.
                    if (purchaseType.isCorrection() && !fp.getInfo().isCorrectionWithPositionsSupported()) {
                        printCorrection(externalPurchase);
                        result.add(TaskResult.success(task));
                        continue;
                    }

                    // A refund opens a return check up front. For other types the check is taken
                    // from the first added position, further down.
                    if (purchaseType.isRefund()) {
                        purchase = checkService.addCheckReturn(true, null, null);
                    }

                    // Every tag 1214 across all positions must resolve to the same SettlementType.
                    // With values "1" and "4" in two positions, distinct() leaves two entries and
                    // the purchase is rejected. A non-numeric value fails with the NaN message.
                    if (externalPurchase.getPositions().stream()
                            .flatMap(p -> p.getTags().stream())
                            .filter(p -> p.getFNTag() == FNTag.TAG_1214)
                            .map(t -> {
                                try {
                                    return SettlementType.OfType(Integer.parseInt(t.getValue().toString()));
                                } catch (NumberFormatException e) {
                                    throw new IllegalArgumentException(V.L("ExternalPurchase.Error.WrongTagValue.NaN", t.getTag(), t.getValue()));
                                }
                            })
                            .distinct()
                            .count() > 1) {
                        throw new IllegalArgumentException(V.L("ExternalPurchase.Error.WrongTagValue.SettlementType.NotSame"));
                    }

                    for (ExternalPurchasePosition position : externalPurchase.getPositions()) {
                        // Refund and correction flags are passed so that mark-code validation uses
                        // the matching mode.
                        PositionEntity pos = createPosition(info, position, purchaseType.isRefund(), purchaseType.isCorrection());
                        techProcess.addPosition(pos, InsertType.External);

                        // For non-refunds, the check created when the first position was added
                        // becomes the purchase for the rest of the task.
                        if (purchase == null) {
                            purchase = pos.getPurchase();
                        }
                    }

                    // Reached only when adding positions produced no check, since empty position
                    // lists were already rejected.
                    if (purchase == null) {
                        throw new Exception(V.L("ExternalPurchase.Error.CreatePurchase"));
                    }

                    // The uniqueness check above ensures the first tag 1214 is representative.
                    // Without any such tag the settlement type is FULL.
                    SettlementType settlementType = externalPurchase.getPositions().stream()
                            .flatMap(p -> p.getTags().stream())
                            .filter(p -> p.getFNTag() == FNTag.TAG_1214)
                            .findFirst()
                            .map(t -> {
                                try {
                                    return SettlementType.OfType(Integer.parseInt(t.getValue().toString()));
                                } catch (NumberFormatException e) {
                                    throw new IllegalArgumentException(V.L("ExternalPurchase.Error.WrongTagValue.NaN", t.getTag(), t.getValue()));
                                }
                            })
                            .orElse(SettlementType.FULL);

                    // For a partial settlement the sum is the total of all ordered payments, so
                    // payments of 30000 and 20000 give 50000. Otherwise it is 0.
                    long settlementSum = settlementType.isPartial()
                            ? externalPurchase.getOrderedPayments().stream()
                            .mapToLong(ExternalPurchasePayment::getSum).sum()
                            : 0;

                    checkService.updateSettlementType(settlementType, settlementSum);

                    // SALE_ANNUL and REFUND_ANNUL have no case here, so the check keeps the type
                    // it was created with.
                    switch (purchaseType) {
                        case SALE:
                        case REFUND:
                            purchase.setPurchaseType(ru.vallera.pos.check.PurchaseType.INFLOW);
                            break;
                        case OUTFLOW:
                        case OUTFLOW_REFUND:
                            purchase.setPurchaseType(ru.vallera.pos.check.PurchaseType.OUTFLOW);
                            break;
                        case CORRECTION_INFLOW:
                        case CORRECTION_INFLOW_REFUND:
                            purchase.setPurchaseType(ru.vallera.pos.check.PurchaseType.CORRECTION_INFLOW);
                            break;
                        case CORRECTION_OUTFLOW:
                        case CORRECTION_OUTFLOW_REFUND:
                            purchase.setPurchaseType(ru.vallera.pos.check.PurchaseType.CORRECTION_OUTFLOW);
                            break;
                    }

                    // Set before fillTags because the purchase-level correction checks there read
                    // purchase.isCorrection(), which depends on the type set just above.
                    purchase.setExternal(true);
                    purchase.setRemoteId(externalPurchase.getRemId());
                    purchase.setTaxMode(externalPurchase.getTaxMode());

                    fillTags(externalPurchase.getTags(), purchase);
                    fillCustomerData(externalPurchase.getAttributes(), purchase);

                    // Moves the register to the payment stage; payments are added only after this.
                    techProcess.goToPayments();

                    // Shared counter, so payments added from tags are numbered first and the
                    // ordered payments continue: two tag payments get 1 and 2, and the first
                    // ordered payment gets 3.
                    AtomicLong number = new AtomicLong();
                    addPaymentsByTags(purchase, externalPurchase.getTags(), number);

                    boolean addedByTags = !purchase.getPayments().isEmpty();

                    // When tags already paid part of the check, each non-cash payment is capped to
                    // the unpaid rest and skipped once nothing is left. With a total of 1000 and a
                    // 600 prepayment tag, a card payment of 1000 becomes 400 and a following card
                    // payment is skipped. Cash passes in full because createPayment turns the
                    // excess into change.
                    for (ExternalPurchasePayment externalPayment : externalPurchase.getOrderedPayments()) {
                        PaymentEntity payment = createPayment(externalPayment, purchase, number);
                        if (addedByTags) {
                            long sum = purchase.calculateNotPaidTotalSum();
                            if (payment.getSumPay() > sum && externalPayment.getType() != PaymentType.CASH) {
                                if (sum == 0) {
                                    continue;
                                }
                                payment.setSumPay(sum);
                            }
                        }
                        techProcess.addPayment(payment);
                    }

                    // Annul types discard the built check instead of fiscalizing it, and are still
                    // reported as successful.
                    if (purchaseType == PurchaseType.REFUND_ANNUL || purchaseType == PurchaseType.SALE_ANNUL) {
                        techProcess.cancelCheck();
                    } else {
                        techProcess.fiscalizeCheck(purchase);
                        techProcess.saveCheck(purchase);
                    }

                    // Sent after every successful task, not once per batch.
                    hub.sendDocumentsAndCounters();
                    result.add(TaskResult.success(task));
                } catch (Exception e) {
                    log.warn(UNAVAILABLE_TEXT, e);
                    clearPurchase(purchase);
                    result.add(TaskResult.error(task, UNAVAILABLE_TEXT + " " + e.getMessage()));
                }
                // Runs after each task, whether it succeeded or failed.
                sleepIfAtol(info);
            }
        } catch (Exception e) {
            log.warn(UNAVAILABLE_TEXT, e);
            result.addAll(tasks.stream().map(task -> TaskResult.error(task, UNAVAILABLE_TEXT + " " + e.getMessage())).collect(Collectors.toList()));
        } finally {
            techProcess.unlockOperation();
            eventListener.accept(TaskEvent.ofStatusMessage(new StatusMessage(TaskResultType.SUCCESS, V.L("ExternalPurchase.Wait.Registration.Complete"))));
            customerDisplay.readyForCustomer();
        }
        return result;
    }

    /**
     * Turns purchase-level payment tags into payments added before the ordered payments. Tags that
     * are unknown, not payment tags, or have a null value are logged and skipped. Values are
     * parsed as long, so a non-numeric value throws NumberFormatException and fails the task.
     */
    private void addPaymentsByTags(PurchaseEntity purchase, List<FFDTag> tags, AtomicLong number) throws Exception {
        for (FFDTag ffdTag : tags) {
            FNTag tag = ffdTag.getFNTag();
            if (tag == null) {
                log.warn("Неизвестный тег {}. Пропускаем", ffdTag.getTag());
                continue;
            }
            if (!tag.isPayment()) {
                log.warn("Тег {} не является платежом. Пропускаем", ffdTag.getTag());
                continue;
            }
            Object value = ffdTag.getValue();
            if (value == null) {
                log.warn("Тег {} имеет пустое значение. Пропускаем", ffdTag.getTag());
                continue;
            }

            long sum = Long.parseLong(value.toString());
            PaymentEntity payment;
            // Only 1215, 1216 and 1217 map to payment entities; any other payment tag is logged
            // and skipped.
            switch (tag) {
                case TAG_1215:
                    payment = new PrePaymentEntity();
                    break;
                case TAG_1216:
                    payment = new PostPaymentEntity();
                    break;
                case TAG_1217:
                    payment = new BarterPaymentEntity();
                    break;
                default:
                    log.warn("Тег {} является неизвестным платежом. Пропускаем", tag.getTag());
                    continue;
            }

            // The entity's simple class name serves as the payment type, as in createPayment.
            payment.setPaymentType(payment.getClass().getSimpleName());
            payment.setDateCreate(DateConverters.toDate(Now.localDateTime()));
            payment.setPurchase(purchase);
            payment.setSumPay(sum);
            payment.setNumber(number.incrementAndGet());

            // A tag sum above the unpaid rest fails the whole task rather than being capped. With
            // 500 unpaid, a tag of 600 throws, while a tag of 500 is added.
            if (sum > purchase.calculateNotPaidTotalSum()) {
                throw new Exception(V.L("ExternalPurchase.Error.WrongPaymentSum"));
            } else {
                techProcess.addPayment(payment);
            }
        }
    }

    /**
     * Pauses one second after work with an Atol model; other models continue at once.
     */
    private void sleepIfAtol(FiscalPrinterInfo info) {
        if (info.getFiscalModel().isAtol()) {
            ThreadUtils.sleep(Duration.ofSeconds(1));
        }
    }

    /**
     * Builds a correction document from totals when the printer cannot take corrections with
     * positions. The tax is taken from the first position, and checkLicense has already ensured
     * that at least one position exists.
     */
    private void printCorrection(ExternalPurchaseMeta externalPurchase) {
        // Refund corrections cannot be expressed through this path and are rejected before
        // anything is printed.
        if (externalPurchase.getType() == PurchaseType.CORRECTION_INFLOW_REFUND || externalPurchase.getType() == PurchaseType.CORRECTION_OUTFLOW_REFUND) {
            throw new IllegalArgumentException(V.L("ExternalPurchase.Error.CorrectionRefundUnsupported"));
        }

        Correction correction = new Correction()
                .setCashier(new Cashier(us.getCurrentUser()))
                .setExternal(true)
                .setPurchaseType(externalPurchase.getType() == PurchaseType.CORRECTION_INFLOW
                        ? ru.vallera.pos.check.PurchaseType.CORRECTION_INFLOW
                        : ru.vallera.pos.check.PurchaseType.CORRECTION_OUTFLOW
                )
                .setTaxMode(externalPurchase.getTaxMode())
                .setTax(externalPurchase.getPositions().get(0).getTax().toTax());

        for (FFDTag ffdTag : externalPurchase.getTags()) {
            FNTag tag = ffdTag.getFNTag();
            if (tag == null) {
                log.warn("Неизвестный тег {}. Пропускаем", ffdTag.getTag());
                continue;
            }
            String value = Objects.toString(ffdTag.getValue(), "");
            switch (tag) {
                case TAG_1173:
                    // Only "0" and "1" are accepted: "0" gives SELF and "1" gives ORDER; anything
                    // else, including an empty value, is rejected.
                    if (!StringUtils.equalsAny(value, "0", "1")) {
                        throw new CashException(V.L("Shifts.FNCorrection.WrongCorrectionType", value));
                    }
                    correction.setCorrectionType(StringUtils.equals("0", value) ? CorrectionType.SELF : CorrectionType.ORDER);
                    break;
                case TAG_1178:
                    // The value is read as Unix seconds. A blank or unparseable value becomes
                    // today's date, which passes the year 2000 check below.
                    LocalDate reasonDate = unixTimeToLocalDate(value);
                    if (reasonDate.isBefore(LocalDate.of(2000, Month.JANUARY, 1))) {
                        throw new CashException(V.L("Shifts.FNCorrection.WrongReasonDate"));
                    }
                    correction.setReasonDate(reasonDate);
                    break;
                case TAG_1179:
                    // Only the first 32 characters are kept; substring also accepts values shorter
                    // than that.
                    correction.setReasonNumber(StringUtils.substring(value, 0, 32));
                    break;
                default:
                    log.warn("Тег {} не является атрибутом коррекции. Пропускаем", tag.getTag());
                    break;
            }
        }

        // A missing reason date defaults to today, but a missing correction type fails, because no
        // default exists for it.
        if (correction.getReasonDate() == null) {
            correction.setReasonDate(Now.localDate());
        }
        if (correction.getCorrectionType() == null) {
            throw new CashException(V.L("Shifts.FNCorrection.NoCorrectionType"));
        }

        // Payments of the same type add up, so two cash payments converting to 100.00 and 50.00
        // give a cash sum of 150.00. The unordered payment list is used here, since order does not
        // affect the sums.
        for (ExternalPurchasePayment payment : externalPurchase.getPayments()) {
            BigDecimal value = BigDecimalConverter.convertMoney(payment.getSum());
            switch (payment.getType()) {
                case CASH:
                    correction.setCashSum(correction.getCashSum().add(value));
                    break;
                case CASHLESS:
                    correction.setCashlessSum(correction.getCashlessSum().add(value));
                    break;
                case PREPAID:
                    correction.setPrepaidSum(correction.getPrepaidSum().add(value));
                    break;
                case CREDIT:
                    correction.setPostpaidSum(correction.getPostpaidSum().add(value));
                    break;
                case CONSIDERATION:
                    correction.setBarterSum(correction.getBarterSum().add(value));
                    break;
            }
        }

        // Printing and sending happen only after every tag and payment has been accepted.
        techProcess.printCorrection(correction);
        hub.sendDocumentsAndCounters();
    }

    @NotNull
    private LocalDate unixTimeToLocalDate(String value) {
        try {
            if (StringUtils.isBlank(value)) {
                throw new IllegalArgumentException("Пустое значение");
            }
            return LocalDateTime.ofEpochSecond(Long.parseLong(value), 0, ZoneOffset.ofHours(0))
                    .atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (Exception e) {
            log.warn("Error on call unixTimeToLocalDate(\"{}\"). {}." +
                            "Message is '{}'\nWill return {}"
                    , value,
                    e.getClass().getSimpleName(),
                    e.getMessage(),
                    Now.localDate());
            return Now.localDate();
        }
    }

    /**
     * Validates purchase content rather than a license: empty positions or payments are rejected.
     * For an FFD 1.2 correction the position total must equal the payments total, so a total of
     * 1000 with payments of 900 fails and the message shows the formatted total.
     */
    private void checkLicense(ExternalPurchaseMeta purchaseMeta) throws Exception {
        if (purchaseMeta.getPositions().isEmpty()) {
            throw new Exception(V.L("Shifts.FNCorrection.NoPositions"));
        }
        if (purchaseMeta.getPayments().isEmpty()) {
            throw new Exception(V.L("Shifts.FNCorrection.NoPayments"));
        }

        if (purchaseMeta.getType().isCorrection() && fp.getInfo().useFfd12()) {
            long total = purchaseMeta.getTotal();
            if (total != purchaseMeta.getPaymentsTotal()) {
                throw new Exception(V.L("Shifts.FNCorrection.Forbidden",
                        CurrencyUtil.formatSum(total),
                        V.L("Currency.Sign")));
            }
        }
    }

    /**
     * Only standalone installations ask the printer for license state; an inactive state aborts
     * the whole batch with its forbidden text.
     */
    private void checkLicense() throws Exception {
        if (StartProductInfo.getInstance().isStandalone()) {
            LicenseState licenseState = fp.getLicenseState(7);
            if (!licenseState.isActive()) {
                throw new Exception(licenseState.getForbiddenText());
            }
        }
    }

    /**
     * The order matters: closing an expired shift leaves it closed, which openShift then detects,
     * so one call can replace an expired shift with a fresh one.
     */
    private void prepareShift(Consumer<TaskEvent> eventListener) throws Exception {
        closeShift(eventListener);
        openShift(eventListener);
    }

    /**
     * Does nothing unless the shift is over. If automatic preparation is disabled, the batch fails
     * instead of closing the shift.
     */
    private void closeShift(Consumer<TaskEvent> eventListener) throws Exception {
        if (!checkService.isShiftOver()) {
            return;
        }

        if (!settings.isAutoPrepareShift()) {
            throw new Exception(V.L("ExternalPurchase.Error.ShiftIsExpired"));
        }

        AtomicReference<Exception> exceptionHolder = new AtomicReference<>();

        // errorTryRepeat stores the exception and returns false; the holder is checked once
        // closeShift returns, and a stored exception is rethrown so the batch fails.
        techProcess.closeShift(new CloseShiftListener() {
            @Override
            public boolean errorTryRepeat(Set<String> createdDocuments, Exception e) {
                exceptionHolder.set(e);
                return false;
            }

            @Override
            public void showStatus(String status, boolean discontinuous) {
                eventListener.accept(TaskEvent.ofStatusMessage(new StatusMessage(TaskResultType.SUCCESS, status)));
            }

            // On success the closing documents are sent and the listener is told that shift state
            // changed.
            @Override
            public void finish() {
                log.info("Shift is closed");
                hub.sendDocumentsAndCounters();
                eventListener.accept(TaskEvent.updateShift());
            }
        }, true, settings.isPrintCloseShiftDocument());

        Exception exception = exceptionHolder.get();
        if (exception != null) {
            throw exception;
        }
        // Reached only without a stored error; clears the shift-is-over alert for the listener.
        eventListener.accept(TaskEvent.ofRemoveStatus(AlertStatusItem.SHIFT_IS_OVER));

        sleepIfAtol(fp.getInfo());
    }

    /**
     * Does nothing unless the shift is closed, which includes right after closeShift closed an
     * expired one. Without automatic preparation it fails the batch.
     */
    private void openShift(Consumer<TaskEvent> eventListener) throws Exception {
        if (!checkService.isShiftClosed()) {
            return;
        }
        if (!settings.isAutoPrepareShift()) {
            throw new Exception(V.L("ExternalPurchase.Error.ShiftIsClosed"));
        }

        AtomicReference<Exception> exceptionHolder = new AtomicReference<>();

        // Same error capture as closeShift: the first error is held and rethrown after openShift
        // returns.
        techProcess.openShift(new DefaultScenarioListener() {
            @Override
            public boolean errorTryRepeat(Exception e) {
                exceptionHolder.set(e);
                return false;
            }

            @Override
            public void showStatus(String status) {
                eventListener.accept(TaskEvent.ofStatusMessage(new StatusMessage(TaskResultType.SUCCESS, status)));
            }

            @Override
            public void finish() {
                log.info("Shift is opened");
                hub.sendDocumentsAndCounters();
                eventListener.accept(TaskEvent.updateShift());
            }
        }, settings.isPrintOpenShiftDocument());

        Exception exception = exceptionHolder.get();
        if (exception != null) {
            throw exception;
        }

        sleepIfAtol(fp.getInfo());
    }

    /**
     * Attaches a receipt recipient. No attributes, or neither phone nor email, leaves the purchase
     * without a customer. Both values are validated when present, and email wins when both are
     * given, so email plus phone gives an EMAIL customer.
     */
    private void fillCustomerData(ExternalPurchaseAttributes attributes, PurchaseEntity purchase) throws Exception {
        if (attributes == null || attributes.getPhone() == null && attributes.getEmail() == null) {
            return;
        }

        String email = attributes.getEmail();
        String phone = attributes.getPhone();

        if (email != null && !EmailUtils.validate(email)) {
            throw new Exception(V.L("ExternalPurchase.Error.WrongEmail"));
        }
        if (phone != null && !PhoneUtils.validate(phone)) {
            throw new Exception(V.L("ExternalPurchase.Error.WrongPhone"));
        }

        PurchaseCustomerEntity customer = email != null
                ? new PurchaseCustomerEntity(CustomerInsertType.EMAIL, email)
                : new PurchaseCustomerEntity(CustomerInsertType.PHONE, phone);

        // The customer is linked both ways and flagged so that the receipt is sent to them.
        customer.setSendPurchaseToCustomer(true).setPurchase(purchase);
        purchase.setCustomer(customer);
    }

    /**
     * Applies position-level tags to the position and its product. Agent type and requisites are
     * gathered across all tags and resolved only after the loop, so tag order does not matter.
     */
    private void fillTags(FiscalPrinterInfo info, List<FFDTag> tags, PositionEntity position, boolean isRefund) throws Exception {
        if (tags == null || tags.isEmpty()) {
            return;
        }

        AgentType agentType = null;
        Map<OfdRequisite, String> requisites = new HashMap<>();
        for (FFDTag ffdTag : tags) {
            String value = Objects.toString(ffdTag.getValue(), "");

            FNTag tag = ffdTag.getFNTag();
            if (tag == null) {
                log.warn("Неизвестный тег {}. Пропускаем", ffdTag.getTag());
                continue;
            }

            switch (tag) {
                case TAG_1057:
                    // The value must parse to a known AgentType; the agent itself is created after
                    // the loop.
                    agentType = getAgentType(tag.getTag(), value);
                    break;
                case TAG_1229:
                    // The excise duty must be numeric; the tag number and value are reported
                    // otherwise.
                    try {
                        position.getProduct().setExciseDuty(Long.parseLong(value));
                    } catch (NumberFormatException e) {
                        throw new Exception(V.L("ExternalPurchase.Error.WrongTagValue.NaN", tag, value));
                    }
                    break;
                case TAG_1230:
                    position.getProduct().setOriginCountryCode(value);
                    break;
                case TAG_1231:
                    position.getProduct().setCustomEntryNum(value);
                    break;
                case TAG_1212:
                    GoodsAttribute goodsAttribute;
                    try {
                        // GoodsAttribute.ofTag is called with a null second argument; a null
                        // result means the number is outside the known range, which the message
                        // lists.
                        goodsAttribute = GoodsAttribute.ofTag(Integer.parseInt(value), null);
                    } catch (NumberFormatException e) {
                        throw new Exception(V.L("ExternalPurchase.Error.WrongTagValue.NaN", tag, value));
                    }

                    if (goodsAttribute == null) {
                        throw new Exception(V.L("ExternalPurchase.Error.WrongTagValue.1212", tag, value, GoodsAttribute.getDiapason()));
                    }
                    // Marked goods are refused under FFD 1.2 when the printer does not use
                    // marking, and any attribute newer than the printer's FFD version is refused.
                    if (info.useFfd12() && info.notUseMarked() && (goodsAttribute == GoodsAttribute.MARKED_NO_MARK || goodsAttribute == GoodsAttribute.MARKED_WITH_MARK)) {
                        throw new IllegalArgumentException(V.L("Settings.MarkedGoods.NotUseMarkedRestriction"));
                    }
                    if (!info.getFfdVersion().isSupported(goodsAttribute.getFfdVersion())) {
                        throw new IllegalArgumentException(V.L("ExternalPurchase.Error.WrongTagValue.1212.NotSupported", tag, value));
                    }
                    // Set on both product and position; the position copy is the one checked after
                    // the loop.
                    position.getProduct().setGoodsAttribute(goodsAttribute);
                    position.setGoodsAttribute(goodsAttribute);
                    break;
                case TAG_1163:
                    processMarkCode(info, position, isRefund, ParsedExciseBarcode.of(value));
                    break;
                case TAG_1162:
                    // Under FFD 1.2 the code is parsed as plain text unless it starts with "444D"
                    // (case ignored). In every other case it is parsed as hex.
                    processMarkCode(info, position, isRefund, info.useFfd12() && !StringUtils.startsWithIgnoreCase(value, "444D") ? ParsedExciseBarcode.of(value) : ParsedExciseBarcode.ofHexFormat(value));
                    break;
                // These tags are consumed elsewhere: 1214 by process for the settlement type.
                case TAG_1030:
                    break;
                case TAG_1214:
                    break;
                default: {
                    // Any other tag is treated as an agent requisite and validated when it maps to
                    // an INN or phone requisite.
                    OfdRequisite requisite = OfdRequisite.ofTag(tag.getTag());
                    validateRequisite(requisite, value, tag.getTag());
                    requisites.put(requisite, value);
                    break;
                }
            }
        }

        GoodsAttribute goodsAttribute = position.getGoodsAttribute();

        // Checked after all tags are read: a no-mark attribute must not carry a code, and a
        // with-mark attribute must have one from tag 1162 or 1163. A position without an attribute
        // passes.
        if (GoodsAttribute.EXCISE_NO_MARK == goodsAttribute || GoodsAttribute.MARKED_NO_MARK == goodsAttribute) {
            if (position.getExciseBarcode() != null) {
                throw new IllegalArgumentException(V.L("ExternalPurchase.Error.WrongTagValue.1212.WithMark", 1212, goodsAttribute));
            }
        } else if (GoodsAttribute.EXCISE_WITH_MARK == goodsAttribute || GoodsAttribute.MARKED_WITH_MARK == goodsAttribute) {
            if (position.getExciseBarcode() == null) {
                throw new IllegalArgumentException(V.L("ExternalPurchase.Error.WrongTagValue.1212.NoMark", 1212, goodsAttribute));
            }
        }

        // Requisites are discarded when no agent type tag was given.
        if (agentType == null) {
            return;
        }

        Agent agent = Agent.createOrNewByTypeAndRequisites(agentType, requisites);
        if (agent != null) {
            position.setAgentId(agent.getId());
        }
    }

    /**
     * Sets the position's excise barcode from a parsed code and does nothing when the parsed code
     * is null. Printer-side validation and acceptance happen only under FFD 1.2.
     */
    private void processMarkCode(FiscalPrinterInfo info, PositionEntity position, boolean isRefund, ParsedExciseBarcode exciseBarcode) throws Exception {
        if (exciseBarcode != null) {
            if (info.useFfd12()) {
                if (info.notUseMarked()) {
                    throw new IllegalArgumentException(V.L("Settings.MarkedGoods.NotUseMarkedRestriction"));
                }
                // A serial mark code requires a quantity of exactly one unit, that is 1000
                // thousandths.
                if (exciseBarcode.getMarkCodeType().isSerial() && position.getQnty() != QUANTITY_FACTOR) {
                    throw new Exception(V.L("ExternalPurchase.Error.WrongQuantity"));
                }

                try {
                    // The base is 1 for sale and 3 for refund. With partial content it becomes 5
                    // when the printer supports partial transfer and the product's group does not
                    // transfer partial data, otherwise base plus one. A refund with partial
                    // content and no such support therefore sends 4.
                    int markTag = isRefund ? 3 : 1;
                    if (ObjectUtils.defaultIfNull(position.getPartialContent(), 0) > 0) {
                        if (info.isSupportTransferPartialQuantity()
                                && position.getProduct() != null
                                && position.getProduct().getCrptProductGroup() != null
                                && !position.getProduct().getCrptProductGroup().isTransferPartialData()) {
                            markTag = 5;
                        } else markTag++;
                    }
                    // Whole units are sent by integer division, so 2500 thousandths become 2. A
                    // missing quantity counts as one unit, and missing partial content as 0.
                    fp.validateMarkCode(
                            exciseBarcode.getBarcode(),
                            markTag,
                            ObjectUtils.defaultIfNull(position.getQnty(), (long) QUANTITY_FACTOR) / QUANTITY_FACTOR,
                            ObjectUtils.defaultIfNull(position.getPartialContent(), 0),
                            ValidateInOISMMode.STANDARD_CHECK,
                            MeasureType.ofCode(position.getMeasureCode()).getTag());
                } catch (Exception e) {
                    // Validation errors are only logged, and acceptMarkCode below still runs.
                    log.warn("Mark code validation error: {}", e.getMessage());
                }
                fp.acceptMarkCode();
            }

            // Stored regardless of FFD version; createPosition later copies it to the product and
            // marks the product.
            position.setExciseBarcode(exciseBarcode.getBarcode());
        }
    }

    /**
     * Applies purchase-level tags, mostly as purchase extension data. It must run after the
     * purchase type is set, because the correction checks at the end depend on it.
     */
    private void fillTags(List<FFDTag> tags, PurchaseEntity purchase) throws Exception {
        if (tags == null || tags.isEmpty()) {
            return;
        }

        Map<OfdRequisite, String> requisites = new HashMap<>();
        AgentType agentType = null;
        String additionalRequisiteName = null;
        String additionalRequisiteValue = null;
        for (FFDTag ffdTag : tags) {
            String value = ObjectUtils.defaultIfNull(ffdTag.getValue(), "").toString();

            FNTag tag = ffdTag.getFNTag();
            if (tag == null) {
                log.warn("Неизвестный тег {}. Пропускаем", ffdTag.getTag());
                continue;
            }
            switch (tag) {
                // Same rules as in printCorrection, stored as the CorrectionType name.
                case TAG_1173:
                    if (!StringUtils.equalsAny(value, "0", "1")) {
                        throw new CashException(V.L("Shifts.FNCorrection.WrongCorrectionType", value));
                    }
                    purchase.addExtData(PurchaseExtDataKey.CORRECTION_TYPE,
                            StringUtils.equals("0", value) ? CorrectionType.SELF.name() : CorrectionType.ORDER.name());
                    break;
                case TAG_1178:
                    LocalDate reasonDate = unixTimeToLocalDate(value);
                    if (reasonDate.isBefore(LocalDate.of(2000, Month.JANUARY, 1))) {
                        throw new CashException(V.L("Shifts.FNCorrection.WrongReasonDate"));
                    }
                    // Stored as text with the DDMMYYYY_dots pattern; the correction check below
                    // tests for its presence.
                    purchase.addExtData(PurchaseExtDataKey.CORRECTION_DATE, reasonDate.format(Pattern.DDMMYYYY_dots.formatter()));
                    break;
                case TAG_1179:
                    purchase.addExtData(PurchaseExtDataKey.CORRECTION_NUMBER, StringUtils.substring(value, 0, 32));
                    break;
                case TAG_1057:
                    agentType = getAgentType(tag.getTag(), value);
                    break;
                case TAG_1125:
                    // "1" stores "true"; every other value, including an empty one, stores
                    // "false".
                    purchase.addExtData(PurchaseExtDataKey.EXTERNAL_INTERNET, BooleanUtils.toStringTrueFalse("1".equals(value)));
                    break;
                case TAG_1227:
                    purchase.addExtData(PurchaseExtDataKey.LEGAL_ENTITY_NAME, value);
                    break;
                case TAG_1228:
                    purchase.addExtData(PurchaseExtDataKey.LEGAL_ENTITY_INN, value);
                    break;
                case TAG_1085:
                    // Name and value are held until after the loop and stored only when both are
                    // non-blank.
                    additionalRequisiteName = StringUtils.trimToNull(value);
                    break;
                case TAG_1086:
                    additionalRequisiteValue = StringUtils.trimToNull(value);
                    break;
                case TAG_1187:
                    purchase.addExtData(PurchaseExtDataKey.EXTERNAL_PAYMENT_PLACE, value);
                    break;
                case TAG_1021:
                    // Blank values become null after trimming.
                    purchase.addExtData(PurchaseExtDataKey.EXTERNAL_CASHIER_NAME, StringUtils.trimToNull(value));
                    break;
                case TAG_1203:
                    purchase.addExtData(PurchaseExtDataKey.EXTERNAL_CASHIER_INN, StringUtils.trimToNull(value));
                    break;
                default:
                    // Remaining tags, including any payment tags also handled by
                    // addPaymentsByTags, go through requisite lookup and validation.
                    OfdRequisite requisite = OfdRequisite.ofTag(tag.getTag());
                    validateRequisite(requisite, value, tag.getTag());
                    requisites.put(requisite, value);
                    break;
            }
        }

        // For corrections a missing date defaults to today, while a missing correction type fails
        // the task.
        if (purchase.isCorrection()) {
            if (purchase.getExtData(PurchaseExtDataKey.CORRECTION_DATE) == null) {
                purchase.addExtData(PurchaseExtDataKey.CORRECTION_DATE, Now.localDate().format(Pattern.DDMMYYYY_dots.formatter()));
            }
            if (purchase.getExtData(PurchaseExtDataKey.CORRECTION_TYPE) == null) {
                throw new CashException(V.L("Shifts.FNCorrection.NoCorrectionType"));
            }
        }

        if (ObjectUtils.allNotNull(additionalRequisiteName, additionalRequisiteValue)) {
            purchase.addExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_NAME, additionalRequisiteName);
            purchase.addExtData(PurchaseExtDataKey.ADDITIONAL_REQUISITE_VALUE, additionalRequisiteValue);
        }
        if (agentType == null) {
            return;
        }

        Agent agent = Agent.createOrNewByTypeAndRequisites(agentType, requisites);
        if (agent != null) {
            purchase.setAgentId(agent.getId());
        }
    }

    /**
     * Parses the value as an integer AgentType id. Non-numeric input gets the NaN message, and an
     * unknown id gets a message listing the accepted values.
     */
    private AgentType getAgentType(int tag, String value) throws Exception {
        try {
            AgentType agentType = AgentType.valueId(Integer.parseInt(value));
            if (agentType == null) {
                throw new Exception(V.L("ExternalPurchase.Error.WrongTagValue.Agent", tag, value, AgentType.availableTagValues()));
            }
            return agentType;
        } catch (NumberFormatException e) {
            throw new Exception(V.L("ExternalPurchase.Error.WrongTagValue.NaN", tag, value));
        }
    }

    /**
     * Tags that map to no requisite pass unchecked; only INN and phone requisites have their
     * values validated.
     */
    private void validateRequisite(OfdRequisite requisite, String value, int tag) throws Exception {
        if (requisite != null) {
            if (requisite.isINN() && !InnValidator.validate(value)) {
                throw new Exception(V.L("ExternalPurchase.Error.WrongTagValue.Inn", tag, value));
            }
            if (requisite.isPhone() && !PhoneUtils.validate(value)) {
                throw new Exception(V.L("ExternalPurchase.Error.WrongTagValue.Phone", tag, value));
            }
        }
    }

    /**
     * Builds a detached position and product from one external position; process then adds it to
     * the check. Alcohol is always refused, and the other types differ in entity classes and
     * quantity scaling.
     */
    private PositionEntity createPosition(FiscalPrinterInfo info, ExternalPurchasePosition position, boolean isRefund, boolean isCorrection) throws Exception {
        PositionEntity result;
        ProductEntity product;
        switch (position.getType()) {
            case ALCOHOL:
                throw new Exception(V.L("ExternalPurchase.Error.AlcoholForbidden"));
            case TOBACCO:
                result = new PositionTobaccoEntity().setQnty(position.getQuantity() * QUANTITY_FACTOR);
                product = new ProductTobaccoEntity().setPrecision(DEFAULT_PRECISION);
                break;
            case SHOES:
                result = new PositionShoesEntity().setQnty(position.getQuantity() * QUANTITY_FACTOR);
                product = new ProductShoesEntity().setPrecision(DEFAULT_PRECISION);
                break;
            case SERVICE:
                result = new PositionEntity().setQnty(position.getQuantity() * QUANTITY_FACTOR);
                product = new ProductServiceEntity().setPrecision(DEFAULT_PRECISION).setGoodsAttribute(GoodsAttribute.SERVICE_PRODUCT);
                break;
            case CLOTHES:
                result = new PositionEntity().setQnty(position.getQuantity() * QUANTITY_FACTOR);
                product = new ProductClothesEntity().setPrecision(DEFAULT_PRECISION);
                break;
            case SCALABLE:
                // Weighted quantities are taken as given, while every other type is multiplied by
                // the factor: quantity 3 becomes 3000, and a scalable 1500 stays 1500.
                result = new PositionEntity().setQnty(position.getQuantity());
                product = new ProductWeightEntity().setPrecision(WEIGHT_PRECISION);
                break;
            default: {
                result = new PositionEntity();
                product = new ProductPieceEntity().setPrecision(DEFAULT_PRECISION);
                result.setQnty(position.getQuantity() * QUANTITY_FACTOR);
                break;
            }
        }

        // The same price entity is set as the current price and added to the product's price list.
        PriceEntity price = new PriceEntity().setPrice(position.getPrice());
        // The item code is "REM" followed by the remote id when one exists, otherwise the MD5 hex
        // of the name cut to 30 characters. A missing tax falls back to TaxMeta.DEFAULT.
        product.setDiscriminator(product.getClass().getSimpleName())
                .setRemoteId(position.getRemId())
                .setErpId(position.getErpId())
                .setItem(Optional.ofNullable(position.getRemId()).map(remId -> "REM" + remId).orElse(DigestUtils.md5Hex(position.getName())).substring(0, 30))
                .setName(position.getName())
                .setPrice(price)
                .setMeasure(new MeasureEntity(V.L("Purchase.FreeItem.MeasureCode"), V.L("Purchase.FreeItem.MeasureName")))
                .setTax(Optional.ofNullable(position.getTax()).orElse(TaxMeta.DEFAULT).toTax())
                .setProductConfig(ProductConfig.getConfig(product.getClass().getSimpleName()));
        product.getPrices().add(price);

        // Positions are kept separate (not collapsible), excluded from discount calculation, and
        // carry no barcode or article.
        result.setCollapsible(false);
        result.setInsertType(InsertType.Kabinet);
        result.setProductType(position.getType().getDiscriminator());
        result.setPrecision(product.getPrecision());
        result.setBarCode(null);
        result.setArticle(null);
        result.setProduct(product, null);
        result.setCalculateDiscount(false);

        result.setRemoteId(position.getRemId());
        result.setErpId(position.getErpId());
        result.setPriceStart(position.getPrice());
        // The sum is computed before tags are applied; fillTags runs afterwards so that mark-code
        // checks see the final quantity.
        result.setSum(result.calculateStartPositionSum());
        fillTags(info, position.getTags(), result, isRefund);

        // The product counts as marked only when tag 1162 or 1163 left a non-blank excise barcode.
        result.getProduct().setMarked(StringUtils.isNotBlank(result.getExciseBarcode()));
        result.getProduct().setExciseBarcode(result.getExciseBarcode());

        return result;
    }

    /**
     * Maps an external payment type to a payment entity, starting from a cash entity that each
     * case replaces, and gives it the next number from the shared counter.
     */
    private PaymentEntity createPayment(ExternalPurchasePayment payment, PurchaseEntity purchase, AtomicLong number) {
        PaymentEntity entity = new CashPaymentEntity();
        switch (payment.getType()) {
            case CASH:
                entity = new CashPaymentEntity();
                // Change is whatever exceeds the unpaid rest, never negative: 1000 cash against
                // 800 unpaid gives 200, and 500 gives 0.
                long change = Math.max(0, payment.getSum() - purchase.calculateNotPaidTotalSum());
                ((CashPaymentEntity) entity).setChange(change);
                break;
            case CASHLESS:
                entity = new BankCardPaymentEntity();
                BankCardPaymentEntity bankPayment = (BankCardPaymentEntity) entity;
                // Card payments carry the fixed bank id "external" and the payment sum as amount.
                bankPayment.setBankid("external");
                bankPayment.setAmount(payment.getSum());
                break;
            case PREPAID:
                entity = new PrePaymentEntity();
                break;
            case CREDIT:
                entity = new PostPaymentEntity();
                break;
            case CONSIDERATION:
                entity = new BarterPaymentEntity();
                break;
        }

        entity.setPaymentType(entity.getClass().getSimpleName());
        entity.setDateCreate(DateConverters.toDate(Now.localDateTime()));
        entity.setPurchase(purchase);
        entity.setSumPay(payment.getSum());
        entity.setNumber(number.incrementAndGet());

        return entity;
    }

    /**
     * Undoes a failed task's check. Positions are deleted from a copy of the list because deleting
     * changes the purchase's own list. A CashException on one position is ignored so the rest are
     * still removed, and the check is then deleted if it is empty.
     */
    private void clearPurchase(PurchaseEntity purchase) {
        if (purchase == null) {
            return;
        }
        techProcess.goToWaitGoods();
        for (PositionEntity position : new ArrayList<>(purchase.getPositions())) {
            try {
                techProcess.deletePosition(position);
            } catch (CashException ignored) {
            }
        }
        if (checkService.checkIsPresent()) {
            checkService.deletePurchaseIfEmpty(true);
        }
    }
}
