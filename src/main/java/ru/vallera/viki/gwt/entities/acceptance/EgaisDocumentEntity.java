/*
 * Models one acceptance document on the server and turns it into an EgaisDocumentTask for the
 * client. It holds positions keyed by identity, footer actions, a save action and card items.
 * generateTask asks each of them to register with the given shadow, so they should all be set
 * before a task is generated. Waybill states become a space-separated style on the info object,
 * and the constructor can append " failed" to it.
 */
package ru.vallera.viki.gwt.entities.acceptance;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentInfo;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.card.CardItem;
import ru.vallera.viki.gwt.entities.dialog.card.FocusedContainer;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class EgaisDocumentEntity extends Entity<EgaisDocumentTask, BaseShadow, EgaisDocumentInfo> {
	/**
	 * Keyed by each position's identity. It starts as a LinkedHashMap, so positions added one by
	 * one keep insertion order until setPositions replaces the map.
	 */
	private Map<String, EgaisDocumentPositionItem> positionsMap = new LinkedHashMap<>();
	private List<DialogServerAction> footerActions = Collections.emptyList();
	private List<CardItem<?>> cardItems = Collections.emptyList();
	private final FocusedContainer focusedContainer = new FocusedContainer();
	private DialogServerAction saveTicketsAction;

	public EgaisDocumentEntity(EgaisDocumentInfo info) {
		super(info);
	}

	/**
	 * Example: states {CHANGE_BARCODE, INVENTORY} with failed true give the style "change-barcode
	 * inventory failed". Tokens follow the EnumSet's declaration order.
	 */
	public EgaisDocumentEntity(EgaisDocumentInfo info, EnumSet<WaybillState> states, boolean failed) {
		super(info);
		getInfo().setStyle(states.stream()
								 .map(WaybillState::getStyle)
								 .collect(Collectors.joining(" "))
						 + ((failed) ? " failed" : ""));
	}

	@Override
	protected EgaisDocumentTask generateTask(BaseShadow shadow) {
		EgaisDocumentTask task = new EgaisDocumentTask();
		task.setEgaisDocumentPositionActions(
				positionsMap.values().stream()
							.map(waybillItem -> waybillItem.createClientAction(shadow))
							.collect(Collectors.toList())
		);
		// Passes whatever saveTicketsAction holds at this moment, which is null if
		// setSaveTicketsAction was never called.
		task.setSaveTicketsAction(shadow.registerAction(saveTicketsAction));
		task.setFooterActions(
				footerActions.stream()
							 .map(shadow::registerAction)
							 .collect(Collectors.toList())
		);
		// Card items are converted in list order, the same list that was registered with the
		// focused container.
		task.setCardReflexList(cardItems.stream()
										.map(item -> item.createClientInstance(shadow))
										.collect(Collectors.toList()));
		return task;
	}

	@Override
	protected BaseShadow generateShadow(int entityId) {
		return new BaseShadow(entityId);
	}

	public EgaisDocumentEntity setPositions(List<EgaisDocumentPositionItem> positions) {
		// Collectors.toMap throws IllegalStateException if two positions share an identity, and
		// the resulting map gives no ordering guarantee. getDocumentItems sorts by number instead
		// of relying on map order.
		positionsMap = positions.stream().collect(Collectors.toMap(EgaisDocumentPositionItem::getIdentity, Function.identity()));
		return this;
	}

	public Map<String, EgaisDocumentPositionItem> getPositions() {
		// Returns the live map, so changes made by callers alter what the next generated task
		// sends.
		return positionsMap;
	}

	public EgaisDocumentEntity setFooterActions(List<DialogServerAction> footerActions) {
		this.footerActions = footerActions;
		return this;
	}

	public EgaisDocumentEntity setFooterActions(DialogServerAction... footerActions) {
		this.footerActions = Arrays.asList(footerActions);
		return this;
	}

	public EgaisDocumentEntity setCardItems(List<CardItem<?>> cardItems) {
		this.cardItems = cardItems;
		// The same list is kept for the task and registered with the focused container, so both
		// see the same items.
		focusedContainer.registerFocusedItems(cardItems);
		return this;
	}

	public EgaisDocumentPositionItem getPosition(String identity) {
		return positionsMap.get(identity);
	}

	/**
	 * Returns a new list sorted by each position's number. Because the sort is stable, positions
	 * with equal numbers keep map iteration order.
	 */
	public List<EgaisDocumentPositionItem> getDocumentItems() {
		return positionsMap.values().stream()
						   .sorted(Comparator.comparing(EgaisDocumentPositionItem::getNumber))
						   .collect(Collectors.toList());
	}

	/**
	 * Replaces any existing position with the same identity, and otherwise adds at the end of the
	 * map's order.
	 */
	public void addPosition(EgaisDocumentPositionItem item) {
		positionsMap.put(item.getIdentity(), item);
	}

	public void deletePosition(String id) {
		positionsMap.remove(id);
	}

	public void setSaveTicketsAction(DialogServerAction saveTicketsAction) {
		this.saveTicketsAction = saveTicketsAction;
	}

	/**
	 * Overwrites the whole style, so a " failed" suffix set by the constructor is not kept.
	 */
	public void setStates(EnumSet<WaybillState> states) {
		getInfo().setStyle(states.stream()
								 .map(WaybillState::getStyle)
								 .collect(Collectors.joining(" ")));

	}
}
