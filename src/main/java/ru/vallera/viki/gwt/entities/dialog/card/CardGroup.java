/*
 * Container card item that lays out child items in a flow or column arrangement under an optional
 * header. createClientInstance builds the children's client instances recursively in list order
 * and registers only the group's visibility as a client property. Header, layout type and extra
 * style go into the reflex as plain values.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.card.CardGroupReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;

public class CardGroup implements CardItem<CardGroupReflex> {

	private final String header;
	private final Type type;
	private final VikiBooleanProperty visible = VikiBooleanProperty.of(true);
	private List<CardItem<?>> items = new ArrayList<>();
	private String additionalStyle;

	public CardGroup() {
		this(null, Type.COLUMN);
	}

	public CardGroup(String header) {
		this(header, Type.COLUMN);
	}

	public CardGroup(Type type) {
		this(null, type);
	}

	public CardGroup(String header, Type type) {
		this.header = header;
		this.type = type;
	}

	public CardGroup setItems(List<? extends CardItem<?>> items) {
		// Copies the given list, so later changes to the caller's list leave the group alone;
		// addItems appends to this copy, and getItems exposes it directly.
		this.items = new ArrayList<>(items);
		return this;
	}

	public CardGroup setItems(CardItem<?>... items) {
		return this.setItems(Arrays.asList(items));
	}

	public CardGroup addItems(CardItem<?> ... items){
		Collections.addAll(this.items, items);
		return this;
	}

	public CardGroup addItems(Collection<? extends CardItem<?>> items){
		this.items.addAll(items);
		return this;
	}

	public List<CardItem<?>> getItems() {
		return items;
	}

	@Override
	public CardGroupReflex createClientInstance(Shadow shadow) {
		return new CardGroupReflex()
				.setHeader(header)
				.setAdditionalStyle(type.getType() + " " + StringUtils.trimToEmpty(additionalStyle))
				.setItems(items.stream().map(i -> i.createClientInstance(shadow)).collect(Collectors.toList()))
				.setVisible(shadow.registerClientProperty(visible));
	}

	@Override
	public CardGroup setVisible(boolean visible) {
		this.visible.set(visible);
		return this;
	}

	@Override
	public boolean isVisible() {
		return visible.get();
	}

	@Override
	public VikiProperty<Boolean> getVisibleProperty() {
		return visible;
	}

	public CardGroup setAdditionalStyle(String additionalStyle) {
		this.additionalStyle = additionalStyle;
		return this;
	}

	public enum Type {
		FLOW("-flow"),
		COLUMN("-column");

		private final String type;

		Type(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}
	}
}
