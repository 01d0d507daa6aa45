package ru.vallera.viki.gwt.core.client.dialogs.base;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Базовое действие с некоторым текстом, в зависимости от контекста, на которое можно нажать
 */
public class BaseAction<T extends Info> implements Action{
	/**
	 * Both properties stay null until their setters are called, so callers of getEnabled and
	 * getVisible must handle null.
	 */
	private VikiClientProperty<Boolean> enabled;
	private VikiClientProperty<Boolean> visible;
	
	/**
	 * Если <b>true</b> то диалог закрывается после действия, иначе - нет
	 */
	private boolean closeable;
	/**
	 * Идентификатор действия
	 */
	private int actionId;
	/**
	 * Дополнительная информация для действия, используется в зависимости от контекста (например, для {@link DialogActionInfo} настраивается кнопка на экране)
	 */
	private T info;
	/**
	 * Указывает на то, закрывается ли диалог при нажатии
	 * @param closeable Если <b>true</b> то диалог закрывается после действия, иначе - нет
	 */
	public void setCloseable(boolean closeable) {
		// Without a call, closeable stays false and the dialog remains open after the action.
		this.closeable = closeable;
	}
	
	/**
	 * Устанавливает идентификатор действия
	 * @param actionId Идентификатор действия
	 */
	public void setActionId(int actionId) {
		this.actionId = actionId;
	}
	/**
	 * Дополнительная информация для действия, используется в зависимости от контекста (например, для {@link DialogActionInfo} настраивается кнопка на экране)
	 * @param info Дополнительная информация
	 */
	public void setInfo(T info) {
		this.info = info;
	}

	/**
	 * @return the enabled
	 */
	public VikiClientProperty<Boolean> getEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(VikiClientProperty<Boolean> enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the visible
	 */
	public VikiClientProperty<Boolean> getVisible() {
		return visible;
	}

	/**
	 * @param visible the visible to set
	 */
	public void setVisible(VikiClientProperty<Boolean> visible) {
		this.visible = visible;
	}

	/**
	 * @return the closeable
	 */
	public boolean isCloseable() {
		return closeable;
	}

	/**
	 * @return the actionId
	 */
	public int getActionId() {
		return actionId;
	}

	/**
	 * @return the info
	 */
	public T getInfo() {
		return info;
	}
	/**
	 * Only info is printed; actionId, closeable, enabled and visible do not appear in the output.
	 */
	@Override
	public String toString() {
		return "BaseAction{" +
				"info=" + info +
				'}';
	}
}
