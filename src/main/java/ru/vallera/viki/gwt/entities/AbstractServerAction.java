/*
 * Base for a server-side action. It holds display info, a callback, an entityKiller flag reported
 * through HasAction, and enabled and visible flags kept in VikiBooleanProperty. Both flags start
 * true, and execute runs the callback only while both are still true.
 */
package ru.vallera.viki.gwt.entities;

import java.util.Optional;

import ru.vallera.viki.executors.CoreExecutor;
import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dto.Info;

public abstract class AbstractServerAction<T extends Info, A extends BaseAction<T>> implements ServerAction<A>, HasAction {

	private final T info;
	/**
	 * Returned by isEntityKiller; the fluent setter can change it after construction.
	 */
	private boolean entityKiller;
	private final VikiBooleanProperty enabled = new VikiBooleanProperty(true);
	private final VikiBooleanProperty visible = new VikiBooleanProperty(true);
	private Runnable onAction;

	public AbstractServerAction(T info, Runnable onAction, boolean entityKiller) {
		this.info = info;
		this.onAction = onAction;
		this.entityKiller = entityKiller;
	}

	@Override
	public boolean isEntityKiller() {
		return entityKiller;
	}

	public AbstractServerAction<T, A> setEntityKiller(boolean entityKiller) {
		this.entityKiller = entityKiller;
		return this;
	}

	public T getInfo() {
		return info;
	}

	@Override
	public Runnable getOnAction() {
		return onAction;
	}

	public void setOnAction(Runnable onAction) {
		this.onAction = onAction;
	}

	/**
	 * The only enabling setter here goes through the property's setInner rather than a plain set.
	 */
	public void setEnabledInner(boolean enable) {
		enabled.setInner(enable);
	}

	public boolean isEnabled() {
		return enabled.get();
	}

	public boolean isVisible() {
		return visible.get();
	}

	public VikiBooleanProperty enabledProperty() {
		return enabled;
	}

	public VikiBooleanProperty visibleProperty() {
		return visible;
	}

	/**
	 * A disabled or hidden action returns silently, and a null callback is skipped as well.
	 * Otherwise the callback goes to CoreExecutor.runAsync under the name "EnterKey".
	 */
	public void execute() {
		if (!isEnabled() || !isVisible()) {
			return;
		}
		Optional.ofNullable(getOnAction())
			.ifPresent(r -> CoreExecutor.runAsync(r, "EnterKey"));
	}

	@Override
	public String toString() {
		return "Action{" + (info != null ? "info=" + info : "") + '}';
	}
}
