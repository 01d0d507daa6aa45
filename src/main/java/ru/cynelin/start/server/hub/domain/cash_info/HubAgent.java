/*
 * Converts fiscal library agents and work modes into hub agent entries. Conversion keeps only the
 * agent type, and equality and hash code use only that type, so collecting results into a set
 * leaves at most one entry per agent type.
 */
package ru.cynelin.start.server.hub.domain.cash_info;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ru.vallera.pos.fiscalprinter.OfdRequisite;
import ru.vallera.pos.fiscalprinter.WorkMode;
import ru.vallera.pos.fiscalprinter.agents.Agent;
import ru.vallera.pos.fiscalprinter.agents.AgentType;

@SuppressWarnings({"java:S2176", "WeakerAccess"})
public class HubAgent {
  private AgentType type = AgentType.AGENT;
  // Starts empty as an EnumMap keyed by OFD requisite; from does not fill it and equality ignores
  // it.
  private final Map<OfdRequisite, String> requisites = new EnumMap<>(OfdRequisite.class);

  public AgentType getType() {
    return type;
  }

  public Map<OfdRequisite, String> getRequisites() {
    return requisites;
  }

  public static HubAgent from(Agent agent) {
    HubAgent result = new HubAgent();
    result.type = agent.getType();

    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    HubAgent hubAgent = (HubAgent) o;

    return type == hubAgent.type;
  }

  @Override
  public int hashCode() {
    return type != null ? type.hashCode() : 0;
  }

  // Turns the agent-capable work modes into agents by type; types for which newByType returns null
  // are dropped.
  public static Set<HubAgent> fromWorkModes(Set<WorkMode> workModes) {
    return WorkMode.toAvailableAgents(workModes)
        .map(m -> Agent.newByType(m.getAgentType()))
        .filter(Objects::nonNull)
        .map(HubAgent::from)
        .collect(Collectors.toSet());
  }

  public static Set<HubAgent> fromAgents(Set<AgentType> agents) {
    return agents.stream()
        .map(Agent::newByType).filter(Objects::nonNull)
        .map(HubAgent::from)
        .collect(Collectors.toSet());
  }
}
