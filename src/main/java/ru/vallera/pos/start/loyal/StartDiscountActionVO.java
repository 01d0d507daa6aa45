package ru.vallera.pos.start.loyal;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.EnumSet;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;

import ru.vallera.cards.common.CardRange;
import ru.vallera.discounts.ActionType;
import ru.vallera.discounts.AdvertisingActionEntity;
import ru.vallera.discounts.ApplyMode;
import ru.vallera.discounts.SetRow;
import ru.vallera.discounts.enums.ActionPluginRegistry;
import ru.cynelin.start.catalog.DataSource;

/**
 * Скидочная акция, загружаемая из Кабинета или ERP: результат (процент, сумма или фиксированная цена) и
 * условия (период, время, дни недели, сумма чека, покупатель, карты, состав чека, товары).
 * Проценты - в сотых долях процента, суммы и цены - в копейках.
 */
public class StartDiscountActionVO {

    private String guid;
    private String name;
    private DataSource source;
    private boolean manual;
    private boolean positional;
    private LocalDate dateBegin;
    private LocalDate dateEnd;
    private Long discountPercent;
    private Long discountSum;
    private Long fixPrice;
    private LocalTime timeBegin;
    private LocalTime timeEnd;
    private Long checkSumBegin;
    private boolean customerInCheque;
    private boolean loyalCustomerInCheque;
    private List<SetRow> setRows;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DataSource getSource() {
        return source;
    }

    public void setSource(DataSource source) {
        this.source = source;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public boolean isPositional() {
        return positional;
    }

    public void setPositional(boolean positional) {
        this.positional = positional;
    }

    public LocalDate getDateBegin() {
        return dateBegin;
    }

    public void setDateBegin(LocalDate dateBegin) {
        this.dateBegin = dateBegin;
    }

    public LocalDate getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(LocalDate dateEnd) {
        this.dateEnd = dateEnd;
    }

    public Long getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(Long discountPercent) {
        this.discountPercent = discountPercent;
    }

    public Long getDiscountSum() {
        return discountSum;
    }

    public void setDiscountSum(Long discountSum) {
        this.discountSum = discountSum;
    }

    public Long getFixPrice() {
        return fixPrice;
    }

    public void setFixPrice(Long fixPrice) {
        this.fixPrice = fixPrice;
    }

    public LocalTime getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(LocalTime timeBegin) {
        this.timeBegin = timeBegin;
    }

    public LocalTime getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(LocalTime timeEnd) {
        this.timeEnd = timeEnd;
    }

    public Long getCheckSumBegin() {
        return checkSumBegin;
    }

    public void setCheckSumBegin(Long checkSumBegin) {
        this.checkSumBegin = checkSumBegin;
    }

    public boolean isCustomerInCheque() {
        return customerInCheque;
    }

    public void setCustomerInCheque(boolean customerInCheque) {
        this.customerInCheque = customerInCheque;
    }

    public boolean isLoyalCustomerInCheque() {
        return loyalCustomerInCheque;
    }

    public void setLoyalCustomerInCheque(boolean loyalCustomerInCheque) {
        this.loyalCustomerInCheque = loyalCustomerInCheque;
    }

    public List<SetRow> getSetRows() {
        return setRows;
    }

    public void setSetRows(List<SetRow> setRows) {
        this.setRows = setRows;
    }

    private Set<CardRange> cardRanges = new HashSet<>();
    private Set<DayOfWeek> weekDays = new HashSet<>();
    private Set<String> remIds = new HashSet<>();

    /** Диапазоны номеров карт, для которых действует акция (пусто - для любых) */
    public Set<CardRange> getCardRanges() {
        return cardRanges;
    }

    public void setCardRanges(Set<CardRange> cardRanges) {
        this.cardRanges = cardRanges == null ? new HashSet<>() : cardRanges;
    }

    /** Дни недели действия (пусто - все дни) */
    public Set<DayOfWeek> getWeekDays() {
        return weekDays;
    }

    public void setWeekDays(Set<DayOfWeek> weekDays) {
        this.weekDays = weekDays == null ? new HashSet<>() : weekDays;
    }

    /** Товары акции (идентификаторы Кабинета) */
    public Set<String> getRemIds() {
        return remIds;
    }

    public void setRemIds(Set<String> remIds) {
        this.remIds = remIds == null ? new HashSet<>() : remIds;
    }

    /** Числовой guid берется как есть, иной (например, UUID Кабинета) - как число из его хэша */
    static Long toActionGuid(String guid) {
        if (StringUtils.isNumeric(guid) && guid.length() < 19) {
            return Long.valueOf(guid);
        }
        return UUID.nameUUIDFromBytes(StringUtils.defaultString(guid).getBytes(StandardCharsets.UTF_8)).getMostSignificantBits();
    }

    /** Акция в виде рекламной акции: вид, способ применения и плагины условий и результата */
    @JsonIgnore
    public AdvertisingActionEntity getAction() {
        AdvertisingActionEntity entity = new AdvertisingActionEntity();
        entity.setGuid(toActionGuid(getGuid()));
        entity.setActionName(getName());
        boolean hasSet = getSetRows() != null && !getSetRows().isEmpty();
        entity.setActionType(hasSet ? ActionType.SET_GOODS : ActionType.DISCOUNT);
        entity.setApplyMode(isPositional() ? ApplyMode.POSITION : ApplyMode.CHECK);
        Set<ActionPluginRegistry> plugins = EnumSet.noneOf(ActionPluginRegistry.class);
        if (!getCardRanges().isEmpty()) {
            plugins.add(ActionPluginRegistry.CARDS_RANGE);
        }
        if (getTimeBegin() != null || getTimeEnd() != null) {
            plugins.add(ActionPluginRegistry.TIME_RANGE);
        }
        if (!getWeekDays().isEmpty()) {
            plugins.add(ActionPluginRegistry.WEEKDAYS);
        }
        if (getCheckSumBegin() != null) {
            plugins.add(ActionPluginRegistry.PURCHASE_SUM);
        }
        if (isCustomerInCheque() || isLoyalCustomerInCheque()) {
            plugins.add(ActionPluginRegistry.CUSTOMER);
        }
        if (hasSet) {
            plugins.add(ActionPluginRegistry.SET);
        }
        if (!getRemIds().isEmpty()) {
            plugins.add(ActionPluginRegistry.PRODUCTS);
        }
        if (getDiscountPercent() != null) {
            plugins.add(ActionPluginRegistry.DISCOUNT_PERCENT);
        }
        if (getDiscountSum() != null) {
            plugins.add(ActionPluginRegistry.DISCOUNT_SUM);
        }
        if (getFixPrice() != null) {
            plugins.add(ActionPluginRegistry.FIX_PRICE);
        }
        entity.setPluginTypeSet(plugins);
        return entity;
    }

    @Override
    public String toString() {
        return "StartDiscountActionVO{guid='" + guid + "', name='" + name + "', manual=" + manual + '}';
    }
}
