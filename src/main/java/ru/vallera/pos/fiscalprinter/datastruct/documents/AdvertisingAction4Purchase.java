/*
 * Holds one discount action applied to a whole purchase, summing the discount it gave across
 * receipt positions and exposing the action name and total for printing. The constructor records
 * the first position, and each later position goes through addDiscountPosition, which raises the
 * total and records that position's own share. getMap turns the name and total into print fields
 * once and then keeps returning the same cached map.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.HashMap;

import ru.vallera.discounts.ActionType;
import ru.vallera.pos.currency.CurrencyUtil;

public class AdvertisingAction4Purchase implements Mappable {

    public AdvertisingAction4Purchase(Long actionGuid, String actionName, ActionType actionType, long discountValue, long positionOrder) {
        this.actionGuid = actionGuid;
        this.actionName = actionName;
        this.discountValue = discountValue;
        this.actionType = actionType;
        // The first position's share becomes the starting total and is also stored here, so the
        // total and the per-position map agree from the start.
        positionsMap.put(positionOrder, discountValue);
    }
    private Long actionGuid;
    private String actionName = null;
    private long discountValue = 0;
    private HashMap<Long, Long> positionsMap = new HashMap<Long, Long>();
    private HashMap<String, Object> map = new HashMap<String, Object>();
    private ActionType actionType;

    /**
     * Возвращает тип акции
     *
     * @return тип акции
     */
    public ActionType getActionType() {
        return actionType;
    }

    /**
     * Устанавливает тип акции
     *
     * @param type тип акции
     */
    public void setActionType(ActionType type) {
        this.actionType = type;
    }

    /**
     * Возвращает имя скидки
     *
     * @return имя скидки
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * Устанавливает имя
     *
     * @param actionName имя
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    /**
     * Возвращает сумму скидки
     *
     * @return сумму скидки
     */
    public long getDiscountValue() {
        return discountValue;
    }

    /**
     * Устанавливает сумму скидки
     *
     * @param discountValue сумма скидки
     */
    public void setDiscountValue(long discountValue) {
        this.discountValue = discountValue;
    }

    /**
     * Возвращает guid
     *
     * @return guid
     */
    public Long getActionGuid() {
        return actionGuid;
    }

    /**
     * Устанавливает guid
     *
     * @param actionGuid guid
     */
    public void setActionGuid(Long actionGuid) {
        this.actionGuid = actionGuid;
    }

    public HashMap<Long, Long> getPositionsMap() {
        return positionsMap;
    }

    /**
     * With a total of 100 and a new share of 50 for position 3, the total becomes 150 and
     * positionsMap maps 3 to 50; keys are the positionOrder values.
     */
    public void addDiscountPosition(long discountValue, long positionOrder) {
        setDiscountValue(getDiscountValue() + discountValue);
        positionsMap.put(positionOrder, discountValue);
    }

    @Override
    public HashMap<String, Object> getMap() {
        // Filled only on the first call, so later setter or addDiscountPosition calls do not
        // change the printed name or sum; the total is converted by CurrencyUtil.getSumForPrint
        // and wrapped in LongExtended.
        if(map.isEmpty()){
            map.put("advertname", getActionName());
            map.put("actionsumm", new LongExtended(CurrencyUtil.getSumForPrint(getDiscountValue())));
        }
        return map;
    }
}
