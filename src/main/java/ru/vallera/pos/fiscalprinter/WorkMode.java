package ru.vallera.pos.fiscalprinter;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.fiscalprinter.agents.AgentType;

/**
 * Режимы работы ККТ, указываемые при регистрации. Признаки агента (тег 1057) занимают в маске
 * биты с 8-го: номер бита над 8-м совпадает с кодом типа агента.
 */
public enum WorkMode {
    CIPHER(0, "Шифрование", "Шифр."),
    AUTONOMIC(1, "Автономный режим", "Автоном."),
    AUTOMATIC(2, "Автоматический режим", "Автомат"),
    SERVICES(3, "Применение в сфере услуг", "Услуги"),
    BSO(4, "Только БСО", "БСО"),
    INTERNET(5, "Расчеты в интернете", "Интернет"),
    EXCISE(6, "Продажа подакцизного товара", "Подакциз."),
    GAMBLING(7, "Проведение азартных игр", "Аз. игры"),
    BANK_PAYMENT_AGENT(8, "Банковский платежный агент", "БПА"),
    BANK_PAYMENT_SUBAGENT(9, "Банковский платежный субагент", "БПСА"),
    PAYMENT_AGENT(10, "Платежный агент", "ПА"),
    PAYMENT_SUBAGENT(11, "Платежный субагент", "ПСА"),
    ATTORNEY(12, "Поверенный", "Поверенный"),
    COMMISSION_AGENT(13, "Комиссионер", "Комиссионер"),
    AGENT(14, "Агент", "Агент"),
    LOTTERY(16, "Проведение лотерей", "Лотереи");

    private static final int AGENT_FIRST_BIT = 8;
    private static final int AGENT_LAST_BIT = 14;

    private final int bit;
    private final String label;
    private final String shortLabel;

    WorkMode(int bit, String label, String shortLabel) {
        this.bit = bit;
        this.label = label;
        this.shortLabel = shortLabel;
    }

    public String getLabel() {
        return label;
    }

    public String getShortLabel() {
        return shortLabel;
    }

    public long getMask() {
        return 1L << bit;
    }

    /**
     * @return true для признаков агента
     */
    public boolean availableAgent() {
        return bit >= AGENT_FIRST_BIT && bit <= AGENT_LAST_BIT;
    }

    /**
     * @return код типа агента (номер бита в теге 1057) или -1, если это не признак агента
     */
    public int getMercuryCode() {
        return availableAgent() ? bit - AGENT_FIRST_BIT : -1;
    }

    /**
     * @return тип агента этого признака или null, если это не признак агента
     */
    public AgentType getAgentType() {
        return availableAgent() ? AgentType.forMercuryId(getMercuryCode()) : null;
    }

    /**
     * @return признак агента для этого типа агента или null
     */
    public static WorkMode fromAgentType(AgentType agentType) {
        if (agentType == null) {
            return null;
        }
        return agents().stream().filter(wm -> wm.getMercuryCode() == agentType.getMercuryId()).findFirst().orElse(null);
    }

    public static Set<WorkMode> agents() {
        return Arrays.stream(values()).filter(WorkMode::availableAgent)
                .collect(Collectors.toCollection(() -> EnumSet.noneOf(WorkMode.class)));
    }

    public static Stream<WorkMode> toAvailableAgents(Set<WorkMode> workModes) {
        return workModes == null ? Stream.empty() : workModes.stream().filter(WorkMode::availableAgent).sorted();
    }

    public static Stream<WorkMode> toAvailableNonAgents(Set<WorkMode> workModes) {
        return workModes == null ? Stream.empty() : workModes.stream().filter(wm -> !wm.availableAgent()).sorted();
    }

    /**
     * Режимы, которые можно выбрать при регистрации: признаки агента либо прочие режимы.
     * Подакцизные товары, азартные игры и лотереи указываются начиная с ФФД 1.05.
     */
    public static Set<WorkMode> availableValues(FFDVersion ffdVersion, boolean agents, boolean fiscal) {
        Set<WorkMode> result = EnumSet.noneOf(WorkMode.class);
        for (WorkMode wm : values()) {
            if (wm.availableAgent() != agents) {
                continue;
            }
            if ((wm == EXCISE || wm == GAMBLING || wm == LOTTERY)
                    && (ffdVersion == null || !ffdVersion.isSupported(FFDVersion.FFD_v1_05))) {
                continue;
            }
            result.add(wm);
        }
        return result;
    }

    public static long toMask(Set<WorkMode> workModes) {
        long mask = 0;
        if (workModes != null) {
            for (WorkMode wm : workModes) {
                mask |= wm.getMask();
            }
        }
        return mask;
    }

    public static Set<WorkMode> forMask(long mask) {
        Set<WorkMode> result = EnumSet.noneOf(WorkMode.class);
        for (WorkMode wm : values()) {
            if ((mask & wm.getMask()) != 0) {
                result.add(wm);
            }
        }
        return result;
    }
}
