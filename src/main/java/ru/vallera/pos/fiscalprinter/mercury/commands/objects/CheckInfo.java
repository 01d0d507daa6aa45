/*
 * Read-only state with an open flag, a number and a goods count.
 */
package ru.vallera.pos.fiscalprinter.mercury.commands.objects;

public class CheckInfo {

    private boolean isOpen;

    /**
     * This is a boxed Long, so callers must allow null here, while goodsQty defaults to 0.
     */
    private Long num;

    private long goodsQty;

    public boolean isOpen() {
        return isOpen;
    }

    public Long getNum() {
        return num;
    }

    public long getGoodsQty() {
        return goodsQty;
    }
}
