package ru.vallera.pos.start.loyal;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import ru.vallera.cards.CardEntity;
import ru.vallera.cards.common.CardRange;
import ru.vallera.cards.common.CardTypes;
import ru.vallera.discount.processing.entity.LoyDiscountPositionEntity;
import ru.vallera.discount.processing.entity.LoyTransactionEntity;
import ru.vallera.discounts.AdvertisingActionEntity;
import ru.vallera.discounts.ApplyMode;
import ru.vallera.loyal.check.bonus.BonusDiscountType;
import ru.vallera.loyalty.LoyaltyProperties;
import ru.vallera.pos.check.ManualAdvertisingActionEntity;
import ru.vallera.pos.check.PositionEntity;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.check.discountresults.AdvActionInPurchaseEntity;
import ru.vallera.pos.check.discountresults.DiscountPositionEntity;
import ru.vallera.pos.check.discountresults.DiscountPurchaseEntity;
import ru.vallera.pos.currency.CurrencyUtil;
import ru.vallera.pos.fiscalprinter.datastruct.documents.AdvertisingAction4Position;
import ru.vallera.pos.fiscalprinter.datastruct.documents.AdvertisingAction4Purchase;
import ru.vallera.pos.fiscalprinter.datastruct.documents.DiscountsReport;
import ru.vallera.pos.loyal.Loyal;
import ru.crystalservice.setv6.discounts.common.GeneralInteractionMethod;
import ru.cynelin.start.configuration.Constants;
import ru.cynelin.start.configuration.SafeConfiguration;

/**
 * Встроенная лояльность кассы: скидочные акции Кабинета и ERP ({@link StartDiscountActionVO}) и округление чека.
 * Акции хранятся в config/loyal_actions.json, округление - в config/loyal.properties (ключ rounding).
 * Действующая акция - та, в период которой (dateBegin..dateEnd включительно) попадает текущая дата.
 * <p>
 * Как модуль расчета скидок ({@link Loyal}) применяет к чеку действующие автоматические акции, условия которых
 * выполнены ({@link StartDiscountRules}), ручные акции, выбранные кассиром на чек и на позиции, и округление итога;
 * скидки записываются в позиции, в итог чека, в его скидки для печати (DiscountPurchaseEntity) и в транзакцию
 * лояльности ({@link #getLoyTransactionEntity}). Транзакции держатся в памяти, пока касса работает.
 */
public class StartLoyalServiceImpl implements StartLoyalService, Loyal {

    private static final Logger LOG = LoggerFactory.getLogger(StartLoyalServiceImpl.class);
    private static final String ROUNDING = "rounding";
    private static final String ROUNDING_NAME = "Округление";
    /** Статус скидок чека: рассчитаны, подтверждены (чек закрыт) */
    private static final int CALCULATED = 0;
    private static final int CONFIRMED = 1;

    private final Path actionsFile;
    private final Path settingsFile;
    private final Supplier<LocalDateTime> clock;
    private final ObjectMapper mapper = new ObjectMapper()
            .registerModule(new JavaTimeModule())
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .addMixIn(CardRange.class, CardRangeJson.class);

    /** Акции по guid в порядке загрузки */
    private final Map<String, StartDiscountActionVO> actions = new LinkedHashMap<>();
    private SafeConfiguration settings;
    private volatile boolean started;

    /**
     * Транзакции лояльности чеков по их номерам (PurchaseEntity.loyalTransactionId). Номера идут от времени запуска,
     * чтобы номер, сохраненный у чека прежнего запуска, не достался новой транзакции.
     */
    private final Map<Long, LoyTransactionEntity> transactions = new ConcurrentHashMap<>();
    private final AtomicLong transactionIds = new AtomicLong(System.currentTimeMillis());

    public StartLoyalServiceImpl() {
        this(Constants.PATH_CONFIG.resolve("loyal_actions.json"), Constants.PATH_CONFIG.resolve("loyal.properties"), LocalDateTime::now);
    }

    public StartLoyalServiceImpl(Path actionsFile, Path settingsFile, Supplier<LocalDateTime> clock) {
        this.actionsFile = actionsFile;
        this.settingsFile = settingsFile;
        this.clock = clock;
    }

    /** Читает сохраненные акции и настройки */
    @Override
    public synchronized void start() {
        settings = SafeConfiguration.loadProperties(settingsFile, settingsFile.toAbsolutePath().resolveSibling("backup"));
        actions.clear();
        if (Files.isRegularFile(actionsFile)) {
            try {
                for (StartDiscountActionVO action : mapper.readValue(actionsFile.toFile(), StartDiscountActionVO[].class)) {
                    actions.put(action.getGuid(), action);
                }
            } catch (IOException e) {
                LOG.error("Can't read discount actions from {}", actionsFile, e);
            }
        }
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    private SafeConfiguration settings() {
        if (settings == null) {
            start();
        }
        return settings;
    }

    // ------------------------------------------------------------------ загрузка акций

    @Override
    public synchronized void importDiscounts(Collection<StartDiscountActionVO> discounts) {
        settings();
        discounts.stream().filter(d -> StringUtils.isNotBlank(d.getGuid())).forEach(d -> actions.put(d.getGuid(), d));
        save();
    }

    @Override
    public synchronized void deleteDiscount(String guid) {
        settings();
        if (actions.remove(guid) != null) {
            save();
        }
    }

    @Override
    public synchronized void deleteAllDiscounts() {
        settings();
        actions.clear();
        save();
    }

    private void save() {
        try {
            Files.createDirectories(actionsFile.toAbsolutePath().getParent());
            mapper.writerWithDefaultPrettyPrinter().writeValue(actionsFile.toFile(), actions.values());
        } catch (IOException e) {
            throw new IllegalStateException("Can't save discount actions to " + actionsFile, e);
        }
    }

    // ------------------------------------------------------------------ акции

    /** Действует ли акция на дату now */
    static boolean isActual(StartDiscountActionVO action, LocalDateTime now) {
        return (action.getDateBegin() == null || !now.toLocalDate().isBefore(action.getDateBegin()))
                && (action.getDateEnd() == null || !now.toLocalDate().isAfter(action.getDateEnd()));
    }

    private synchronized List<StartDiscountActionVO> actual(Predicate<StartDiscountActionVO> filter) {
        settings();
        LocalDateTime now = clock.get();
        return actions.values().stream().filter(a -> isActual(a, now)).filter(filter).collect(Collectors.toList());
    }

    @Override
    public List<AdvertisingActionEntity> getAllActionsWithoutManual() {
        return actual(a -> !a.isManual()).stream().map(StartDiscountActionVO::getAction).collect(Collectors.toList());
    }

    @Override
    public List<ManualAction> getManualActions() {
        return toManual(actual(StartDiscountActionVO::isManual));
    }

    @Override
    public List<ManualAction> getPositionManualActions() {
        return toManual(actual(a -> a.isManual() && a.isPositional()));
    }

    @Override
    public List<ManualAction> getPurchaseManualActions() {
        return toManual(actual(a -> a.isManual() && !a.isPositional()));
    }

    private static List<ManualAction> toManual(List<StartDiscountActionVO> list) {
        return list.stream().map(ManualAction::new).collect(Collectors.toList());
    }

    @Override
    public LoyTransactionEntity getLoyTransactionEntity(PurchaseEntity purchase) {
        return purchase == null || purchase.getLoyalTransactionId() == null ? null : transactions.get(purchase.getLoyalTransactionId());
    }

    // ------------------------------------------------------------------ расчет скидок

    /** Акция с ее позициями: автоматическая или ручная, выбранная на чек или на позицию */
    private static final class Applied {
        final StartDiscountActionVO action;
        final List<PositionEntity> targets;
        final boolean manual;

        Applied(StartDiscountActionVO action, List<PositionEntity> targets, boolean manual) {
            this.action = action;
            this.targets = targets;
            this.manual = manual;
        }
    }

    @Override
    public synchronized PurchaseEntity doDiscount(PurchaseEntity purchase) {
        clear(purchase);
        LocalDateTime now = clock.get();
        List<Applied> applied = new ArrayList<>();
        actual(a -> !a.isManual()).forEach(a -> applied.add(new Applied(a, StartDiscountRules.targets(a, purchase.getPositions()), false)));
        List<StartDiscountActionVO> manual = actual(StartDiscountActionVO::isManual);
        Optional.ofNullable(purchase.getManualAdvertisingActions()).ifPresent(chosen -> chosen.forEach(c ->
                manual(manual, c).ifPresent(a -> applied.add(new Applied(a, StartDiscountRules.targets(a, purchase.getPositions()), true)))));
        for (PositionEntity position : StartDiscountRules.discountable(purchase.getPositions())) {
            Optional.ofNullable(position.getManualAdvertisingActions()).ifPresent(chosen -> chosen.forEach(c ->
                    manual(manual, c).ifPresent(a -> applied.add(new Applied(a, List.of(position), true)))));
        }

        LoyTransactionEntity tx = new LoyTransactionEntity();
        DiscountPurchaseEntity discounts = discountPurchase(purchase);
        long total = 0;
        for (Applied a : applied) {
            if (!StartDiscountRules.conditionsMet(a.action, purchase, now)) {
                continue;
            }
            AdvertisingActionEntity action = a.action.getAction();
            for (Map.Entry<PositionEntity, Long> d : StartDiscountRules.discounts(a.action, a.targets).entrySet()) {
                if (d.getValue() > 0) {
                    total += addDiscount(d.getKey(), d.getValue());
                    tx.getDiscountPositions().add(loyPosition(tx, d.getKey().getNumber(), action, d.getValue()));
                    discounts.addDiscountPosition(discountPosition(discounts, d.getKey(), action.getActionName(), a.manual, action.getApplyMode() == ApplyMode.CHECK, d.getValue()));
                }
            }
        }
        List<PositionEntity> positions = StartDiscountRules.discountable(purchase.getPositions());
        long rounding = StartDiscountRules.roundingDiscount(positions.stream().mapToLong(PositionEntity::getSum).sum(), getRounding());
        // скидки округления - в начале списка: на чеке позиция называет последнюю свою акцию
        List<DiscountPositionEntity> all = new ArrayList<>();
        for (Map.Entry<PositionEntity, Long> d : StartDiscountRules.distribute(rounding, positions).entrySet()) {
            if (d.getValue() > 0) {
                total += addDiscount(d.getKey(), d.getValue());
                all.add(discountPosition(discounts, d.getKey(), ROUNDING_NAME, false, true, d.getValue()));
            }
        }
        Optional.ofNullable(discounts.getDiscountPositions()).ifPresent(all::addAll);
        discounts.setDiscountPositions(all);
        return record(purchase, tx, discounts, total);
    }

    /** Скидки возврата - скидки продажи на возвращаемые позиции, пропорционально возвращаемому количеству */
    @Override
    public synchronized PurchaseEntity doDiscountForReturn(PurchaseEntity refund) {
        clear(refund);
        PurchaseEntity sale = refund.getSalePurchase();
        if (sale == null) {
            return refund;
        }
        LoyTransactionEntity saleTx = getLoyTransactionEntity(sale);
        LoyTransactionEntity tx = new LoyTransactionEntity();
        DiscountPurchaseEntity discounts = discountPurchase(refund);
        long total = 0;
        for (PositionEntity position : refund.getPositions()) {
            PositionEntity sold = sale.getPositions().stream()
                    .filter(p -> p.getNumber() != null && p.getNumber().equals(position.getNumberInOriginal())).findFirst().orElse(null);
            if (sold == null || sold.getSumDiscount() == null || sold.getSumDiscount() == 0 || sold.getQnty() == null || sold.getQnty() == 0) {
                continue;
            }
            total += addDiscount(position, share(sold.getSumDiscount(), position.getQnty(), sold.getQnty()));
            if (saleTx != null) {
                saleTx.getDiscountPositions().stream().filter(d -> d.getPositionOrder() == sold.getNumber()).forEach(d -> {
                    long amount = share(d.getDiscountAmount(), position.getQnty(), sold.getQnty());
                    tx.getDiscountPositions().add(loyPosition(tx, position.getNumber(), d.getAdvAction(), amount));
                    discounts.addDiscountPosition(discountPosition(discounts, position, d.getAdvAction().getActionName(), false,
                            d.getAdvAction().getApplyMode() == ApplyMode.CHECK, amount));
                });
            }
        }
        return record(refund, tx, discounts, total);
    }

    @Override
    public PurchaseEntity createLoyTxForReturnPurchase(PurchaseEntity purchase) {
        return doDiscountForReturn(purchase);
    }

    /** Закрытый чек: его скидки подтверждены, транзакция остается за чеком */
    @Override
    public void confirmDiscount(PurchaseEntity purchase) {
        LoyTransactionEntity tx = getLoyTransactionEntity(purchase);
        if (tx != null) {
            tx.setPurchaseId(purchase.getId());
        }
        if (purchase.getDiscountPurchaseEntity() != null) {
            purchase.getDiscountPurchaseEntity().setStatus(CONFIRMED);
            purchase.getDiscountPurchaseEntity().setPurchaseNumber(purchase.getNumber() == null ? 0L : purchase.getNumber());
        }
    }

    /** Скидки чека снимаются (аннулирование, возврат к вводу товаров); подтвержденные скидки закрытого чека остаются */
    @Override
    public synchronized void cancelDiscount(PurchaseEntity purchase) {
        if (!Boolean.TRUE.equals(purchase.getCommited())) {
            clear(purchase);
        }
    }

    @Override
    public DiscountsReport getDiscountsReport(PurchaseEntity purchase) {
        DiscountsReport report = new DiscountsReport(purchase);
        report.setTotalDiscountSum(purchase.getDiscountValueTotal());
        LoyTransactionEntity tx = getLoyTransactionEntity(purchase);
        if (tx == null) {
            return report;
        }
        Map<Long, AdvertisingAction4Purchase> purchaseActions = new LinkedHashMap<>();
        for (LoyDiscountPositionEntity d : tx.getDiscountPositions()) {
            AdvertisingActionEntity action = d.getAdvAction();
            AdvertisingAction4Position line = new AdvertisingAction4Position(action.getGuid(), action.getActionName(), action.getActionType(),
                    d.getDiscountAmount(), d.getPositionOrder());
            purchase.getPositions().stream().filter(p -> p.getNumber() != null && p.getNumber() == d.getPositionOrder()).findFirst()
                    .ifPresent(p -> {
                        line.setGoodsName(p.getName());
                        line.setCount(p.getQnty() == null ? 0L : p.getQnty());
                    });
            report.getPositionActions().add(line);
            report.getAllPositionActions().add(line);
            if (action.getApplyMode() == ApplyMode.CHECK) {
                AdvertisingAction4Purchase byAction = purchaseActions.get(action.getGuid());
                if (byAction == null) {
                    purchaseActions.put(action.getGuid(), new AdvertisingAction4Purchase(action.getGuid(), action.getActionName(),
                            action.getActionType(), d.getDiscountAmount(), d.getPositionOrder()));
                } else {
                    byAction.addDiscountPosition(d.getDiscountAmount(), d.getPositionOrder());
                }
            }
        }
        report.getPurchaseActions().addAll(purchaseActions.values());
        return report;
    }

    @Override
    public ManualAdvertisingActionEntity[] getManualAction() {
        return getManualActions().stream().map(a -> new ManualAdvertisingActionEntity(a.getActionGuid(), a.getNameForList()))
                .toArray(ManualAdvertisingActionEntity[]::new);
    }

    /** Действующая ручная акция, выбранная кассиром */
    private static Optional<StartDiscountActionVO> manual(List<StartDiscountActionVO> manual, ManualAdvertisingActionEntity chosen) {
        return manual.stream().filter(a -> StartDiscountActionVO.toActionGuid(a.getGuid()).equals(chosen.getActionGuid())).findFirst();
    }

    /** Снимает скидки с позиций и чека и забывает его транзакцию */
    private void clear(PurchaseEntity purchase) {
        for (PositionEntity position : purchase.getPositions()) {
            if (position.getSumDiscount() != null && position.getSumDiscount() != 0 && !Boolean.FALSE.equals(position.getCalculateDiscount())) {
                position.clearDiscounts();
            }
        }
        purchase.setDiscountValueTotal(0L);
        purchase.setDiscountPurchaseEntity(null);
        if (purchase.getLoyalTransactionId() != null) {
            transactions.remove(purchase.getLoyalTransactionId());
            purchase.setLoyalTransactionId(null);
        }
    }

    /** Уменьшает сумму позиции на скидку; цена со скидкой - по новой сумме */
    private static long addDiscount(PositionEntity position, long discount) {
        long sum = position.getSum() - discount;
        position.setSum(sum);
        position.setSumDiscount((position.getSumDiscount() == null ? 0L : position.getSumDiscount()) + discount);
        position.setPriceEnd(CurrencyUtil.roundEndPriceForSale(sum, position.getQnty()));
        return discount;
    }

    private static long share(long amount, Long qnty, long ofQnty) {
        return qnty == null ? 0L : BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(qnty))
                .divide(BigDecimal.valueOf(ofQnty), 0, RoundingMode.HALF_UP).longValue();
    }

    private PurchaseEntity record(PurchaseEntity purchase, LoyTransactionEntity tx, DiscountPurchaseEntity discounts, long total) {
        purchase.setDiscountValueTotal(total);
        purchase.setDiscountPurchaseEntity(discounts);
        if (!tx.getDiscountPositions().isEmpty()) {
            long id = transactionIds.incrementAndGet();
            tx.setId(id);
            tx.setPurchaseId(purchase.getId());
            transactions.put(id, tx);
            purchase.setLoyalTransactionId(id);
        }
        return purchase;
    }

    private static DiscountPurchaseEntity discountPurchase(PurchaseEntity purchase) {
        DiscountPurchaseEntity discounts = new DiscountPurchaseEntity();
        discounts.setSaleTime(new Date());
        discounts.setStatus(CALCULATED);
        discounts.setOperationType(!purchase.isReturn());
        discounts.setPurchaseNumber(purchase.getNumber() == null ? 0L : purchase.getNumber());
        if (purchase.getShift() != null) {
            discounts.setShiftNumber(purchase.getShift().getNumShift() == null ? 0L : purchase.getShift().getNumShift());
            discounts.setCashNumber(purchase.getShift().getCashNum() == null ? 0L : purchase.getShift().getCashNum());
            discounts.setShopNumber(purchase.getShift().getShopIndex() == null ? 0L : purchase.getShift().getShopIndex());
        }
        return discounts;
    }

    private static DiscountPositionEntity discountPosition(DiscountPurchaseEntity discounts, PositionEntity position, String actionName,
                                                           boolean manual, boolean onPurchase, long amount) {
        AdvActionInPurchaseEntity action = new AdvActionInPurchaseEntity();
        action.setActionName(actionName);
        action.setManual(manual);
        DiscountPositionEntity result = new DiscountPositionEntity();
        result.setPositionOrder(position.getNumber().intValue());
        result.setGoodCode(StringUtils.defaultString(position.getItem()));
        result.setAdvAction(action);
        result.setDiscountAmount(amount);
        result.setDiscountPurchase(onPurchase);
        result.setDiscountTransaction(discounts);
        return result;
    }

    private static LoyDiscountPositionEntity loyPosition(LoyTransactionEntity tx, Long positionNumber, AdvertisingActionEntity action, long amount) {
        LoyDiscountPositionEntity result = new LoyDiscountPositionEntity();
        result.setTransaction(tx);
        result.setPositionOrder(positionNumber.intValue());
        result.setAdvAction(action);
        result.setDiscountAmount(amount);
        return result;
    }

    // ------------------------------------------------------------------ не вызываемое программой

    private static UnsupportedOperationException unsupported(String method) {
        return new UnsupportedOperationException("Loyal." + method + " is not implemented by the built-in loyalty");
    }

    @Override
    public Map<BonusDiscountType, AdvertisingActionEntity> getBonusDiscountActions() {
        throw unsupported("getBonusDiscountActions");
    }

    @Override
    public Map<BonusDiscountType, CardEntity> getBonusDiscountCards(PurchaseEntity transaction) {
        throw unsupported("getBonusDiscountCards");
    }

    @Override
    public CardTypes getCouponType(String number) {
        throw unsupported("getCouponType");
    }

    @Override
    public LoyaltyProperties getLoyaltyProperties() {
        throw unsupported("getLoyaltyProperties");
    }

    @Override
    public void setLoyaltyProperties(LoyaltyProperties properties) {
        throw unsupported("setLoyaltyProperties");
    }

    @Override
    public void setInteractionMethod(GeneralInteractionMethod interactionMethod) {
        throw unsupported("setInteractionMethod");
    }

    @Override
    public GeneralInteractionMethod getInteractionMethod() {
        throw unsupported("getInteractionMethod");
    }

    @Override
    public String getChequeCouponPrefix() {
        throw unsupported("getChequeCouponPrefix");
    }

    @Override
    public void setChequeCouponPrefix(String chequeCouponPrefix) {
        throw unsupported("setChequeCouponPrefix");
    }

    @Override
    public String getProcessingCouponPrefix() {
        throw unsupported("getProcessingCouponPrefix");
    }

    @Override
    public void setProcessingCouponPrefix(String processingCouponPrefix) {
        throw unsupported("setProcessingCouponPrefix");
    }

    @Override
    public void setFairSets(boolean fairSets) {
        throw unsupported("setFairSets");
    }

    @Override
    public boolean isFairSets() {
        throw unsupported("isFairSets");
    }

    @Override
    public void setSegregateDiscounts(boolean segregateDiscounts) {
        throw unsupported("setSegregateDiscounts");
    }

    @Override
    public boolean isSegregateDiscounts() {
        throw unsupported("isSegregateDiscounts");
    }

    @Override
    public void updateLoyTransactionNumber(PurchaseEntity tx) {
        throw unsupported("updateLoyTransactionNumber");
    }

    // ------------------------------------------------------------------ округление

    @Override
    public Long getRounding() {
        String value = settings().getString(ROUNDING);
        return StringUtils.isBlank(value) ? null : Long.valueOf(value.trim());
    }

    @Override
    public void setRounding(Long rounding) {
        if (rounding == null) {
            settings().removePropertyAndSave(ROUNDING);
        } else {
            settings().setStringAndSave(ROUNDING, String.valueOf(rounding));
        }
    }

    /** Как Jackson создает диапазон карт: через CardRange.from */
    abstract static class CardRangeJson {
        @JsonCreator
        static CardRange from(@JsonProperty("from") String from, @JsonProperty("to") String to) {
            return null;
        }
    }
}
