package ru.vallera.pos.fiscalprinter;

import java.time.LocalDateTime;
import java.util.EnumSet;
import java.util.Set;

import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.registration.RegistrationType;

/**
 * Данные для регистрации, перерегистрации или закрытия ФН.
 */
public class RegistrationData {

    private RegistrationType type;
    private Cashier cashier;
    /** наименование пользователя */
    private String name;
    private String inn;
    private String kpp;
    /** адрес расчетов */
    private String address;
    /** место расчетов */
    private String paymentPlace;
    /** регистрационный номер ККТ */
    private String regNumber;
    private String factoryNumber;
    private String automatNumber;
    private Set<TaxMode> taxModes = EnumSet.noneOf(TaxMode.class);
    private Set<WorkMode> workModes = EnumSet.noneOf(WorkMode.class);
    private LocalDateTime dateTime;
    private OfdProvider provider;
    /** true, если ККТ переводится в автономный режим */
    private boolean switchToAutonomic;
    private String fnsURL;
    private String qrCodeURL;
    private String ofdSenderEmail;
    private FFDVersion ffdVersion;
    private Boolean useMarkedGoods;
    private Boolean useLombard;
    private Boolean useInsurance;
    private boolean useFoodService;
    private boolean useWholeSale;
    /** заголовок и текст предупреждения перед регистрацией; оба null — без подтверждения */
    private String dialogCaption;
    private String dialogInformation;
    /** показать сообщение об успешной регистрации */
    private boolean showSuccessDialog;

    public RegistrationData() {
    }

    public RegistrationData(RegistrationType type) {
        this.type = type;
    }

    public RegistrationType getType() {
        return type;
    }

    public RegistrationData setType(RegistrationType type) {
        this.type = type;
        return this;
    }

    public Cashier getCashier() {
        return cashier;
    }

    public RegistrationData setCashier(Cashier cashier) {
        this.cashier = cashier;
        return this;
    }

    public String getName() {
        return name;
    }

    public RegistrationData setName(String name) {
        this.name = name;
        return this;
    }

    public String getInn() {
        return inn;
    }

    public RegistrationData setInn(String inn) {
        this.inn = inn;
        return this;
    }

    public String getKpp() {
        return kpp;
    }

    public RegistrationData setKpp(String kpp) {
        this.kpp = kpp;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public RegistrationData setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getPaymentPlace() {
        return paymentPlace;
    }

    public RegistrationData setPaymentPlace(String paymentPlace) {
        this.paymentPlace = paymentPlace;
        return this;
    }

    public String getRegNumber() {
        return regNumber;
    }

    public RegistrationData setRegNumber(String regNumber) {
        this.regNumber = regNumber;
        return this;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    public RegistrationData setFactoryNumber(String factoryNumber) {
        this.factoryNumber = factoryNumber;
        return this;
    }

    public String getAutomatNumber() {
        return automatNumber;
    }

    public RegistrationData setAutomatNumber(String automatNumber) {
        this.automatNumber = automatNumber;
        return this;
    }

    public Set<TaxMode> getTaxModes() {
        return taxModes;
    }

    public RegistrationData setTaxModes(Set<TaxMode> taxModes) {
        this.taxModes = taxModes;
        return this;
    }

    public Set<WorkMode> getWorkModes() {
        return workModes;
    }

    public RegistrationData setWorkModes(Set<WorkMode> workModes) {
        this.workModes = workModes;
        return this;
    }

    /**
     * @return true, если среди режимов работы есть автономный
     */
    public boolean isAutonomic() {
        return workModes != null && workModes.contains(WorkMode.AUTONOMIC);
    }

    public LocalDateTime getDateTime() {
        return dateTime;
    }

    public RegistrationData setDateTime(LocalDateTime dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public OfdProvider getProvider() {
        return provider;
    }

    public RegistrationData setProvider(OfdProvider provider) {
        this.provider = provider;
        return this;
    }

    public boolean isSwitchToAutonomic() {
        return switchToAutonomic;
    }

    public RegistrationData setSwitchToAutonomic(boolean switchToAutonomic) {
        this.switchToAutonomic = switchToAutonomic;
        return this;
    }

    public String getFnsURL() {
        return fnsURL;
    }

    public RegistrationData setFnsURL(String fnsURL) {
        this.fnsURL = fnsURL;
        return this;
    }

    public String getQRCodeURL() {
        return qrCodeURL;
    }

    public RegistrationData setQRCodeURL(String qrCodeURL) {
        this.qrCodeURL = qrCodeURL;
        return this;
    }

    public String getOfdSenderEmail() {
        return ofdSenderEmail;
    }

    public RegistrationData setOfdSenderEmail(String ofdSenderEmail) {
        this.ofdSenderEmail = ofdSenderEmail;
        return this;
    }

    public FFDVersion getFFDVersion() {
        return ffdVersion;
    }

    public RegistrationData setFFDVersion(FFDVersion ffdVersion) {
        this.ffdVersion = ffdVersion;
        return this;
    }

    public boolean isUseMarkedGoods() {
        return Boolean.TRUE.equals(useMarkedGoods);
    }

    public RegistrationData setUseMarkedGoods(Boolean useMarkedGoods) {
        this.useMarkedGoods = useMarkedGoods;
        return this;
    }

    public boolean isUseLombard() {
        return Boolean.TRUE.equals(useLombard);
    }

    public RegistrationData setUseLombard(Boolean useLombard) {
        this.useLombard = useLombard;
        return this;
    }

    public boolean isUseInsurance() {
        return Boolean.TRUE.equals(useInsurance);
    }

    public RegistrationData setUseInsurance(Boolean useInsurance) {
        this.useInsurance = useInsurance;
        return this;
    }

    public boolean isUseFoodService() {
        return useFoodService;
    }

    public RegistrationData setUseFoodService(boolean useFoodService) {
        this.useFoodService = useFoodService;
        return this;
    }

    public boolean isUseWholeSale() {
        return useWholeSale;
    }

    public RegistrationData setUseWholeSale(boolean useWholeSale) {
        this.useWholeSale = useWholeSale;
        return this;
    }

    /** Синоним isSwitchToAutonomic(). */
    public boolean switchToAutonomic() {
        return switchToAutonomic;
    }

    /**
     * @return перед регистрацией нужно подтверждение кассира (задан заголовок или текст предупреждения)
     */
    public boolean isConfirm() {
        return dialogCaption != null || dialogInformation != null;
    }

    public String getDialogCaption() {
        return dialogCaption;
    }

    public RegistrationData setDialogCaption(String dialogCaption) {
        this.dialogCaption = dialogCaption;
        return this;
    }

    public String getDialogInformation() {
        return dialogInformation;
    }

    public RegistrationData setDialogInformation(String dialogInformation) {
        this.dialogInformation = dialogInformation;
        return this;
    }

    public boolean isShowSuccessDialog() {
        return showSuccessDialog;
    }

    public RegistrationData setShowSuccessDialog(boolean showSuccessDialog) {
        this.showSuccessDialog = showSuccessDialog;
        return this;
    }
}
