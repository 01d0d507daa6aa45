/*
 * Snapshot of a cash register registration record, copied from the entity: document number and
 * sign, shop details, and register registration details. The register details object is always
 * created, but it is filled only when the registration type is not CLOSE_FN. A closing record
 * therefore sends an empty details object rather than null. A no-argument constructor and chained
 * setters allow building it without an entity.
 */
package ru.cynelin.start.server.hub.domain.documents.registration;

import java.util.Objects;

import ru.vallera.pos.ofd.OfdProvider;
import ru.vallera.pos.registration.RegistrationEntity;
import ru.vallera.pos.registration.RegistrationType;
import ru.cynelin.domain.BaseRequestData;
import ru.cynelin.start.server.hub.domain.cash_info.HubAgent;
import ru.cynelin.start.server.hub.domain.cash_info.HubWorkMode;
import ru.cynelin.start.server.hub.domain.cash_info.KKTRegistrationInfo;
import ru.cynelin.start.server.hub.domain.cash_info.ShopInfo;

public class RegistrationData implements BaseRequestData {
    
    private static final long serialVersionUID = -1944116223647130985L;
    
    private String numberFd;
    
    private String fiscalSign;
    
    private ShopInfo shopInfo;
    
    private KKTRegistrationInfo kktRegistrationInfo;
    
    public RegistrationData(RegistrationEntity entity) {
        
        // The two-argument toString keeps a missing number as null instead of the text "null",
        // while a number 42 becomes "42".
        numberFd = Objects.toString(entity.getFiscalDocumentNumber(), null);
        fiscalSign = entity.getFiscalDocumentSign();
        shopInfo = new ShopInfo()
                .setLegalName(entity.getLegalName())
                .setShopName(entity.getShopName())
                .setAddress(entity.getAddress())
                .setRealAddress(entity.getRealAddress())
                .setInn(entity.getInn())
                .setKpp(entity.getKpp());

        kktRegistrationInfo = new KKTRegistrationInfo();
        
        if (entity.getType() != RegistrationType.CLOSE_FN) {
    
            // The provider INN is reused as the autonomic INN only in autonomic mode; otherwise
            // that field is null. The work modes feed both the work mode and the agent list. The
            // sender email goes both to the registration info and to the OFD provider. The server
            // port is unboxed with intValue, so any record that is not a closing record must carry
            // a port.
            kktRegistrationInfo
                    .setRegistryNumber(entity.getRegistryNumber())
                    .setAutonomic(entity.isAutonomic())
                    .setAutonomicInn(entity.isAutonomic() ? entity.getOfdProviderInn() : null)
                    .setTaxModes(entity.getTaxModes())
                    .setSenderEmail(entity.getSenderEmail())
                    .setWorkMode(HubWorkMode.fromWorkModes(entity.getWorkModes()))
                    .setAgents(HubAgent.fromWorkModes(entity.getWorkModes()))
                    .setOfdProvider(new OfdProvider(null, entity.getOfdProviderName(), entity.getOfdProviderInn(), entity.getOfdProviderServerHost(), entity.getOfdProviderServerPort().intValue(), entity.getOfdProviderCheckURL(), entity.getSenderEmail(), null, null));
        }
    }
    
    public RegistrationData() {
    }
    
    public RegistrationData setNumberFd(String numberFd) {
        this.numberFd = numberFd;
        return this;
    }
    
    public RegistrationData setFiscalSign(String fiscalSign) {
        this.fiscalSign = fiscalSign;
        return this;
    }
    
    public RegistrationData setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
        return this;
    }
    
    public RegistrationData setKktRegistrationInfo(KKTRegistrationInfo kktRegistrationInfo) {
        this.kktRegistrationInfo = kktRegistrationInfo;
        return this;
    }
    
    public KKTRegistrationInfo getKktRegistrationInfo() {
        return kktRegistrationInfo;
    }
}
