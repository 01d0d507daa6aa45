package ru.vallera.pos.fiscalprinter.agents;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;

/**
 * Тип агента, разрешенный при регистрации ККТ, и сохраненные агенты этого типа.
 */
public class AvailableAgent {

    private final AgentType type;

    public AvailableAgent(AgentType type) {
        this.type = type;
    }

    public AgentType getType() {
        return type;
    }

    /** Сохраненные агенты этого типа */
    public List<Agent> getAgents() {
        return SettingsManager.getSettings(PaymentAgentsSettings.class).getAgentsList(type);
    }

    /** Агенты этого типа, годные для чека */
    public List<Agent> getValidAgents() {
        return getAgents().stream().filter(Agent::isValid).collect(Collectors.toList());
    }
}
