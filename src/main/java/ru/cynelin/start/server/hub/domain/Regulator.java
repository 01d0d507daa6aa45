/*
 * Lists regulatory bodies, each with a Russian display description and a grammatical gender or
 * number (Declination) for agreeing other words with that description. The one-argument
 * constructor defaults the declination to MALE. Non-breaking spaces keep multi-word names from
 * wrapping across lines.
 */
package ru.cynelin.start.server.hub.domain;

import java.util.Arrays;

public enum Regulator {
    UNKNOWN("Органы\u00a0государственной\u00a0власти", Declination.PLURAL),
    RAR("Росалкогольтабакконтроль"),
    FTS("ФТС\u00a0России",Declination.FEMALE),
    FNS("ФНС\u00a0России", Declination.FEMALE),
    RSHN("Россельхознадзор\u00a0(РСХН)"),
    RPN("Роспотребнадзор\u00a0(РПН)"),
    MVD("МВД\u00a0России", Declination.NEUTER),
    RZN("Росздравнадзор"),
    RD("Государственный орган контроля (надзора) за соблюдением требований технических регламентов"),
    VETRF("Система\u00a0ВетИС",Declination.FEMALE);

    private final String description;
    private final Declination declination;

    public enum Declination { MALE, FEMALE, NEUTER, PLURAL }

    Regulator(String descr) {
        this(descr, Declination.MALE);
    }

    /**
     * Matches the constant name case-insensitively, so "fns" gives FNS. A null or unknown name
     * falls back to UNKNOWN instead of throwing.
     */
    public static Regulator ofName(String name) {
        return Arrays.stream(values()).filter(r -> r.name().equalsIgnoreCase(name)).findFirst().orElse(UNKNOWN);
    }

    Regulator(String description, final Declination declination) {
        this.description = description;
        this.declination = declination;
    }

    public Declination getDeclination() {
        return declination;
    }

    public String getDescription() {
        return description;
    }

}
