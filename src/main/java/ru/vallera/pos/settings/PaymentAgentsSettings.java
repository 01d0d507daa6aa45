package ru.vallera.pos.settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import com.google.gson.Gson;
import org.apache.commons.lang3.StringUtils;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AgentType;

/**
 * Платежные агенты и их реквизиты для чека
 * Хранятся в payment_agents.properties в каталоге настроек.
 */
public class PaymentAgentsSettings extends PropertiesSettings<PaymentAgentsSettings> {

    public PaymentAgentsSettings() {
        super("payment_agents.properties");
    }



    private static final Gson GSON = new Gson();

    /**
     * @return все сохраненные агенты (хранятся в agents)
     */
    private List<Agent> getAgents() {
        String value = settings.getString("agents");
        Agent[] agents = StringUtils.isBlank(value) ? null : GSON.fromJson(value, Agent[].class);
        return agents == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(agents));
    }

    private void setAgents(List<Agent> agents) {
        setString("agents", agents.isEmpty() ? null : GSON.toJson(agents));
    }

    /**
     * @return агенты типа type
     */
    public List<Agent> getAgentsList(AgentType type) {
        return getAgents().stream().filter(agent -> agent.getType() == type).collect(Collectors.toList());
    }

    /**
     * @return агент с идентификатором id или null
     */
    public Agent getAgentById(String id) {
        if (id == null) {
            return null;
        }
        return getAgents().stream().filter(agent -> id.equals(agent.getId())).findFirst().orElse(null);
    }

    /**
     * Сохраняет агента: агент с тем же идентификатором заменяется
     */
    public void setRequisites(Agent agent) {
        List<Agent> agents = getAgents();
        agents.removeIf(it -> Objects.equals(it.getId(), agent.getId()));
        agents.add(agent);
        setAgents(agents);
    }

    public void deleteAgent(Agent agent) {
        List<Agent> agents = getAgents();
        if (agents.removeIf(it -> Objects.equals(it.getId(), agent.getId()))) {
            setAgents(agents);
        }
    }
}
