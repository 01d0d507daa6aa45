/*
 * Builds a RegistrationRequestData from a registration, parameter change or FN close document and
 * wraps it with the upper-cased registration method name as its type. The document supplies the
 * fiscal number, sign, cashier, date, shop address and INN, the device registration data and its
 * work modes. The shop KPP and shop name come from CashSettings, which the constructor loads once.
 */
package ru.cynelin.start.server.hub.taskprocessor.fn_documents;

import java.time.ZonedDateTime;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

import ru.vallera.pos.CashException;
import ru.vallera.pos.fiscalprinter.FnDocument;
import ru.vallera.pos.fiscalprinter.FnDocumentType;
import ru.vallera.pos.fiscalprinter.tlv.FNTag;
import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.registration.RegistrationType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.utils.NotUniqueKeyMap;
import ru.cynelin.domain.HubMethodMapping;
import ru.cynelin.start.server.hub.domain.CashierMeta;
import ru.cynelin.start.server.hub.domain.cash_info.HubAgent;
import ru.cynelin.start.server.hub.domain.cash_info.HubWorkMode;
import ru.cynelin.start.server.hub.domain.cash_info.KKTRegistrationInfo;
import ru.cynelin.start.server.hub.domain.cash_info.ShopInfo;
import ru.cynelin.start.server.hub.domain.documents.registration.RegistrationData;
import ru.cynelin.start.server.hub.domain.documents.registration.RegistrationRequestData;

/**
 * Парсер фискального документа регистрации
 */
public class FnRegistrationParser implements FnDocumentParser {

    private final FnDocument fnDocument;

    private final CashSettings cashSettings;

    public FnRegistrationParser(FnDocument fnDocument) {
        this.fnDocument = fnDocument;
        // Settings are read once here, so a change to them after construction is not seen by this
        // instance.
        cashSettings = SettingsManager.getSettings(CashSettings.class);
    }

    @Override
    public FnDocumentWithType<RegistrationRequestData> parse() {
        FnDocumentWithType<RegistrationRequestData> result = new FnDocumentWithType<>();
        result.setType(HubMethodMapping.REGISTRATION.getMethod().toUpperCase());
        NotUniqueKeyMap<FNTag, Object> data = fnDocument.getData();
        RegistrationRequestData registrationRequestData = new RegistrationRequestData()
                .setRegistrationData(parseRegistrationData(data))
                .setCashier(new CashierMeta().setName((String) data.getOnce(FNTag.TAG_1021)))
                .setDate((ZonedDateTime) data.getOnce(FNTag.TAG_1012))
                .setType(changeType(fnDocument.getType()));
        result.setDocument(registrationRequestData);
        return result;
    }

    /**
     * FnDocumentParser creates this parser only for these three document types. Any other type
     * throws CashException with the type's FN value in the message.
     */
    private RegistrationType changeType(FnDocumentType type) {
        switch (type) {
            case REGISTRATION:
                return RegistrationType.REGISTRATION;
            case CHANGE_PARAMETERS:
                return RegistrationType.CHANGE_PARAMETERS;
            case CLOSE_FN:
                return RegistrationType.CLOSE_FN;
            default:
                throw new CashException(String.format("Unknown Registration Type %s", type.getFnValue()));
        }
    }

    private RegistrationData parseRegistrationData(NotUniqueKeyMap<FNTag, Object> data) {
        return new RegistrationData()
                .setNumberFd(data.getOnce(FNTag.TAG_1040).toString())
                .setFiscalSign((String) data.getOnce(FNTag.TAG_1077))
                .setShopInfo(getShopInfo(data))
                .setKktRegistrationInfo(getKktRegistrationInfo(data));
    }

    /**
     * Legal name, addresses and INN come from the document, while KPP and shop name come from the
     * cash settings.
     */
    private ShopInfo getShopInfo(NotUniqueKeyMap<FNTag, Object> data) {
        return new ShopInfo()
                .setLegalName((String) data.getOnce(FNTag.TAG_1048))
                .setAddress((String) data.getOnce(FNTag.TAG_1009))
                .setRealAddress((String) data.getOnce(FNTag.TAG_1187))
                .setInn(StringUtils.trim((String) data.getOnce(FNTag.TAG_1018)))
                .setKpp(cashSettings.getShopKPP())
                .setShopName(cashSettings.getShopName());
    }

    private KKTRegistrationInfo getKktRegistrationInfo(NotUniqueKeyMap<FNTag, Object> data) {
        return new KKTRegistrationInfo()
                .setRegistryNumber(StringUtils.trim((String) data.getOnce(FNTag.TAG_1037)))
                .setAutonomic((Integer) data.getOnce(FNTag.TAG_1002, 0) != 0)
                .setTaxModes((Set) data.getOnce(FNTag.TAG_1062))
                .setSenderEmail((String) data.getOnce(FNTag.TAG_1117))
                .setAutomaticDeviceNumber((String) data.getOnce(FNTag.TAG_1036))
                .setWorkMode(fillWorkModes(data))
                .setAgents(HubAgent.fromAgents((Set) data.getOnce(FNTag.TAG_1057)))
                .setOfdProvider(
                        new OfdProvider()
                                .setName((String) data.getOnce(FNTag.TAG_1046))
                                .setInn(StringUtils.trim((String) data.getOnce(FNTag.TAG_1017)))
                );
    }

    /**
     * Each of nine flag tags adds its mode when nonzero, and a missing tag counts as 0. For
     * example, TAG_1056 = 1 and TAG_1108 = 1 with the rest absent give CIPHER and INTERNET. With
     * no flags set, the set is empty, and as a HashSet it has no order.
     */
    private Set<HubWorkMode> fillWorkModes(NotUniqueKeyMap<FNTag, Object> data) {
        Set<HubWorkMode> result = new HashSet<>();
        if ((Integer) data.getOnce(FNTag.TAG_1056, 0) != 0) {
            result.add(HubWorkMode.CIPHER);
        }
        if ((Integer) data.getOnce(FNTag.TAG_1002, 0) != 0) {
            result.add(HubWorkMode.AUTONOMIC);
        }
        if ((Integer) data.getOnce(FNTag.TAG_1001, 0) != 0) {
            result.add(HubWorkMode.AUTOMATIC);
        }
        if ((Integer) data.getOnce(FNTag.TAG_1109, 0) != 0) {
            result.add(HubWorkMode.SERVICES);
        }
        if ((Integer) data.getOnce(FNTag.TAG_1110, 0) != 0) {
            result.add(HubWorkMode.BSO);
        }
        if ((Integer) data.getOnce(FNTag.TAG_1108, 0) != 0) {
            result.add(HubWorkMode.INTERNET);
        }
        if ((Integer) data.getOnce(FNTag.TAG_1207, 0) != 0) {
            result.add(HubWorkMode.EXCISE);
        }
        if ((Integer) data.getOnce(FNTag.TAG_1193, 0) != 0) {
            result.add(HubWorkMode.GAMBLING);
        }
        if ((Integer) data.getOnce(FNTag.TAG_1126, 0) != 0) {
            result.add(HubWorkMode.LOTTERY);
        }
        return result;
    }

}
