/*
 * Mutable card record behind the Card interface, holding number, type, holder, processing id,
 * status, category, counterparty, input source, extended attributes and a list of typed balances.
 * The id follows the first card number until it is set explicitly, and the balance list is created
 * on first access. The bonus and tokens getters and setters all work on that one list and pick
 * entries by their balance type, so the types of the entries decide what each getter returns.
 */
package ru.vallera.pos.api.card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.pos.spi.plugin.card.CardSearchEventSource;
import ru.vallera.pos.spi.receipt.BonusBalance;
import ru.vallera.pos.spi.receipt.Card;
import ru.vallera.pos.spi.receipt.CardCategory;
import ru.vallera.pos.spi.receipt.CardHolder;
import ru.vallera.pos.spi.receipt.CardStatus;
import ru.vallera.pos.spi.receipt.CardType;
import ru.vallera.pos.spi.receipt.Counterparty;

/**
 * Реализация пластиковой карты
 */
@SuppressWarnings("serial")
public class CardEntity implements Card {

    private String id;
    private String cardNumber;
    private CardType cardType;
    private CardHolder cardHolder;
    private String processingId;
    private List<BonusBalance> bonusBalances;
    /**
     * New cards count as ACTIVE until a status is set.
     */
    private CardStatus cardStatus = CardStatus.ACTIVE;
    private CardSearchEventSource inputType;
    /**
     * Created eagerly and has no setter, so attributes are added through the returned map itself.
     */
    private Map<String, String> extendedAttributes = new HashMap<>();
    private CardCategory category;
    private Counterparty counterparty;

    public CardEntity() {
    }

    /**
     * Goes through setCardNumber, so the id also becomes the card number.
     */
    public CardEntity(String cardNumber, String processingId) {
        this();
        setCardNumber(cardNumber);
        setProcessingId(processingId);
    }

    public CardEntity(String cardNumber, CardType type, String processingId) {
        this(cardNumber, processingId);
        setCardType(type);
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Copies the number into the id only while the id is null. On a fresh card,
     * setCardNumber("123") makes the id "123", and a later setCardNumber("456") keeps the id
     * "123". Call setId first to keep a different id.
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
        if (this.id == null) {
            this.id = cardNumber;
        }
    }

    @Override
    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    @Override
    public CardHolder getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(CardHolder holder) {
        this.cardHolder = holder;
    }

    @Override
    public String getProcessingId() {
        return processingId;
    }

    public void setProcessingId(String processingId) {
        this.processingId = processingId;
    }

    /**
     * Returns the first balance of type BONUSES in list order, or null when the list has none.
     */
    @Override
    public BonusBalance getBonusBalance() {
        return getBalances().stream()
                .filter(bb -> BalanceType.BONUSES == bb.getBalanceType())
                .findFirst()
                .orElse(null);
    }

    @Override
    public BonusBalance getTokensBalance() {
        return getBalances().stream()
                .filter(bb -> BalanceType.TOKENS == bb.getBalanceType())
                .findFirst()
                .orElse(null);
    }

    /**
     * Creates the list on first call, so callers never get null. The list is returned live, not as
     * a copy, so callers can add to it directly.
     */
    @Override
    public Collection<BonusBalance> getBalances() {
        if (bonusBalances == null) {
            bonusBalances = new ArrayList<>();
        }
        return bonusBalances;
    }

    /**
     * Removes every BONUSES entry, then adds the argument if it is not null, so passing null
     * simply clears the bonus balance. The argument is added as it is, and its own balance type
     * decides which getter finds it afterwards.
     */
    public void setBonusBalance(BonusBalance bonusBalance) {
        getBalances().removeIf(bb -> BalanceType.BONUSES == bb.getBalanceType());
        if (bonusBalance != null) {
            getBalances().add(bonusBalance);
        }
    }

    /**
     * Same replace-by-type step as setBonusBalance, applied to TOKENS entries.
     */
    public void setTokensBalance(BonusBalance bonusBalance) {
        getBalances().removeIf(bb -> BalanceType.TOKENS == bb.getBalanceType());
        if (bonusBalance != null) {
            getBalances().add(bonusBalance);
        }
    }

    @Override
    public CardStatus getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(CardStatus status) {
        this.cardStatus = status;
    }

    @Override
    public CardSearchEventSource getInputType() {
        return inputType;
    }

    @Override
    public Map<String, String> getExtendedAttributes() {
        return extendedAttributes;
    }

    public void setInputType(CardSearchEventSource inputType) {
        this.inputType = inputType;
    }

    @Override
    public CardCategory getCategory() {
        return category;
    }

    public void setCategory(CardCategory category) {
        this.category = category;
    }

    @Override
    public Counterparty getCounterparty() {
        return counterparty;
    }

    public void setCounterparty(Counterparty counterparty) {
        this.counterparty = counterparty;
    }

    @Override
    public String toString() {
        return "CardEntity{" +
                "id='" + id + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", cardType=" + cardType +
                ", cardHolder=" + cardHolder +
                ", processingId='" + processingId + '\'' +
                ", bonusBalances=" + bonusBalances +
                ", cardStatus=" + cardStatus +
                ", category='" + category + '\'' +
                ", counterparty='" + counterparty + '\'' +
                '}';
    }

}
