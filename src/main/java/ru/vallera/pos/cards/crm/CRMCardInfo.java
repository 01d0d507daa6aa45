/*
 * Serializable data holder for a CRM card: number, type, status, validity dates, purchases total,
 * holder, bonus balance, membership details and messages returned by the service. It has no logic
 * beyond getters and setters, except that the error message list is created lazily. Card number,
 * participation level and program name start as empty strings, the card classification starts as
 * UNKNOWN, and every other reference starts null until a setter fills it.
 */
package ru.vallera.pos.cards.crm;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import ru.vallera.cards.CardBonusBalance;
import ru.vallera.pos.cards.types.OperationInfo;

public class CRMCardInfo implements Serializable
{
    private static final long serialVersionUID = 1697628602691726258L;

    /**
     * Coarse classification kept apart from the free-text cardType string; it stays UNKNOWN until
     * setCrmCardType assigns another value.
     */
    public enum CRMCardType { DISCOUNT, BONUS, UNKNOWN };

    private String cardNumber = "";
    /**
     * Free-text type that starts null, unlike the string fields initialised to empty strings.
     */
    private String cardType = null;
    private CRMCardStatus cardStatus;
    private String cardStatusDescription;
    private Date validFrom = null;
    private Date validTill = null;
    private BigDecimal purchasesSum;
    private String participationLevel = "";
    private OperationInfo operationInfo = null;
    private String loaltyProgramName = "";
    private CRMCardType crmCardType = CRMCardType.UNKNOWN;
    private CRMCardHolder cardHolder;
    private List<CRMMessage> errorMessages;

    private CardBonusBalance cardBonusBalance = null;

    private CRMMembershipInfo membershipInfo = null;

    public CRMCardInfo()
    {
    }

    /**
     * Ties the card info to the operation it belongs to; every other field keeps its default.
     */
    public CRMCardInfo(OperationInfo operationInfo)
    {
        this.operationInfo = operationInfo;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }
    public void setCardNumber(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }
    public String getParticipationLevel()
    {
        return participationLevel;
    }
    public void setParticipationLevel(String participationLevel)
    {
        this.participationLevel = participationLevel;
    }
    public OperationInfo getOperationInfo()
    {
        return operationInfo;
    }
    public void setOperationInfo(OperationInfo operationInfo)
    {
        this.operationInfo = operationInfo;
    }
    public String getCardType()
    {
        return cardType;
    }
    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }
    public CRMCardStatus getCardStatus()
    {
        return cardStatus;
    }
    public void setCardStatus(CRMCardStatus cardStatus)
    {
        this.cardStatus = cardStatus;
    }
    public String getCardStatusDescription()
    {
        return cardStatusDescription;
    }
    public void setCardStatusDescription(String cardStatusDescription)
    {
        this.cardStatusDescription = cardStatusDescription;
    }
    public Date getValidFrom()
    {
        return validFrom;
    }
    public void setValidFrom(Date validFrom)
    {
        this.validFrom = validFrom;
    }
    public Date getValidTill()
    {
        return validTill;
    }
    public void setValidTill(Date validTill)
    {
        this.validTill = validTill;
    }
    public BigDecimal getPurchasesSum()
    {
        return purchasesSum;
    }
    public void setPurchasesSum(BigDecimal purchasesSum)
    {
        this.purchasesSum = purchasesSum;
    }
    public CRMCardType getCrmCardType()
    {
        return crmCardType;
    }
    public void setCrmCardType(CRMCardType crmCardType)
    {
        this.crmCardType = crmCardType;
    }
    public String getLoaltyProgramName()
    {
        return loaltyProgramName;
    }
    public void setLoaltyProgramName(String loaltyProgramName)
    {
        this.loaltyProgramName = loaltyProgramName;
    }
    public CRMCardHolder getCardHolder()
    {
        return cardHolder;
    }

    public CardBonusBalance getCardBonusBalance() {
        return cardBonusBalance;
    }

    public void setCardBonusBalance(CardBonusBalance cardBonusBalance) {
        this.cardBonusBalance = cardBonusBalance;
    }

    public void setCardHolder(CRMCardHolder cardHolder)
    {
        this.cardHolder = cardHolder;
    }
    /**
     * Never returns null: on the first call with no list, it creates an empty LinkedList, stores
     * it and returns it, so callers can add messages directly to the result. Later calls return
     * that same instance.
     */
    public List<CRMMessage> getErrorMessages()
    {
        if (errorMessages == null)
            errorMessages = new LinkedList<>();

        return errorMessages;
    }

    /**
     * Null is accepted here; the next getErrorMessages call replaces it with a new empty list.
     */
    public void setErrorMessages(List<CRMMessage> errorMessages)
    {
        this.errorMessages = errorMessages;
    }

    public CRMMembershipInfo getMembershipInfo() {
        return membershipInfo;
    }

    public void setMembershipInfo(CRMMembershipInfo membershipInfo) {
        this.membershipInfo = membershipInfo;
    }
}
