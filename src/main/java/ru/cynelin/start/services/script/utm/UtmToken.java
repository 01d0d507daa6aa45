package ru.cynelin.start.services.script.utm;

/**
 * Ключ (токен) УТМ, вставленный в кассу.
 */
public enum UtmToken {
    rutoken("Рутокен ЭЦП"),
    jacarta("JaCarta PKI/ГОСТ"),
    jacarta2("JaCarta-2 PKI/ГОСТ"),
    not_inserted("Ключ не вставлен");

    private final String description;

    UtmToken(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRutoken() {
        return this == rutoken;
    }

    public boolean isJacarta() {
        return this == jacarta;
    }

    public boolean isJacarta2() {
        return this == jacarta2;
    }
}
