/*
 * Server model for a document update panel, holding a style built from waybill states, footer
 * actions and two amount strings. generateTask registers the footer actions and both amounts with
 * the shadow. Because the amounts are properties, setTotalAmount and setRealTotalAmount only
 * update their values. The style is set from the states at construction, can be replaced by
 * setStates, and setFailed appends to it.
 */
package ru.vallera.viki.gwt.entities.acceptance;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentUpdateInfo;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentUpdateTask;
import ru.vallera.viki.gwt.entities.BaseShadow;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.VikiProperty;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;

public class EgaisDocumentUpdateEntity extends Entity<EgaisDocumentUpdateTask, BaseShadow, EgaisDocumentUpdateInfo> {
	private List<DialogServerAction> footerActions = Collections.emptyList();
	private final VikiProperty<String> totalAmount = new VikiProperty<>("");
	private final VikiProperty<String> realTotalAmount = new VikiProperty<>("");

	public EgaisDocumentUpdateEntity(WaybillState state) {
		// Wraps a single state in a one-element set.
		this(EnumSet.of(state));
	}

	public EgaisDocumentUpdateEntity(EnumSet<WaybillState> states) {
		super(new EgaisDocumentUpdateInfo());
		setStates(states);
	}

	public EgaisDocumentUpdateEntity setStates(EnumSet<WaybillState> states) {
		// Overwrites the whole style, dropping any " failed" suffix added earlier.
		getInfo().setStyle(states.stream()
								 .map(WaybillState::getStyle)
								 .collect(Collectors.joining(" ")));
		return this;
	}

	public void setFailed(boolean failed) {
		// Only appends: each call with true adds " failed", so two calls give "... failed failed",
		// and false never removes it. Call it after setStates, which overwrites the style.
		getInfo().setStyle(getInfo().getStyle() + ((failed) ? " failed" : ""));
	}

	@Override
	protected EgaisDocumentUpdateTask generateTask(BaseShadow shadow) {
		EgaisDocumentUpdateTask task = new EgaisDocumentUpdateTask();
		task.setFooterActions(
				footerActions.stream()
							 .map(shadow::registerAction)
							 .collect(Collectors.toList())
		);
		// Both amount properties are registered on every task generation, starting from "" until
		// their setters are called.
		task.setRealTotalAmount(shadow.registerClientProperty(realTotalAmount));
		task.setTotalAmount(shadow.registerClientProperty(totalAmount));
		return task;
	}

	@Override
	protected BaseShadow generateShadow(int entityId) {
		return new BaseShadow(entityId);
	}

	public void setFooterActions(List<DialogServerAction> footerActions) {
		this.footerActions = footerActions;
	}

	public void setFooterActions(DialogServerAction... footerActions) {
		// Arrays.asList returns a fixed-size list backed by the given array.
		this.footerActions = Arrays.asList(footerActions);
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount.set(totalAmount);
	}

	public void setRealTotalAmount(String realTotalAmount) {
		this.realTotalAmount.set(realTotalAmount);
	}
}
