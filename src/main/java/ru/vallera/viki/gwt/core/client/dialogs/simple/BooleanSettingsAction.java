package ru.vallera.viki.gwt.core.client.dialogs.simple;

import ru.vallera.viki.gwt.core.client.dto.BooleanSettingsType;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;

/**
 * Действие для пунктов настроек, когда выбирается значение переключателем: true/false
 */
public class BooleanSettingsAction extends BaseSettingsAction{
	/**
	 * Какое значение выбрано для отображения
	 */
	private VikiClientProperty<Boolean> selected;
	/**
	 * Тип отображения
	 */
	private BooleanSettingsType type = BooleanSettingsType.TOGGLE;
	
	/**
	 * @return the selected
	 */
	public VikiClientProperty<Boolean> getSelected() {
		// Null until setSelected is called.
		return selected;
	}
	/**
	 * @param selected the selected to set
	 */
	public void setSelected(VikiClientProperty<Boolean> selected) {
		this.selected = selected;
	}
	/**
	 * @return the type
	 */
	public BooleanSettingsType getType() {
		return type;
	}
	/**
	 * @param type the type to set
	 */
	public BooleanSettingsAction setType(BooleanSettingsType type) {
		// Returns this so calls can be chained, unlike setSelected. Without a call the type stays
		// TOGGLE.
		this.type = type;
		return this;
	}
}
