package ru.vallera.pos.fiscalprinter.agents;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.fiscalprinter.OfdRequisite;
import ru.vallera.pos.settings.PaymentAgentsSettings;
import ru.vallera.pos.settings.SettingsManager;

/**
 * Агент (поставщик, от имени которого продается товар): тип, наименование и реквизиты для чека.
 * Набор реквизитов зависит от типа агента; агент годится для чека, если заданы наименование и все обязательные
 * реквизиты.
 */
public class Agent {

    private String id;
    private AgentType type;
    private String name;
    private final Map<OfdRequisite, String> requisites = new LinkedHashMap<>();

    public Agent() {
    }

    private Agent(AgentType type) {
        this.type = type;
        requisitesOf(type).forEach(requisite -> requisites.put(requisite, null));
    }

    /** Реквизиты агента типа type по порядку */
    static Set<OfdRequisite> requisitesOf(AgentType type) {
        switch (type) {
            case BANK_PAYMENT_AGENT:
            case BANK_PAYMENT_SUBAGENT:
                return EnumSet.of(OfdRequisite.AGENT_OPERATION, OfdRequisite.AGENT_PHONE, OfdRequisite.OPERATOR_NAME,
                        OfdRequisite.OPERATOR_ADDRESS, OfdRequisite.OPERATOR_INN, OfdRequisite.OPERATOR_PHONE,
                        OfdRequisite.SUPPLIER_PHONE, OfdRequisite.SUPPLIER_INN);
            case PAYMENT_AGENT:
            case PAYMENT_SUBAGENT:
                return EnumSet.of(OfdRequisite.AGENT_PHONE, OfdRequisite.OPERATOR_PAY_PHONE, OfdRequisite.SUPPLIER_PHONE,
                        OfdRequisite.SUPPLIER_INN);
            default:
                return EnumSet.of(OfdRequisite.SUPPLIER_PHONE, OfdRequisite.SUPPLIER_INN);
        }
    }

    /** Реквизиты, без которых агент не годится для чека */
    static Set<OfdRequisite> requiredOf(AgentType type) {
        switch (type) {
            case ATTORNEY:
            case COMMISSION_AGENT:
            case AGENT:
                return EnumSet.of(OfdRequisite.SUPPLIER_INN);
            default:
                return requisitesOf(type);
        }
    }

    /** Образец агента типа type с пустыми реквизитами (без идентификатора); null для null */
    public static Agent byType(AgentType type) {
        return type == null ? null : new Agent(type);
    }

    /** Новый агент типа type с новым идентификатором; null для null */
    public static Agent newByType(AgentType type) {
        Agent agent = byType(type);
        return agent == null ? null : agent.setId(UUID.randomUUID().toString());
    }

    /**
     * Сохраненный агент типа type с такими же реквизитами или, если такого нет, новый агент с этими реквизитами
     * (сохраняется в настройках). null для null.
     */
    public static Agent createOrNewByTypeAndRequisites(AgentType type, Map<OfdRequisite, String> requisites) {
        if (type == null) {
            return null;
        }
        PaymentAgentsSettings settings = SettingsManager.getSettings(PaymentAgentsSettings.class);
        Agent found = settings.getAgentsList(type).stream()
                .filter(agent -> agent.getRequisites().entrySet().stream()
                        .allMatch(e -> Objects.equals(StringUtils.trimToNull(e.getValue()), StringUtils.trimToNull(requisites.get(e.getKey())))))
                .findFirst().orElse(null);
        if (found != null) {
            return found;
        }
        Agent agent = newByType(type);
        agent.getRequisites().keySet().forEach(key -> agent.getRequisites().put(key, requisites.get(key)));
        agent.setName(StringUtils.defaultIfBlank(requisites.get(OfdRequisite.SUPPLIER_NAME), type.getDescription()));
        settings.setRequisites(agent);
        return agent;
    }

    public String getId() {
        return id;
    }

    public Agent setId(String id) {
        this.id = id;
        return this;
    }

    public AgentType getType() {
        return type;
    }

    public Agent setType(AgentType type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public Agent setName(String name) {
        this.name = name;
        return this;
    }

    /** Наименование агента, а без него - тип */
    public String getDescription() {
        return StringUtils.isNotBlank(name) ? name : type == null ? "" : type.getDescription();
    }

    public Map<OfdRequisite, String> getRequisites() {
        return requisites;
    }

    /** Заполненные реквизиты по тегам */
    public Map<Integer, String> getRequisitesTagValue() {
        return requisites.entrySet().stream().filter(e -> StringUtils.isNotBlank(e.getValue()))
                .collect(Collectors.toMap(e -> e.getKey().getTag(), Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new));
    }

    /** Обязательные реквизиты через запятую */
    public String requiredRequisites() {
        return type == null ? "" : requiredOf(type).stream().map(OfdRequisite::getDescription).collect(Collectors.joining(", "));
    }

    /** Заданы тип, наименование и все обязательные реквизиты */
    public boolean isValid() {
        return type != null && StringUtils.isNotBlank(name)
                && requiredOf(type).stream().allMatch(requisite -> StringUtils.isNotBlank(requisites.get(requisite)));
    }

    @Override
    public String toString() {
        return "Agent{id='" + id + "', type=" + type + ", name='" + name + "'}";
    }
}
