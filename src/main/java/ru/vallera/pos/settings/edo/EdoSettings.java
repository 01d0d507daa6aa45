package ru.vallera.pos.settings.edo;

import java.util.EnumSet;
import java.util.Set;

import ru.vallera.pos.settings.PropertiesSettings;
import ru.cynelin.edo.RawEdoDocStatus;
import ru.cynelin.reports.ReportRangeDate;
import ru.cynelin.start.catalog.Tax;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.product.VeterinaryDocumentType;

/**
 * Настройки ЭДО и маркированных товаров
 * Хранятся в edo.properties в каталоге настроек.
 */
public class EdoSettings extends PropertiesSettings<EdoSettings> {

    public EdoSettings() {
        super("edo.properties");
    }

    public EdoProvider getEdoProvider() {
        return getEnum("edoProvider", EdoProvider.class, EdoProvider.EDO_LIGHT);
    }

    public void setEdoProvider(EdoProvider value) {
        setEnum("edoProvider", value);
    }

    public EdoContourType getContourType() {
        return getEnum("contourType", EdoContourType.class, EdoContourType.PRODUCTION);
    }

    public void setContourType(EdoContourType value) {
        setEnum("contourType", value);
    }

    public String getUrl() {
        return settings.getString("url");
    }

    public Tax getDefaultTax() {
        return getEnum("defaultTax", Tax.class, Tax.DEFAULT);
    }

    public void setDefaultTax(Tax value) {
        setEnum("defaultTax", value);
    }

    public VeterinaryDocumentType getDefaultVeterinaryDocumentType() {
        return getEnum("defaultVeterinaryDocumentType", VeterinaryDocumentType.class, VeterinaryDocumentType.PRESCRIPTION);
    }

    public void setDefaultVeterinaryDocumentType(VeterinaryDocumentType value) {
        setEnum("defaultVeterinaryDocumentType", value);
    }

    public MarkedWarningType getMarkedWarningType() {
        return getEnum("markedWarningType", MarkedWarningType.class, MarkedWarningType.NONE);
    }

    public void setMarkedWarningType(MarkedWarningType value) {
        setEnum("markedWarningType", value);
    }

    public EdoReceiverFilter getLastUsedReceiverFilter() {
        return getEnum("lastUsedReceiverFilter", EdoReceiverFilter.class, EdoReceiverFilter.ALL);
    }

    public void setLastUsedReceiverFilter(EdoReceiverFilter value) {
        setEnum("lastUsedReceiverFilter", value);
    }

    public String getLastUsedSenderNameFilter() {
        return settings.getString("lastUsedSenderNameFilter");
    }

    public void setLastUsedSenderNameFilter(String value) {
        setString("lastUsedSenderNameFilter", value);
    }

    public String getSortField() {
        return settings.getString("sortField", "docDate");
    }

    public void setSortField(String value) {
        setString("sortField", value);
    }

    public boolean isUseEdoAcceptance() {
        return settings.getBooleanSafe("useEdoAcceptance", false);
    }

    public void setUseEdoAcceptance(boolean value) {
        settings.setBoolAndSave("useEdoAcceptance", value);
    }

    public boolean isCheckMarkCodeOnAccept() {
        return settings.getBooleanSafe("checkMarkCodeOnAccept", false);
    }

    public void setCheckMarkCodeOnAccept(boolean value) {
        settings.setBoolAndSave("checkMarkCodeOnAccept", value);
    }

    public boolean isCheckMarkCodeOnSale() {
        return settings.getBooleanSafe("checkMarkCodeOnSale", false);
    }

    public void setCheckMarkCodeOnSale(boolean value) {
        settings.setBoolAndSave("checkMarkCodeOnSale", value);
    }

    public boolean isCheckMarkCodeOwner() {
        return settings.getBooleanSafe("checkMarkCodeOwner", false);
    }

    public void setCheckMarkCodeOwner(boolean value) {
        settings.setBoolAndSave("checkMarkCodeOwner", value);
    }

    public boolean isCanSkipCheckMarkCodeOnSale() {
        return settings.getBooleanSafe("canSkipCheckMarkCodeOnSale", false);
    }

    public void setCanSkipCheckMarkCodeOnSale(boolean value) {
        settings.setBoolAndSave("canSkipCheckMarkCodeOnSale", value);
    }

    public boolean isCanSkipMarkCodeScanOther() {
        return settings.getBooleanSafe("canSkipMarkCodeScanOther", false);
    }

    public void setCanSkipMarkCodeScanOther(boolean value) {
        settings.setBoolAndSave("canSkipMarkCodeScanOther", value);
    }

    public boolean isCanSkipMarkCodeScanShoes() {
        return settings.getBooleanSafe("canSkipMarkCodeScanShoes", false);
    }

    public void setCanSkipMarkCodeScanShoes(boolean value) {
        settings.setBoolAndSave("canSkipMarkCodeScanShoes", value);
    }

    public boolean isCanSkipMarkCodeScanTobacco() {
        return settings.getBooleanSafe("canSkipMarkCodeScanTobacco", false);
    }

    public void setCanSkipMarkCodeScanTobacco(boolean value) {
        settings.setBoolAndSave("canSkipMarkCodeScanTobacco", value);
    }

    public boolean isAllowPartialSaleOther() {
        return settings.getBooleanSafe("allowPartialSaleOther", false);
    }

    public void setAllowPartialSaleOther(boolean value) {
        settings.setBoolAndSave("allowPartialSaleOther", value);
    }

    public boolean isAllowPartialSaleTobacco() {
        return settings.getBooleanSafe("allowPartialSaleTobacco", false);
    }

    public void setAllowPartialSaleTobacco(boolean value) {
        settings.setBoolAndSave("allowPartialSaleTobacco", value);
    }

    public boolean isControlPricesTobacco() {
        return settings.getBooleanSafe("controlPricesTobacco", false);
    }

    public void setControlPricesTobacco(boolean value) {
        settings.setBoolAndSave("controlPricesTobacco", value);
    }

    public boolean isHideWarnMarkedNotActivated() {
        return settings.getBooleanSafe("hideWarnMarkedNotActivated", false);
    }

    public void setHideWarnMarkedNotActivated(boolean value) {
        settings.setBoolAndSave("hideWarnMarkedNotActivated", value);
    }

    public boolean isSkipCheckOldMarkCode() {
        return settings.getBooleanSafe("skipCheckOldMarkCode", false);
    }

    public void setSkipCheckOldMarkCode(boolean value) {
        settings.setBoolAndSave("skipCheckOldMarkCode", value);
    }

    public boolean isSkipFoundOtherProductByExcise() {
        return settings.getBooleanSafe("skipFoundOtherProductByExcise", false);
    }

    public void setSkipFoundOtherProductByExcise(boolean value) {
        settings.setBoolAndSave("skipFoundOtherProductByExcise", value);
    }

    public boolean isSkipFoundShoesProductByExcise() {
        return settings.getBooleanSafe("skipFoundShoesProductByExcise", false);
    }

    public void setSkipFoundShoesProductByExcise(boolean value) {
        settings.setBoolAndSave("skipFoundShoesProductByExcise", value);
    }

    public boolean isSkipFoundTobaccoProductByExcise() {
        return settings.getBooleanSafe("skipFoundTobaccoProductByExcise", false);
    }

    public void setSkipFoundTobaccoProductByExcise(boolean value) {
        settings.setBoolAndSave("skipFoundTobaccoProductByExcise", value);
    }

    public boolean isUseOtherRegistration() {
        return settings.getBooleanSafe("useOtherRegistration", false);
    }

    public void setUseOtherRegistration(boolean value) {
        settings.setBoolAndSave("useOtherRegistration", value);
    }

    public boolean isUseShoesRegistration() {
        return settings.getBooleanSafe("useShoesRegistration", false);
    }

    public void setUseShoesRegistration(boolean value) {
        settings.setBoolAndSave("useShoesRegistration", value);
    }

    public boolean isUseTobaccoRegistration() {
        return settings.getBooleanSafe("useTobaccoRegistration", false);
    }

    public void setUseTobaccoRegistration(boolean value) {
        settings.setBoolAndSave("useTobaccoRegistration", value);
    }

    public boolean isValidateAge() {
        return settings.getBooleanSafe("validateAge", true);
    }

    public void setValidateAge(boolean value) {
        settings.setBoolAndSave("validateAge", value);
    }


    /** Отбор по датам последнего просмотра списка; хранится до перезапуска кассы */
    private volatile ReportRangeDate lastUsedDatesFilter;

    public ReportRangeDate getLastUsedDatesFilter() {
        return lastUsedDatesFilter;
    }

    public void setLastUsedDatesFilter(ReportRangeDate datesFilter) {
        this.lastUsedDatesFilter = datesFilter;
    }

    /**
     * @return виды документов в последнем отборе; пока отбор не задан - все
     */
    public Set<EdoTypeFilter> getLastUsedTypeFilter() {
        Set<EdoTypeFilter> result = getEnumSet("lastUsedTypeFilter", EdoTypeFilter.class);
        return result.isEmpty() ? EnumSet.of(EdoTypeFilter.ALL) : result;
    }

    public void setLastUsedTypeFilter(Set<EdoTypeFilter> filter) {
        setEnumSet("lastUsedTypeFilter", filter);
    }

    /**
     * @return статусы в последнем отборе; пустое множество - без отбора по статусу
     */
    public Set<RawEdoDocStatus> getLastUsedStatusFilter() {
        return getEnumSet("lastUsedStatusFilter", RawEdoDocStatus.class);
    }

    public void setLastUsedStatusFilter(Set<RawEdoDocStatus> filter) {
        setEnumSet("lastUsedStatusFilter", filter);
    }

    /**
     * @param field поле сортировки списка документов
     */
    public String getSortDescription(String field) {
        return V.L("Edo.Acceptance.Sort." + field);
    }
}
