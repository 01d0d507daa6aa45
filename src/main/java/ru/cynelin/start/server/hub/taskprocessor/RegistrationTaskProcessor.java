/*
 * Runs registration tasks that arrive from the hub. Each task payload is mapped to
 * RegistrationTaskData and checked against the open shift, the installed fiscal storage number and
 * the execution date. It is then sent to one of three paths: closing the fiscal storage,
 * registering now, or saving a planned task. convertTaskToData validates and converts the hub's
 * KKT registration and shop info, which is fetched from the hub when the task lacks it, into
 * RegistrationData for the FiscalPrinter. Completed closures and registrations, and most failures,
 * are recorded through sendRegistrationToHub; successful runs also push cash info back to the hub.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.fiscalprinter.FFDVersion;
import ru.vallera.pos.fiscalprinter.FiscalPrinter;
import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.fiscalprinter.FiscalRegistrationData;
import ru.vallera.pos.fiscalprinter.LicenseState;
import ru.vallera.pos.fiscalprinter.RegistrationData;
import ru.vallera.pos.fiscalprinter.TaxMode;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.datastruct.documents.Cashier;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterException;
import ru.vallera.pos.fiscalprinter.exception.FiscalPrinterRegistrationException;
import ru.vallera.pos.kabinet.PlannedTaskData;
import ru.vallera.pos.kabinet.PlannedTaskType;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.registration.RegistrationErrorCode;
import ru.vallera.pos.registration.RegistrationType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.OfdProviderSettings;
import ru.vallera.pos.settings.OfdSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.lang.V;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.HubServerBridge;
import ru.cynelin.start.server.hub.HubServerException;
import ru.cynelin.start.server.hub.domain.HubResponseResult;
import ru.cynelin.start.server.hub.domain.cash_info.HubAgent;
import ru.cynelin.start.server.hub.domain.cash_info.HubWorkMode;
import ru.cynelin.start.server.hub.domain.cash_info.KKTRegistrationInfo;
import ru.cynelin.start.server.hub.domain.cash_info.ShopInfo;
import ru.cynelin.start.server.hub.domain.kkt_register.KktRegisterInfoResponseData;
import ru.cynelin.start.server.hub.task.RegistrationTaskData;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.DateConverters;
import ru.cynelin.utils.time.Now;

/**
 * The fields are assigned only in the constructor, so they are shared by every task in a batch and
 * by any outside caller of tryRegister.
 */
public class RegistrationTaskProcessor implements TaskProcessor {

    private static final Logger log = LoggerFactory.getLogger(RegistrationTaskProcessor.class);
    private FiscalPrinter fp;
    private HubServerBridge hub;
    private CheckService cs;
    private final OfdSettings ofdSettings;
    private final CashSettings cashSettings;
    private StartCatalogService catalogService;

    /**
     * The four beans are assigned by callbacks when VikiBundleManager delivers them, and process
     * expects all of them to be set before it runs. The settings objects are fetched at once and
     * kept as final references, so tryRegister and saveShopInfo write into these same instances.
     */
    public RegistrationTaskProcessor() {
        VikiBundleManager.getBeanWhenAvailable(FiscalPrinter.class, it -> fp = it);
        VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, it -> hub = it);
        VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
        ofdSettings = SettingsManager.getSettings(OfdSettings.class);
        cashSettings = SettingsManager.getSettings(CashSettings.class);
    }

    @Override
    public final List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        List<TaskResult> result = new ArrayList<>();
        tasks.forEach(task -> {
            try {
                // A payload that cannot be mapped fails here and is reported by the generic
                // handler below with CFG_ERROR.
                RegistrationTaskData data = DefaultServerMapper.getInstance().createAnyData(task.getData(), RegistrationTaskData.class);
                // An open shift blocks only undated tasks. Dated tasks pass this check and are
                // either deferred or run only when the shift is closed, as decided below.
                if (this.cs.isShiftOpened() && !data.hasExecutionDate()) {
                    String message;
                    message = V.L("Shifts.ShiftIsOpened");
                    if (data.getType() == RegistrationType.CLOSE_FN) {
                        // A raised alert is used only for closing the fiscal storage; other
                        // registration types just record the error.
                        this.hub.getAlertStatusConsumer().accept("ОШИБКА ЗАКРЫТИЯ ФН ИЗ КАБИНЕТА: " + message);
                    }
                    this.sendRegistrationToHub((new RegistrationEntity(data.getType())).setErrorMessage(message).setErrorCode(RegistrationErrorCode.SHIFT_IS_OPENED));
                    result.add(TaskResult.error(task, message));
                    return;
                }

                // A task that names a fiscal storage number is rejected unless it matches the
                // installed one, ignoring case. A null number skips the check.
                if (data.getFnNumber() != null && !data.getFnNumber().equalsIgnoreCase(this.fp.getInfo().getFnNumber())) {
                    String message = V.L("Settings.Printer.FNIsDifferent");
                    this.sendRegistrationToHub((new RegistrationEntity(data.getType())).setErrorMessage(message).setErrorCode(RegistrationErrorCode.FN_IS_DIFFERENT));
                    result.add(TaskResult.error(task, message));
                } else if (data.hasExecutionDate() && !data.getType().equals(RegistrationType.CHANGE_PARAMETERS)) {
                    result.add(TaskResult.error(task, "Запланированная перерегистрация доступна только для регистрации типа CHANGE_PARAMETERS"));
                } else if (data.getType() == RegistrationType.CLOSE_FN) {
                    result.add(this.tryCloseFN(data, task));
                } else {
                    // A hub failure here throws HubServerException, which is handled by the first
                    // catch below.
                    if (data.absentKktRegisterInfo()) {
                        KktRegisterInfoResponseData kktRegisterInfo = this.hub.kktRegisterInfo();
                        data.setKktRegistrationInfo(kktRegisterInfo.getKktRegistrationInfo()).setShopInfo(kktRegisterInfo.getShopInfo());
                    }
                    // Checked again after the fetch because the hub's reply may also leave the
                    // info absent.
                    if (data.absentKktRegisterInfo()) {
                        String message = V.L("Settings.KKT.RegistrationInfo.Empty");
                        this.sendRegistrationToHub((new RegistrationEntity(data.getType())).setErrorMessage(message).setErrorCode(RegistrationErrorCode.CFG_ERROR));
                        result.add(TaskResult.error(task, message));
                        return;
                    }
                    // A dated task runs now only if it is not postponed and the shift is closed.
                    // Otherwise it is saved as a planned REGISTRATION task for its execution date.
                    if (data.hasExecutionDate()) {
                        if (!data.isPostponed() && this.cs.isShiftClosed()) {
                            result.add(this.tryRegister(data, task));
                        } else {
                            try {
                                // convertTaskToData runs now, so a task with invalid data fails at
                                // save time through the inner catch. The stored JSON is the
                                // converted RegistrationData, not the raw task.
                                this.catalogService.savePlannedTask(new PlannedTaskData(data.getExecuteDate(), PlannedTaskType.REGISTRATION, DefaultServerMapper.getInstance().getMapper().writeValueAsString(this.convertTaskToData(data))));
                                result.add(TaskResult.success(task, "Задание для отложенной перерегистрации сохранено"));
                            } catch (Exception exception) {
                                result.add(TaskResult.error(task, exception));
                            }
                        }
                    } else {
                        result.add(this.tryRegister(data, task));
                    }
                }
            } catch (HubServerException e) {
                // NEED_REGISTERED maps to CABINET_IS_DISCONNECTED; any other hub result maps to
                // KKT_REGISTER_INFO_FAILED. The entity has no registration type because the parsed
                // data is scoped inside the try.
                RegistrationErrorCode errorCode = e.getResult() == HubResponseResult.NEED_REGISTERED ? RegistrationErrorCode.CABINET_IS_DISCONNECTED : RegistrationErrorCode.KKT_REGISTER_INFO_FAILED;
                this.sendRegistrationToHub((new RegistrationEntity()).setErrorMessage(e.getMessage()).setErrorCode(errorCode));
                log.error("Error on process registration task", e);
                result.add(TaskResult.error(task, e));
            } catch (Exception e) {
                // Any other failure, including a payload mapping error or an unchecked exception
                // from tryRegister or tryCloseFN, is reported with a fixed message and CFG_ERROR.
                sendRegistrationToHub((new RegistrationEntity()).setErrorMessage(V.L("Kabinet.Error.TaskProcessing")).setErrorCode(RegistrationErrorCode.CFG_ERROR));
                log.error("Error on process registration task", e);
                result.add(TaskResult.error(task, e));
            }
        });
        return result;
    }

    /**
     * The entity is prefilled with the storage number and cashier so an error report still carries
     * them. If the storage is already closed, nothing is sent to the printer and the task still
     * succeeds; the recorded entity then has no document number, sign or date.
     */
    private TaskResult tryCloseFN(RegistrationTaskData taskData, Task task) {
        Cashier cashier = this.getCashier(taskData);
        RegistrationEntity registrationEntity = (new RegistrationEntity(taskData.getType())).setFnNumber(this.fp.getInfo().getFnNumber()).setCashierName(cashier.getName()).setCashierInn(cashier.getInn());
        try {
            RegistrationData closeFNData = (new RegistrationData(taskData.getType())).setCashier(cashier);
            if (!this.fp.getInfo().isFNClosed()) {
                this.fp.validateRegistration(closeFNData);
                // A no-op callback is passed for the closeFN progress messages.
                FiscalRegistrationData fiscalRegistrationData = this.fp.closeFN(closeFNData.getCashier(), true, s -> {
                });
                registrationEntity.setFiscalDocumentNumber(fiscalRegistrationData.getFiscalDocumentNumber());
                registrationEntity.setFiscalDocumentSign(fiscalRegistrationData.getFiscalDocumentSign());
                registrationEntity.setDateRegistration(DateConverters.toDate(fiscalRegistrationData.getRegistrationDateTime()));
            }
            // On success the order is: raise the alert, record the closure, then send cash info to
            // the hub.
            this.hub.getAlertStatusConsumer().accept("ФН ЗАКРЫТ ИЗ КАБИНЕТА");
            this.sendRegistrationToHub(registrationEntity);
            this.hub.sendCashInfo();
            return TaskResult.success(task);
        } catch (FiscalPrinterException | FiscalPrinterRegistrationException e) {
            this.hub.getAlertStatusConsumer().accept("ОШИБКА ЗАКРЫТИЯ ФН ИЗ КАБИНЕТА: " + e.getMessage());
            log.error("Error on close FN", e);
            // The error code comes from FiscalPrinterRegistrationException when present; a plain
            // FiscalPrinterException maps to FS_ERROR.
            this.sendRegistrationToHub(registrationEntity.setErrorMessage(e.getMessage()).setErrorCode(e instanceof FiscalPrinterRegistrationException ? ((FiscalPrinterRegistrationException) e).getErrorCode() : RegistrationErrorCode.FS_ERROR));
            return TaskResult.error(task, e);
        }
    }

    /**
     * Only FiscalPrinter exceptions are caught and reported here. Others, such as a hub failure in
     * sendCashInfo, propagate to the caller; inside process they reach the generic handler.
     */
    public TaskResult tryRegister(RegistrationTaskData taskData, Task task) {
        RegistrationData data;
        FiscalRegistrationData fiscalRegistrationData;
        Cashier cashier = this.getCashier(taskData);
        FiscalPrinterInfo fpInfo = this.fp.getInfo();
        // This prefilled entity is used only for error reports raised before registration
        // succeeds. After fnRegistration it is replaced by one built from the RegistrationData.
        RegistrationEntity registrationEntity = (new RegistrationEntity(taskData.getType())).setFnNumber(fpInfo.getFnNumber()).setCashierName(cashier.getName()).setCashierInn(cashier.getInn());
        try {
            data = this.convertTaskToData(taskData);
            this.fp.validateRegistration(data);
            // Raising the FFD version is refused while the OFD has unsent documents. A target that
            // compares equal skips the count, and a lower target has already been rejected in
            // convertTaskToData.
            if (data.getFFDVersion().compareTo(fpInfo.getFfdVersion()) > 0) {
                long unsentCount = this.fp.getUnsentOfdDocumentsCount();
                if (unsentCount > 0L) {
                    throw new FiscalPrinterRegistrationException(V.L("Settings.KKT.Alert.HasUnsentDocuments"), RegistrationErrorCode.HAS_UNSENT_DOCUMENTS);
                }
            }
            fiscalRegistrationData = this.fp.fnRegistration(data);
            registrationEntity = new RegistrationEntity(data);
            registrationEntity.setFiscalDocumentNumber(fiscalRegistrationData.getFiscalDocumentNumber());
            registrationEntity.setFiscalDocumentSign(fiscalRegistrationData.getFiscalDocumentSign());
            registrationEntity.setDateRegistration(DateConverters.toDate(fiscalRegistrationData.getRegistrationDateTime()));
            // The new registration is recorded before validateRegistrationSettings and the
            // settings updates. A FiscalPrinterException from validateRegistrationSettings sends
            // the same entity again, this time with an error set.
            this.sendRegistrationToHub(registrationEntity);
            this.fp.validateRegistrationSettings();
            this.ofdSettings.setOfdProvider(data.getProvider());
            this.ofdSettings.setSenderEmail(data.getOfdSenderEmail());
            this.ofdSettings.setAutomatNumber(data.getAutomatNumber());
            // Only non-null shop fields overwrite the current cash settings.
            this.saveShopInfo(taskData.getShopInfo());
            this.hub.sendCashInfo();
            return TaskResult.success(task);
        } catch (FiscalPrinterException | FiscalPrinterRegistrationException e) {
            log.error("Error on FN registration", e);
            this.sendRegistrationToHub(registrationEntity.setErrorMessage(StringUtils.replace(e.getMessage(), "\n", " ")).setErrorCode(e instanceof FiscalPrinterRegistrationException ? ((FiscalPrinterRegistrationException) e).getErrorCode() : RegistrationErrorCode.FS_ERROR));
            return TaskResult.error(task, e);
        }
    }

    /**
     * Checks run in a fixed order: ENVD, empty tax modes, forbidden tax mode sets, FFD license,
     * FFD downgrade. The first failure throws FiscalPrinterException; only data that passes all of
     * them is converted to RegistrationData.
     */
    private RegistrationData convertTaskToData(RegistrationTaskData taskData) {
        ShopInfo shopInfo = taskData.getShopInfo();
        KKTRegistrationInfo kktRegisterInfo = taskData.getKktRegistrationInfo();
        // ENVD is rejected unless cashSettings allows skipping the check. The message includes the
        // ENVD expiry date formatted with the D_MMMM_YYYY pattern.
        if (kktRegisterInfo.getTaxModes().contains(TaxMode.ENVD) && cashSettings.notSkipENVDCheck()) {
            throw new FiscalPrinterException(V.L("Shifts.Reregistration.ENVDInformation", cashSettings.getEnvdExpiredDate().format(Pattern.D_MMMM_YYYY.formatter())));
        }
        // This check must come before EnumSet.copyOf, which throws IllegalArgumentException for an
        // empty collection that is not an EnumSet.
        if (kktRegisterInfo.getTaxModes().isEmpty()) {
            throw new FiscalPrinterException(V.L("Settings.SaleRules.TaxModes.Empty"));
        } else if (TaxMode.hasForbidden(EnumSet.copyOf(kktRegisterInfo.getTaxModes()))) {
            throw new FiscalPrinterException(V.L("Settings.SaleRules.TaxModes.NotAllowed"));
        } else {
            FiscalPrinterInfo fpInfo = this.fp.getInfo();
            LicenseState license;
            // Only a move from FFD_v1_05 on the printer to FFD_v1_2 requires license state 8 to be
            // active. Its forbidden text becomes the error message.
            if (kktRegisterInfo.getFfdVersion() == FFDVersion.FFD_v1_2 && fpInfo.getFfdVersion() == FFDVersion.FFD_v1_05) {
                license = this.fp.getLicenseState(8);
                if (!license.isActive()) {
                    throw new FiscalPrinterException(license.getForbiddenText());
                }
            }

            // A version lower than the printer's is rejected; an equal version is allowed.
            if (kktRegisterInfo.getFfdVersion().compareTo(fpInfo.getFfdVersion()) < 0) {
                throw new FiscalPrinterException(V.L("Shifts.Reregistration.WrongFFDVersion"));
            } else {
                // The hub work mode is merged with the agent types. Agent types that map to null
                // are dropped, and the set returned by toWorkModes must accept addAll.
                Set<WorkMode> workModes = HubWorkMode.toWorkModes(kktRegisterInfo.getWorkMode());
                workModes.addAll(kktRegisterInfo.getAgents().stream().map(HubAgent::getType).map(WorkMode::fromAgentType).filter(Objects::nonNull).collect(Collectors.toSet()));
                OfdProvider provider;
                // An autonomic registration adds AUTONOMIC and uses a fresh provider with a fixed
                // INN and no OISM settings.
                if (kktRegisterInfo.isAutonomic()) {
                    workModes.add(WorkMode.AUTONOMIC);
                    provider = new OfdProvider();
                    provider.setInn("0000000000");
                } else {
                    // A non-autonomic registration requires OFD provider data from the hub.
                    provider = Optional.ofNullable(kktRegisterInfo.getOfdProvider()).orElseThrow(() -> {
                        return new FiscalPrinterException("Данные ОФД не заполнены");
                    });
                    String oismHost = null;
                    Integer oismPort = null;
                    // OISM host and port are set only for versions that support FFD_v1_2;
                    // otherwise both are set to null on the provider. Explicit hub values win;
                    // missing ones are looked up by the OFD id derived from the provider host, and
                    // taxcom_test uses the TAXCOM_TEST constants.
                    if (kktRegisterInfo.getFfdVersion().isSupported(FFDVersion.FFD_v1_2)) {
                        String ofdId = OfdProvider.getIdByAddress(provider.getHost());
                        OfdProviderSettings allOfd = SettingsManager.getSettings(OfdProviderSettings.class);
                        oismHost = kktRegisterInfo.getOismHost();
                        if (oismHost == null) {
                            oismHost = "taxcom_test".equals(ofdId) ? OfdProvider.TAXCOM_TEST.getOismHost() : allOfd.getOismHost(ofdId);
                        }

                        oismPort = kktRegisterInfo.getOismPort();
                        if (oismPort == null) {
                            oismPort = "taxcom_test".equals(ofdId) ? OfdProvider.TAXCOM_TEST.getOismPort() : allOfd.getOismPort(ofdId);
                        }
                    }

                    provider.setOismHost(oismHost);
                    provider.setOismPort(oismPort);
                }

                // The provider id is overwritten in both branches.
                provider.setId("kabinet");
                // SwitchToAutonomic is true only when the printer is not autonomic now and the new
                // modes include AUTONOMIC. The sender email falls back to the current setting only
                // when the hub's value is null; an empty string is kept. The registration time is
                // the current local time.
                return (new RegistrationData(taskData.getType())).setCashier(this.getCashier(taskData)).setInn(shopInfo.getInn()).setName(shopInfo.getLegalName()).setAddress(shopInfo.getAddress()).setKpp(shopInfo.getKpp()).setPaymentPlace(shopInfo.getRealAddress()).setRegNumber(kktRegisterInfo.getRegistryNumber()).setTaxModes(kktRegisterInfo.getTaxModes()).setWorkModes(workModes).setDateTime(Now.localDateTime()).setProvider(provider).setSwitchToAutonomic(!fpInfo.getWorkModes().contains(WorkMode.AUTONOMIC) && workModes.contains(WorkMode.AUTONOMIC)).setAutomatNumber(kktRegisterInfo.getAutomaticDeviceNumber()).setFactoryNumber(fpInfo.getFactoryNumber()).setFnsURL(kktRegisterInfo.getFnsURL()).setQRCodeURL(this.ofdSettings.getQRCodeURL()).setOfdSenderEmail(StringUtils.defaultString(kktRegisterInfo.getSenderEmail(), this.ofdSettings.getSenderEmail())).setFFDVersion(kktRegisterInfo.getFfdVersion()).setUseMarkedGoods(kktRegisterInfo.getUseMarking()).setUseLombard(kktRegisterInfo.getUseLombard()).setUseInsurance(kktRegisterInfo.getUseInsurance()).setUseFoodService(kktRegisterInfo.isUseFoodService()).setUseWholeSale(kktRegisterInfo.isUseWholeSale());
            }
        }
    }

    /**
     * Starting from Cashier.getDefault, the name is replaced only when non-null, but the INN is
     * always copied, even when it is null.
     */
    private Cashier getCashier(RegistrationTaskData data) {
        Cashier cashier = Cashier.getDefault();
        if (data.getCashier() != null) {
            this.notNullSetter(cashier::setName, data.getCashier().getName());
            cashier.setInn(data.getCashier().getInn());
        }

        return cashier;
    }

    /**
     * Null shop fields leave the existing settings values untouched.
     */
    private void saveShopInfo(ShopInfo shopInfo) {
        this.notNullSetter(cashSettings::setShopName, shopInfo.getShopName());
        this.notNullSetter(cashSettings::setShopOrganization, shopInfo.getLegalName());
        this.notNullSetter(cashSettings::setShopINN, shopInfo.getInn());
        this.notNullSetter(cashSettings::setShopKPP, shopInfo.getKpp());
        this.notNullSetter(cashSettings::setShopAddress, shopInfo.getAddress());
        this.notNullSetter(cashSettings::setPaymentPlace, shopInfo.getRealAddress());
    }

    private <T> void notNullSetter(Consumer<T> setter, T value) {
        if (value != null) {
            setter.accept(value);
        }

    }

    /**
     * The registration is saved before sending documents and counters; if saving throws, the send
     * is skipped. Every exception is logged and swallowed, so reporting never changes a task's
     * result.
     */
    private void sendRegistrationToHub(RegistrationEntity registration) {
        try {
            this.cs.saveRegistration(registration);
            this.hub.sendDocumentsAndCounters();
        } catch (Exception e) {
            log.error("Can't send registration to Hub", e);
        }

    }
}
