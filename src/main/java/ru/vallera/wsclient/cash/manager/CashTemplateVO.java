/*
 * Carries one cash template's settings between client and service as a JAXB-bound bean: flags,
 * limits, a color schema name, identifiers and seven lists of related items, including the CashVO
 * entries that refer to the template. Scalar values go through plain getter and setter pairs. Each
 * list is reached only through its getter, which creates an empty ArrayList on the first call and
 * returns that same live list, so callers add or remove items in place. No method checks a value
 * or relates one value to another; the bean only stores what it is given.
 */
package ru.vallera.wsclient.cash.manager;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the fields directly, bypassing the accessors, and
 * propOrder fixes the XML element order to the listed alphabetical sequence; a new mapped field
 * must also be added to propOrder, or JAXB rejects the type when building its context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cashTemplateVO", propOrder = {
    "applyDiscounts",
    "beepAfterProductFound",
    "beepAfterWeighing",
    "cashList",
    "colorSchemaName",
    "deleted",
    "firstChequeShiftOpen",
    "fullCashOut",
    "guid",
    "id",
    "maxNotCompletedPurchasesCount",
    "maxOperDaysCount",
    "maxProductsCount",
    "maxPurchaseSum",
    "maxSumInCashDrawer",
    "name",
    "overCashWithdrawal",
    "paymentTypeIds",
    "printAccumulations",
    "printCreditInfo",
    "printDiscounts",
    "productTypeIds",
    "sellAfterMidNightWithoutNewShift",
    "sensor",
    "serveAllProductsList",
    "serveDepartmentNumbers",
    "serveProductsGroupCodes",
    "shiftCloseDocuments",
    "shiftEndWarning",
    "shiftOpenDocuments",
    "twoCashMemos"
})
public class CashTemplateVO {

    // Primitive fields such as this one cannot hold null, so an element missing from the XML
    // leaves false here (or 0.0 for the two double sums), which cannot be told apart from an
    // explicit false.
    protected boolean applyDiscounts;
    protected boolean beepAfterProductFound;
    protected boolean beepAfterWeighing;
    // nillable lets a null entry in the list travel as an element marked nil instead of being
    // dropped; the other six annotated lists behave the same way.
    @XmlElement(nillable = true)
    protected List<CashVO> cashList;
    // colorSchemaName is a bare String; nothing here ties it to the name of any ColorSchemaVO, so
    // a mismatch goes unnoticed on this side.
    protected String colorSchemaName;
    // deleted is only a flag: setting it removes nothing and leaves the template in any list that
    // already holds it.
    protected boolean deleted;
    protected boolean firstChequeShiftOpen;
    protected boolean fullCashOut;
    // Wrapper types here and on id, the three max counts and shiftEndWarning stay null when their
    // element is absent, so callers must check for null before unboxing; a newly constructed
    // template has both identifiers null.
    protected Long guid;
    protected Long id;
    protected Integer maxNotCompletedPurchasesCount;
    protected Integer maxOperDaysCount;
    protected Long maxProductsCount;
    // Money limits are held as double, so for example 0.1 + 0.2 reads back as 0.30000000000000004,
    // and exact equality on these sums is unreliable.
    protected double maxPurchaseSum;
    protected double maxSumInCashDrawer;
    protected String name;
    protected boolean overCashWithdrawal;
    @XmlElement(nillable = true)
    protected List<PaymentTypeIdVO> paymentTypeIds;
    protected boolean printAccumulations;
    protected boolean printCreditInfo;
    protected boolean printDiscounts;
    @XmlElement(nillable = true)
    protected List<ProductTypeIdVO> productTypeIds;
    protected boolean sellAfterMidNightWithoutNewShift;
    protected boolean sensor;
    protected boolean serveAllProductsList;
    @XmlElement(nillable = true)
    protected List<ServeDepartmentNumberVO> serveDepartmentNumbers;
    @XmlElement(nillable = true)
    protected List<ServeProductsGroupCodeVO> serveProductsGroupCodes;
    @XmlElement(nillable = true)
    protected List<ShiftCloseDocumentVO> shiftCloseDocuments;
    protected Long shiftEndWarning;
    @XmlElement(nillable = true)
    protected List<ShiftOpenDocumentVO> shiftOpenDocuments;
    protected boolean twoCashMemos;

    public boolean isApplyDiscounts() {
        return applyDiscounts;
    }

    public void setApplyDiscounts(boolean value) {
        this.applyDiscounts = value;
    }

    public boolean isBeepAfterProductFound() {
        return beepAfterProductFound;
    }

    public void setBeepAfterProductFound(boolean value) {
        this.beepAfterProductFound = value;
    }

    public boolean isBeepAfterWeighing() {
        return beepAfterWeighing;
    }

    public void setBeepAfterWeighing(boolean value) {
        this.beepAfterWeighing = value;
    }

    // Creates the list on the first call rather than in the constructor, so the getter never
    // returns null. There is no setter, so callers fill the list through the returned reference:
    // getCashList().add(cash) on a fresh template gives a list of size 1, which JAXB writes as one
    // cashList element. A null field and an empty list both marshal to zero elements.
    public List<CashVO> getCashList() {
        if (cashList == null) {
            cashList = new ArrayList<CashVO>();
        }
        return this.cashList;
    }

    public String getColorSchemaName() {
        return colorSchemaName;
    }

    public void setColorSchemaName(String value) {
        this.colorSchemaName = value;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean value) {
        this.deleted = value;
    }

    public boolean isFirstChequeShiftOpen() {
        return firstChequeShiftOpen;
    }

    public void setFirstChequeShiftOpen(boolean value) {
        this.firstChequeShiftOpen = value;
    }

    public boolean isFullCashOut() {
        return fullCashOut;
    }

    public void setFullCashOut(boolean value) {
        this.fullCashOut = value;
    }

    public Long getGuid() {
        return guid;
    }

    public void setGuid(Long value) {
        this.guid = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long value) {
        this.id = value;
    }

    public Integer getMaxNotCompletedPurchasesCount() {
        return maxNotCompletedPurchasesCount;
    }

    public void setMaxNotCompletedPurchasesCount(Integer value) {
        this.maxNotCompletedPurchasesCount = value;
    }

    public Integer getMaxOperDaysCount() {
        return maxOperDaysCount;
    }

    public void setMaxOperDaysCount(Integer value) {
        this.maxOperDaysCount = value;
    }

    public Long getMaxProductsCount() {
        return maxProductsCount;
    }

    public void setMaxProductsCount(Long value) {
        this.maxProductsCount = value;
    }

    public double getMaxPurchaseSum() {
        return maxPurchaseSum;
    }

    public void setMaxPurchaseSum(double value) {
        this.maxPurchaseSum = value;
    }

    public double getMaxSumInCashDrawer() {
        return maxSumInCashDrawer;
    }

    public void setMaxSumInCashDrawer(double value) {
        this.maxSumInCashDrawer = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public boolean isOverCashWithdrawal() {
        return overCashWithdrawal;
    }

    public void setOverCashWithdrawal(boolean value) {
        this.overCashWithdrawal = value;
    }

    // Same lazy creation as getCashList; the first call stores the new list and later calls return
    // that same instance.
    public List<PaymentTypeIdVO> getPaymentTypeIds() {
        if (paymentTypeIds == null) {
            paymentTypeIds = new ArrayList<PaymentTypeIdVO>();
        }
        return this.paymentTypeIds;
    }

    public boolean isPrintAccumulations() {
        return printAccumulations;
    }

    public void setPrintAccumulations(boolean value) {
        this.printAccumulations = value;
    }

    public boolean isPrintCreditInfo() {
        return printCreditInfo;
    }

    public void setPrintCreditInfo(boolean value) {
        this.printCreditInfo = value;
    }

    public boolean isPrintDiscounts() {
        return printDiscounts;
    }

    public void setPrintDiscounts(boolean value) {
        this.printDiscounts = value;
    }

    // Same pattern: the list is created once and then edited in place, since no setter replaces
    // it.
    public List<ProductTypeIdVO> getProductTypeIds() {
        if (productTypeIds == null) {
            productTypeIds = new ArrayList<ProductTypeIdVO>();
        }
        return this.productTypeIds;
    }

    public boolean isSellAfterMidNightWithoutNewShift() {
        return sellAfterMidNightWithoutNewShift;
    }

    public void setSellAfterMidNightWithoutNewShift(boolean value) {
        this.sellAfterMidNightWithoutNewShift = value;
    }

    public boolean isSensor() {
        return sensor;
    }

    public void setSensor(boolean value) {
        this.sensor = value;
    }

    public boolean isServeAllProductsList() {
        return serveAllProductsList;
    }

    public void setServeAllProductsList(boolean value) {
        this.serveAllProductsList = value;
    }

    // Department numbers live only in this lazily created list; clearing it empties what is sent.
    public List<ServeDepartmentNumberVO> getServeDepartmentNumbers() {
        if (serveDepartmentNumbers == null) {
            serveDepartmentNumbers = new ArrayList<ServeDepartmentNumberVO>();
        }
        return this.serveDepartmentNumbers;
    }

    public List<ServeProductsGroupCodeVO> getServeProductsGroupCodes() {
        if (serveProductsGroupCodes == null) {
            serveProductsGroupCodes = new ArrayList<ServeProductsGroupCodeVO>();
        }
        return this.serveProductsGroupCodes;
    }

    public List<ShiftCloseDocumentVO> getShiftCloseDocuments() {
        if (shiftCloseDocuments == null) {
            shiftCloseDocuments = new ArrayList<ShiftCloseDocumentVO>();
        }
        return this.shiftCloseDocuments;
    }

    public Long getShiftEndWarning() {
        return shiftEndWarning;
    }

    public void setShiftEndWarning(Long value) {
        this.shiftEndWarning = value;
    }

    // Same pattern as shiftCloseDocuments: a non-null live list that callers edit directly.
    public List<ShiftOpenDocumentVO> getShiftOpenDocuments() {
        if (shiftOpenDocuments == null) {
            shiftOpenDocuments = new ArrayList<ShiftOpenDocumentVO>();
        }
        return this.shiftOpenDocuments;
    }

    public boolean isTwoCashMemos() {
        return twoCashMemos;
    }

    public void setTwoCashMemos(boolean value) {
        this.twoCashMemos = value;
    }

}
