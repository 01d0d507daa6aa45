package ru.vallera.pos.egais;

import java.math.RoundingMode;
import java.time.LocalDateTime;

import ru.cynelin.start.catalog.TapData;
import ru.vallera.pos.start.CRPTProductGroup;

/**
 * Вскрытая маркированная тара (кега) на кране: код маркировки, товар, остаток в тысячных долях литра,
 * срок годности и товарная группа.
 */
public class TareData {

    private final String markCode;
    private final String productName;
    private Long leftAmount;
    private final LocalDateTime expire;
    private final CRPTProductGroup group;

    public TareData(String markCode, String productName, Long leftAmount, LocalDateTime expire, CRPTProductGroup group) {
        this.markCode = markCode;
        this.productName = productName;
        this.leftAmount = leftAmount;
        this.expire = expire;
        this.group = group;
    }

    /**
     * Тара, подключенная к крану; остаток крана (литры) переводится в тысячные доли
     */
    public TareData(TapData tap) {
        this(tap.getMarkCode(), tap.getProductName(),
                tap.getLeftAmount() == null ? null : tap.getLeftAmount().movePointRight(3).setScale(0, RoundingMode.HALF_UP).longValue(),
                tap.getExpire(), tap.getGroup());
    }

    public String getMarkCode() {
        return markCode;
    }

    public String getProductName() {
        return productName;
    }

    /** Остаток в таре, тысячные доли литра */
    public Long getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(Long leftAmount) {
        this.leftAmount = leftAmount;
    }

    public LocalDateTime getExpire() {
        return expire;
    }

    public CRPTProductGroup getGroup() {
        return group;
    }
}
