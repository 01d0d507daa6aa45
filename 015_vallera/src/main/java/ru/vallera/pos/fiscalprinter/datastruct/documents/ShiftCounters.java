package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Counters for one shift. Every numeric field is a Long and stays null until it is set, so readers
 * must handle null. The cash and cashless parts are stored apart from the overall totals, and
 * nothing here keeps them consistent.
 */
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
    
    public Long getShiftNum()
    {
        return shiftNum;
    }

    public void setShiftNum(Long shiftNum)
    {
        this.shiftNum = shiftNum;
    }

    /**
     * Cash and cashless purchase sums are set independently; their sum is never checked against
     * sumSale.
     */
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

    public void setCountCashPurchase(Long countCashPurchase)
    {
        this.countCashPurchase = countCashPurchase;
    }

    public Long getCountCashlessPurchase()
    {
        return countCashlessPurchase;
    }

    public void setCountCashlessPurchase(Long countCashlessPurchase)
    {
        this.countCashlessPurchase = countCashlessPurchase;
    }

    public Long getCountCashReturn()
    {
        return countCashReturn;
    }

    public void setCountCashReturn(Long countCashReturn)
    {
        this.countCashReturn = countCashReturn;
    }

    public Long getCountCashlessReturn()
    {
        return countCashlessReturn;
    }

    public void setCountCashlessReturn(Long countCashlessReturn)
    {
        this.countCashlessReturn = countCashlessReturn;
    }

    /**
     * The accessor name differs from its field: getSumCashEnd and setSumCashEnd read and write
     * cashAmount, the cash held in the till.
     */
    public Long getSumCashEnd()
    {
        return cashAmount;
    }

    public void setSumCashEnd(Long cashAmount)
    {
        this.cashAmount = cashAmount;
    }

    public void setSumSale(Long sumSale)
    {
        this.sumSale = sumSale;
    }

    public Long getSumSale()
    {
        return sumSale;
    }

    public void setSumReturn(Long sumReturn)
    {
        this.sumReturn = sumReturn;
    }

    public Long getSumReturn()
    {
        return sumReturn;
    }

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
     * A primitive boolean, so it reads false when never set.
     */
    public boolean isAutomaticShiftClosing()
    {
        return isAutomaticShiftClosing;
    }

    public void setAutomaticShiftClosing(boolean isAutomaticShiftClosing)
    {
        this.isAutomaticShiftClosing = isAutomaticShiftClosing;
    }

    public Long getCountControlTape()
    {
        return countControlTape;
    }

    public void setCountControlTape(Long countControlTape)
    {
        this.countControlTape = countControlTape;
    }
}
