/*
 * Contract of a CRM card service. It has a start/stop lifecycle, card lookup, activation and
 * replacement, bonus charge-off for a purchase and cancellation of that charge-off. It also
 * exposes its connection settings: login, password, WSDL location and operation timeout.
 */
package ru.vallera.pos.cards.crm;

import ru.vallera.pos.cards.exception.CardsServiceInternalError;
import ru.vallera.pos.cards.exception.CardsServiceUnavailableException;
import ru.vallera.pos.cards.types.OperationInfo;
import ru.vallera.pos.check.PurchaseEntity;

public interface CRMCardsService {

    void start();

    void stop();

    CRMCardInfo activateCard(String cardNumber);

    OperationInfo chargeOffBonuses(PurchaseEntity purchaseEntity);
    OperationInfo cancelChargeOffBonuses(PurchaseEntity purchaseEntity);

    /**
     * Callers must handle an unreachable service separately from an internal error, and also a
     * rejected argument.
     */
    CRMCardInfo getCardInfo(String cardNumber) throws CardsServiceInternalError, CardsServiceUnavailableException, IllegalArgumentException;

    CRMCardInfo changeLoyCard(String cardNumber, String newCardNumber) throws CardsServiceUnavailableException, CardsServiceInternalError;

    void setCrmLogin(String login);

    String getCrmPassword();

    String getCrmWsdlLocation();

    int getCrmOperationTimeout();

}
