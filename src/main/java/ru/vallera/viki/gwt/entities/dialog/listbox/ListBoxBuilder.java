/*
 * Fluent builder for ListBoxEntity that collects a header, an ordered list of item actions, a
 * close action and an additional action. Each action method wraps a Runnable and a caption in a
 * DialogServerAction. build puts the header and an optional style into a TextInfo and passes the
 * collected actions to the new entity. Item actions keep the order of the calls that added them.
 */
package ru.vallera.viki.gwt.entities.dialog.listbox;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.lang.V;

public class ListBoxBuilder {

	private String header;
	private List<DialogServerAction> actions = new ArrayList<>();
	private DialogServerAction close;
	private DialogServerAction additional;

	public static ListBoxBuilder of() {
		return new ListBoxBuilder();
	}

	public static ListBoxBuilder of(String header) {
		return new ListBoxBuilder().header(header);
	}

	public ListBoxBuilder header(String header) {
		this.header = header;
		return this;
	}

	public ListBoxBuilder close(String caption, Runnable action) {
		close = new DialogServerAction(action, caption);
		return this;
	}

	public ListBoxBuilder close(Runnable action) {
		// Uses the localized cancel caption; a later close call replaces the earlier close action.
		close = new DialogServerAction(action, V.L("Common.Buttons.Cancel"));
		return this;
	}

	public ListBoxBuilder additional(String caption, Runnable action) {
		additional = new DialogServerAction(action, caption);
		return this;
	}

	public ListBoxBuilder action(String caption) {
		// Caption-only item: its Runnable does nothing and it is added disabled, so it shows as a
		// non-selectable row.
		DialogServerAction dialogAction = new DialogServerAction(() -> { }, caption);
		dialogAction.setEnabledInner(false);
		actions.add(dialogAction);
		return this;
	}

	public ListBoxBuilder action(String caption, Runnable action) {
		actions.add(new DialogServerAction(action, caption));
		return this;
	}

	public ListBoxBuilder action(String caption, String hint, Runnable action, boolean enabled, boolean visible) {
		DialogServerAction dialogAction = new DialogServerAction(action, caption);
		dialogAction.setHint(hint);
		dialogAction.setEnabledInner(enabled);
		dialogAction.setVisible(visible);
		actions.add(dialogAction);
		return this;
	}

	/**
	 * Keeps the given list itself and drops items added earlier; later action calls append to this
	 * list, so it must be modifiable.
	 */
	public ListBoxBuilder actions(List<DialogServerAction> actions) {
		this.actions = actions;
		return this;
	}

	/**
	 * Adds one item per element in iteration order, captioned by keyMapper, and each item passes
	 * its own element to valueConsumer when run.
	 */
	public <T> ListBoxBuilder actions(Iterable<T> actions, Function<T, String> keyMapper, Consumer<T> valueConsumer) {
		for (T item : actions) {
			action(keyMapper.apply(item), () -> valueConsumer.accept(item));
		}
		return this;
	}

	public ListBoxEntity build() {
		return build(null);
	}

	/**
	 * The no-argument build passes null as the style; the entity receives this builder's action
	 * list itself, not a copy.
	 */
	public ListBoxEntity build(String additionalStyle) {
		return new ListBoxEntity(new TextInfo(header).setAdditionalStyle(additionalStyle))
				.setItemActions(actions)
				.setCloseAction(close)
				.setAdditionalAction(additional);
	}
}
