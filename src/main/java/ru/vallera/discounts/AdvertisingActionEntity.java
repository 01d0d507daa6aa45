package ru.vallera.discounts;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;

import ru.vallera.discounts.enums.ActionPluginRegistry;

/**
 * Рекламная акция, загруженная с сервера. Ключ - guid акции на сервере.
 */
@Entity
@Table(name = "loy_adv_action")
public class AdvertisingActionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "guid")
	private Long guid;

	@Column(name = "action_name")
	private String actionName;

	@Enumerated(EnumType.STRING)
	@Column(name = "action_type")
	private ActionType actionType;

	@Enumerated(EnumType.STRING)
	@Column(name = "apply_mode")
	private ApplyMode applyMode;

	/** плагины, которыми рассчитывается акция */
	@ElementCollection(fetch = FetchType.EAGER)
	@CollectionTable(name = "loy_adv_action_plugins", joinColumns = @JoinColumn(name = "action_guid"))
	@Enumerated(EnumType.STRING)
	@Column(name = "plugin")
	private Set<ActionPluginRegistry> pluginTypeSet = EnumSet.noneOf(ActionPluginRegistry.class);

	public Long getGuid() {
		return guid;
	}

	public void setGuid(Long guid) {
		this.guid = guid;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public ApplyMode getApplyMode() {
		return applyMode;
	}

	public void setApplyMode(ApplyMode applyMode) {
		this.applyMode = applyMode;
	}

	public Set<ActionPluginRegistry> getPluginTypeSet() {
		return pluginTypeSet;
	}

	public void setPluginTypeSet(Set<ActionPluginRegistry> pluginTypeSet) {
		this.pluginTypeSet = pluginTypeSet;
	}

	@Override
	public String toString() {
		return "AdvertisingActionEntity [guid=" + guid + ", actionName=" + actionName + "]";
	}
}
