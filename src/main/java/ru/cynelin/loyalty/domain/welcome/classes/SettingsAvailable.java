/*
 * Mutable holder for client data plus the active bonus and accumulation loyalty program data.
 * Jackson writes its properties in the order given by the index values: client, then bonus, then
 * accumulation. Any of the three may stay null if its setter is never called.
 */
package ru.cynelin.loyalty.domain.welcome.classes;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.v3.oas.annotations.media.Schema;

public class SettingsAvailable {

    @Schema(description = "Данные клиента")
    @JsonProperty(index = 1)
    private ClientData clientData;

    @Schema(description = "Данные об активной бонусной программе")
    @JsonProperty(index = 2)
    private BonusLoyaltyMeta bonusLoyaltyMeta;

    @Schema(description = "Данные об активной накопительной программе лояльности")
    @JsonProperty(index = 3)
    private AccumulationsLoyaltyMeta accumulationsLoyaltyMeta;

    /**
     * Unlike the other two setters, this one returns this so client data can be set inline while
     * the object is built.
     */
    public SettingsAvailable setClientData(ClientData clientData) {
        this.clientData = clientData;
        return this;
    }

    public ClientData getClientData() {
        return clientData;
    }

    public void setBonusLoyaltyMeta(BonusLoyaltyMeta bonusLoyaltyMeta) {
        this.bonusLoyaltyMeta = bonusLoyaltyMeta;
    }

    public BonusLoyaltyMeta getBonusLoyaltyMeta() {
        return bonusLoyaltyMeta;
    }

    public void setAccumulationsLoyaltyMeta(AccumulationsLoyaltyMeta accumulationsLoyaltyMeta) {
        this.accumulationsLoyaltyMeta = accumulationsLoyaltyMeta;
    }

    public AccumulationsLoyaltyMeta getAccumulationsLoyaltyMeta() {
        return accumulationsLoyaltyMeta;
    }
}
