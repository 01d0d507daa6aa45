package ru.vallera.pos.fiscalprinter.agents;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Признак агента (тег 1057/1222). Номер типа (mercuryId) - номер бита в теге 1057, значение тега (id) - этот
 * бит: 1 &lt;&lt; mercuryId.
 */
public enum AgentType {

    BANK_PAYMENT_AGENT("Банковский платежный агент"),
    BANK_PAYMENT_SUBAGENT("Банковский платежный субагент"),
    PAYMENT_AGENT("Платежный агент"),
    PAYMENT_SUBAGENT("Платежный субагент"),
    ATTORNEY("Поверенный"),
    COMMISSION_AGENT("Комиссионер"),
    AGENT("Агент");

    private final String description;

    AgentType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** Номер бита в теге 1057 */
    public int getMercuryId() {
        return ordinal();
    }

    /** Значение тега 1057/1222 */
    public int getId() {
        return 1 << ordinal();
    }

    /** Тип по номеру бита; null для неизвестного номера */
    public static AgentType forMercuryId(int mercuryId) {
        return mercuryId >= 0 && mercuryId < values().length ? values()[mercuryId] : null;
    }

    /** Тип по значению тега; null для неизвестного значения */
    public static AgentType valueId(int id) {
        return Arrays.stream(values()).filter(t -> t.getId() == id).findFirst().orElse(null);
    }

    /** Допустимые значения тега через запятую */
    public static String availableTagValues() {
        return Arrays.stream(values()).map(t -> String.valueOf(t.getId())).collect(Collectors.joining(", "));
    }
}
