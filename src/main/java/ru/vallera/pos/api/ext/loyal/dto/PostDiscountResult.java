package ru.vallera.pos.api.ext.loyal.dto;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PostDiscountResult {

    private Map<String, BigDecimal> bonusWriteOffLimits;
    private Map<String, Collection<WriteOffInfo>> writeOffsLimits;
    /**
     * The attribute maps are created eagerly, while the limit maps are created lazily by their
     * getters; toString shows null for limit maps never requested.
     */
    private Map<String, String> receiptAttributeMap= new HashMap<>();
    /**
     * Keyed by position number; each position gets its own attribute map, built by
     * addPositionAttribute.
     */
    private Map<Integer, Map<String, String>> positionAttributeMap = new HashMap<>();


    /**
     * <b>Устарел</b>, используйте другой вариант явной передачи указывающий уровень процессинга,
     * {@link #getWriteOffsLimits() getWriteOffsLimits}
     * @return bonusWriteOffLimits for different IPRO levels
     */
    @Deprecated
    public Map<String, BigDecimal> getBonusWriteOffLimits() {
        if (bonusWriteOffLimits == null) {
            bonusWriteOffLimits = new HashMap<>();
        }
        return bonusWriteOffLimits;
    }

    /*
     * Возвращает мапу ограничений по списанию.
     * Ключи этой мапы - идентификаторы уровней процессинга.
     * Значения - коллекции WriteOffInfo с ограничениями на списание.
     * @return map of writeOffs limits for different IPRO levels
     */
    public Map<String, Collection<WriteOffInfo>> getWriteOffsLimits() {
        if (writeOffsLimits == null) {
            writeOffsLimits = new HashMap<>();
        }
        return writeOffsLimits;
    }

    public Map<String, String> getReceiptAttributeMap() {
        return receiptAttributeMap;
    }

    public Map<Integer, Map<String, String>> getPositionAttributeMap() {
        return positionAttributeMap;
    }

    /**
     * A repeated name on the same position overwrites the earlier value: adding a=1 and then a=2
     * to position 3 leaves {3={a=2}}.
     */
    public void addPositionAttribute(int positionNumber, String attrName, String attrVal){
        positionAttributeMap.computeIfAbsent(positionNumber, k -> new HashMap<>());
        positionAttributeMap.get(positionNumber).put(attrName, attrVal);
    }

    @Override
    public String toString() {
        return "PostDiscountResult{" +
                "bonusWriteOffLimits=" + bonusWriteOffLimits +
                ", writeOffLimits=" + writeOffsLimits +
                ", receiptAttributeMap=" + receiptAttributeMap +
                ", positionAttributeMap=" + positionAttributeMap +
                '}';
    }
}
