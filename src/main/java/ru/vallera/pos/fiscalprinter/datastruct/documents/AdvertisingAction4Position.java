package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.util.HashMap;

import ru.vallera.discounts.ActionType;
import ru.vallera.pos.currency.CurrencyUtil;

public class AdvertisingAction4Position implements Mappable {

    /**
     * Goods name, external code and count are not set here. Count stays 0 and the names stay null
     * until their setters are called.
     */
    public AdvertisingAction4Position(Long actoinGuid, String actionName, ActionType actionType, long discountValue, long positionNumber) {
        this.actoinGuid = actoinGuid;
        this.actionName = actionName;
        this.actionType = actionType;
        this.discountValue = discountValue;
        this.positionNumber = positionNumber;
    }

    /**
     * Identifier returned by getActionGuid and set by setActionGuid.
     */
    private Long actoinGuid;
    private String externalCode;
    private String actionName;
    private String goodsName;
    private long count = 0;
    private long discountValue = 0;
    private long positionNumber;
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
     * Возвращает название акции
     *
     * @return название акции
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * Устанавливает название акции
     *
     * @param actionName название акции
     */
    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * Возвращает количество продукта
     *
     * @return количество продукта
     */
    public long getCount() {
        return count;
    }

    /**
     * Устанавливает количество продукта
     *
     * @param count количество продукта
     */
    public void setCount(long count) {
        this.count = count;
    }

    /**
     * Возвращает сумму скидки по позиции
     *
     * @return сумму скидки по позиции
     */
    public long getDiscountValue() {
        return discountValue;
    }

    /**
     * Устанавливает сумму скидки по позиции
     *
     * @param discountValue сумму скидки по позиции
     */
    public void setDiscountValue(long discountValue) {
        this.discountValue = discountValue;
    }

    /**
     * Возвращает номер позиции
     *
     * @return номер позиции
     */
    public long getPositionNumber() {
        return positionNumber;
    }

    /**
     * Устанавливает номер позиции
     *
     * @param positionNumber номер позиции
     */
    public void setPositionNumber(long positionNumber) {
        this.positionNumber = positionNumber;
    }

    /**
     * Возвращает номер акции
     *
     * @return номер акции
     */
    public Long getActionGuid() {
        return actoinGuid;
    }

    /**
     * Устанавливает номер акции
     *
     * @param actoinGuid номер акции
     */
    public void setActionGuid(Long actoinGuid) {
        this.actoinGuid = actoinGuid;
    }

    public String getExternalCode() {
        return externalCode;
    }

    public void setExternalCode(String externalCode) {
        this.externalCode = externalCode;
    }

    @Override
    public HashMap<String, Object> getMap() {
        // The map is filled only on the first call and then reused, so setters called after that
        // do not change what is printed. Null names are still stored as entries, so the map is
        // never refilled.
        if(map.isEmpty()){
            map.put("name", getGoodsName());
            map.put("advertname", getActionName());
            // The discount goes through CurrencyUtil.getSumForPrint before wrapping, while the
            // count is wrapped as is.
            map.put("sumdiscount", new LongExtended(CurrencyUtil.getSumForPrint(getDiscountValue())));
            map.put("qnty", new LongExtended(getCount()));
        }
        return map;
    }

    @Override
    public String toString() {
        // Joins guid, action name and goods name with dashes; a null guid or name appears as the
        // text null.
        return String.format("%d-%s-%s", getActionGuid(), getActionName(), getGoodsName());
    }
}
