/*
 * Mutable holder of a shift's counters: sums and counts of sales and returns, each split into cash
 * and cashless, cash-in and cash-out figures, prepayment, postpayment and barter amounts, deferred
 * checks, the cash in the drawer, the control tape document count and the automatic shift closing
 * flag. No method derives one field from another; for example the total sale sum is stored on its
 * own and is not computed from the cash and cashless parts, so whoever fills the object must keep
 * them consistent. Every Long field stays null until its setter is called, and the boolean starts
 * as false.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

public class ShiftCounters
{
    // Номер смены
    private Long shiftNum;
    // Сумма продаж по товарам
    private Long sumSale;
    // Сумма наличных продаж
    private Long sumCashPurchase;
    // Сумма безналичных продаж
    private Long sumCashlessPurchase;
    // Сумма возвратов
    private Long sumReturn;
    // Сумма наличных возвратов
    private Long sumCashReturn;
    // Сумма безналичных возвратов
    private Long sumCashlessReturn;
    // Количество продаж
    private Long countSale;
    // Количество наличных продаж
    private Long countCashPurchase;
    // Количество безналичных продаж
    private Long countCashlessPurchase;
    // Количество возвратов
    private Long countReturn;
    // Количество наличных возвратов
    private Long countCashReturn;
    // Количество безналичных возвратов
    private Long countCashlessReturn;
    // Сумма наличности в кассе
    private Long cashAmount;

    // Режим автоматического закрытия смены
    private boolean isAutomaticShiftClosing;

    // Количество документов в контрольной ленте
    private Long countControlTape;

    // Сумма внесений
    private Long sumCashIn;
    // Сумма выплат (изъятий)
    private Long sumCashOut;
    // Количество внесений
    private Long countCashIn;
    // Количество выплат
    private Long countCashOut;
    // Сумма продаж в счёт предоплаты (аванса)
    private Long sumPrePaymentPurchase;
    // Сумма продаж в кредит (постоплата)
    private Long sumPostPaymentPurchase;
    // Сумма продаж встречным предоставлением
    private Long sumBarterPurchase;
    // Сумма возвратов предоплатой
    private Long sumPrePaymentReturn;
    // Сумма возвратов постоплатой
    private Long sumPostPaymentReturn;
    // Сумма возвратов встречным предоставлением
    private Long sumBarterReturn;
    // Сумма отложенных чеков
    private Long deferAmount;
    
    /**
     * Returns null when no shift number has been set; nothing assigns a default.
     */
    public Long getShiftNum()
    {
        return shiftNum;
    }

    public void setShiftNum(Long shiftNum)
    {
        this.shiftNum = shiftNum;
    }

    public Long getSumCashPurchase()
    {
        return sumCashPurchase;
    }

    public void setSumCashPurchase(Long sumCashPurchase)
    {
        this.sumCashPurchase = sumCashPurchase;
    }

    public Long getSumCashlessPurchase()
    {
        return sumCashlessPurchase;
    }

    public void setSumCashlessPurchase(Long sumCashlessPurchase)
    {
        this.sumCashlessPurchase = sumCashlessPurchase;
    }

    public Long getSumCashReturn()
    {
        return sumCashReturn;
    }

    public void setSumCashReturn(Long sumCashReturn)
    {
        this.sumCashReturn = sumCashReturn;
    }

    public Long getSumCashlessReturn()
    {
        return sumCashlessReturn;
    }

    public void setSumCashlessReturn(Long sumCashlessReturn)
    {
        this.sumCashlessReturn = sumCashlessReturn;
    }

    public Long getCountCashPurchase()
    {
        return countCashPurchase;
    }

    /**
     * Takes a primitive long and boxes it into the Long field, so unlike the Long setters it
     * cannot store null; passing a null Long here fails while unboxing before the method runs.
     */
    public void setCountCashPurchase(long countCashPurchase)
    {
        this.countCashPurchase = countCashPurchase;
    }

    public Long getCountCashlessPurchase()
    {
        return countCashlessPurchase;
    }

    public void setCountCashlessPurchase(long countCashlessPurchase)
    {
        this.countCashlessPurchase = countCashlessPurchase;
    }

    public Long getCountCashReturn()
    {
        return countCashReturn;
    }

    public void setCountCashReturn(long countCashReturn)
    {
        this.countCashReturn = countCashReturn;
    }

    public Long getCountCashlessReturn()
    {
        return countCashlessReturn;
    }

    public void setCountCashlessReturn(long countCashlessReturn)
    {
        this.countCashlessReturn = countCashlessReturn;
    }

    /**
     * Reads the cashAmount field, the cash held in the drawer; the method name and the field name
     * differ.
     */
    public Long getSumCashEnd()
    {
        return cashAmount;
    }

    /**
     * Writes cashAmount; null is accepted and is returned unchanged by getSumCashEnd.
     */
    public void setSumCashEnd(Long cashAmount)
    {
        this.cashAmount = cashAmount;
    }

    /**
     * Stores the total sale sum on its own; it is not checked against or derived from the cash and
     * cashless sale sums.
     */
    public void setSumSale(Long sumSale)
    {
        this.sumSale = sumSale;
    }

    public Long getSumSale()
    {
        return sumSale;
    }

    /**
     * Stored independently of the cash and cashless return sums, just like the sale total.
     */
    public void setSumReturn(Long sumReturn)
    {
        this.sumReturn = sumReturn;
    }

    public Long getSumReturn()
    {
        return sumReturn;
    }

    /**
     * Takes a Long, so null can be stored, while the split cash and cashless count setters take a
     * primitive long.
     */
    public void setCountSale(Long countSale)
    {
        this.countSale = countSale;
    }

    public Long getCountSale()
    {
        return countSale;
    }

    public void setCountReturn(Long countReturn)
    {
        this.countReturn = countReturn;
    }

    public Long getCountReturn()
    {
        return countReturn;
    }
    
    /**
     * False until setAutomaticShiftClosing(true) is called, since the primitive field defaults to
     * false.
     */
    public boolean isAutomaticShiftClosing()
    {
        return isAutomaticShiftClosing;
    }

    public void setAutomaticShiftClosing(boolean isAutomaticShiftClosing)
    {
        this.isAutomaticShiftClosing = isAutomaticShiftClosing;
    }

    /**
     * Null until set; the shown code never increments this count.
     */
    public Long getCountControlTape()
    {
        return countControlTape;
    }

    public void setCountControlTape(Long countControlTape)
    {
        this.countControlTape = countControlTape;
    }

    public Long getSumCashIn()
    {
        return sumCashIn;
    }

    /**
     * The cash-in and cash-out setters take primitive long, so once set these values are never
     * null, though the getters return null before the first call.
     */
    public void setSumCashIn(long sumCashIn)
    {
        this.sumCashIn = sumCashIn;
    }

    public Long getSumCashOut()
    {
        return sumCashOut;
    }

    public void setSumCashOut(long sumCashOut)
    {
        this.sumCashOut = sumCashOut;
    }

    public Long getCountCashIn()
    {
        return countCashIn;
    }

    public void setCountCashIn(long countCashIn)
    {
        this.countCashIn = countCashIn;
    }

    public Long getCountCashOut()
    {
        return countCashOut;
    }

    public void setCountCashOut(long countCashOut)
    {
        this.countCashOut = countCashOut;
    }

    public Long getSumPrePaymentPurchase()
    {
        return sumPrePaymentPurchase;
    }

    /**
     * The prepayment, postpayment and barter setters on both the sale and return side take
     * primitive long, with the same null-until-set behaviour in their getters.
     */
    public void setSumPrePaymentPurchase(long sumPrePaymentPurchase)
    {
        this.sumPrePaymentPurchase = sumPrePaymentPurchase;
    }

    public Long getSumPostPaymentPurchase()
    {
        return sumPostPaymentPurchase;
    }

    public void setSumPostPaymentPurchase(long sumPostPaymentPurchase)
    {
        this.sumPostPaymentPurchase = sumPostPaymentPurchase;
    }

    public Long getSumBarterPurchase()
    {
        return sumBarterPurchase;
    }

    public void setSumBarterPurchase(long sumBarterPurchase)
    {
        this.sumBarterPurchase = sumBarterPurchase;
    }

    public Long getSumPrePaymentReturn()
    {
        return sumPrePaymentReturn;
    }

    public void setSumPrePaymentReturn(long sumPrePaymentReturn)
    {
        this.sumPrePaymentReturn = sumPrePaymentReturn;
    }

    public Long getSumPostPaymentReturn()
    {
        return sumPostPaymentReturn;
    }

    public void setSumPostPaymentReturn(long sumPostPaymentReturn)
    {
        this.sumPostPaymentReturn = sumPostPaymentReturn;
    }

    public Long getSumBarterReturn()
    {
        return sumBarterReturn;
    }

    public void setSumBarterReturn(long sumBarterReturn)
    {
        this.sumBarterReturn = sumBarterReturn;
    }

    public Long getDeferAmount()
    {
        return deferAmount;
    }

    /**
     * Stores the deferred checks amount; getDeferAmount returns null if this was never called.
     */
    public void setDeferAmount(long deferAmount)
    {
        this.deferAmount = deferAmount;
    }
}
