package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.io.Serializable;

import ru.vallera.pos.check.PurchaseEntity;

/**
 * Слип ЕГАИС к чеку с алкоголем: ссылка на чек в ЕГАИС (для QR-кода) и подпись ответа УТМ.
 */
public class EgaisDocument extends FiscalDocument implements ServiceDocument, Serializable
{
    private static final long serialVersionUID = 1L;

    private final String url;
    private final String sign;
    private final Long shiftNum;
    /** номер чека, под которым он передан в ЕГАИС */
    private final Long checkNum;
    private String shopINN;
    private String shopKpp;

    public EgaisDocument(String url, String sign, PurchaseEntity purchase, Long checkNum)
    {
        this.url = url;
        this.sign = sign;
        this.shiftNum = purchase != null && purchase.getShift() != null ? purchase.getShift().getNumShift() : null;
        this.checkNum = checkNum;
    }

    public String getUrl()
    {
        return url;
    }

    public String getSign()
    {
        return sign;
    }

    public Long getShiftNum()
    {
        return shiftNum;
    }

    public Long getCheckNum()
    {
        return checkNum;
    }

    public String getShopINN()
    {
        return shopINN;
    }

    public void setShopINN(String shopINN)
    {
        this.shopINN = shopINN;
    }

    public String getShopKpp()
    {
        return shopKpp;
    }

    public void setShopKpp(String shopKpp)
    {
        this.shopKpp = shopKpp;
    }
}
