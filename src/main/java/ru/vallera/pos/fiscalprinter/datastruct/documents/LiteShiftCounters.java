package ru.vallera.pos.fiscalprinter.datastruct.documents;

/**
 * Краткие счётчики текущей смены для передачи на сервер: суммы (копейки), непереданные в ОФД
 * документы и признак открытой смены. Не заданная сумма считается нулевой.
 */
public class LiteShiftCounters
{
    private long sumCashPurchase;
    private long sumCashReturn;
    private long sumCashlessPurchase;
    private long sumCashlessReturn;
    private long sumCashEnd;
    private long unsentOfdDocumentsCount;
    private boolean shiftOpen;

    private static long valueOf(Long value)
    {
        return value != null ? value : 0L;
    }

    public long getSumCashPurchase()
    {
        return sumCashPurchase;
    }

    public void setSumCashPurchase(Long sumCashPurchase)
    {
        this.sumCashPurchase = valueOf(sumCashPurchase);
    }

    public long getSumCashReturn()
    {
        return sumCashReturn;
    }

    public void setSumCashReturn(Long sumCashReturn)
    {
        this.sumCashReturn = valueOf(sumCashReturn);
    }

    public long getSumCashlessPurchase()
    {
        return sumCashlessPurchase;
    }

    public void setSumCashlessPurchase(Long sumCashlessPurchase)
    {
        this.sumCashlessPurchase = valueOf(sumCashlessPurchase);
    }

    public long getSumCashlessReturn()
    {
        return sumCashlessReturn;
    }

    public void setSumCashlessReturn(Long sumCashlessReturn)
    {
        this.sumCashlessReturn = valueOf(sumCashlessReturn);
    }

    /** @return наличных в кассе на конец смены */
    public long getSumCashEnd()
    {
        return sumCashEnd;
    }

    public void setSumCashEnd(Long sumCashEnd)
    {
        this.sumCashEnd = valueOf(sumCashEnd);
    }

    public long getUnsentOfdDocumentsCount()
    {
        return unsentOfdDocumentsCount;
    }

    public void setUnsentOfdDocumentsCount(long unsentOfdDocumentsCount)
    {
        this.unsentOfdDocumentsCount = unsentOfdDocumentsCount;
    }

    public boolean isShiftOpen()
    {
        return shiftOpen;
    }

    public void setShiftOpen(boolean shiftOpen)
    {
        this.shiftOpen = shiftOpen;
    }
}
