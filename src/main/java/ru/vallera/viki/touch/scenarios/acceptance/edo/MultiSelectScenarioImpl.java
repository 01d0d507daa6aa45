/*
 * Shows a card dialog with one toggle per option value and completes with the set of values left
 * on, or with no result on cancel. One value, ALL, is exclusive: after every change, apply keeps
 * it from coexisting with other toggles. It also falls back to ALL whenever the selection would be
 * empty or would cover every other value. ALL and filters are rebuilt on each execution and read
 * later by the toggle callbacks and by the apply action.
 */
package ru.vallera.viki.touch.scenarios.acceptance.edo;

import static java.util.function.Function.identity;
import static java.util.stream.Collectors.toMap;
import static java.util.stream.Collectors.toSet;
import static ru.vallera.viki.gwt.core.client.dto.ExtendedIconType.CHECKBOX_MARKED_CIRCLE_OUTLINE;
import static ru.vallera.viki.gwt.core.client.dto.ExtendedIconType.CLOSE_CIRCLE_OUTLINE;
import static ru.vallera.viki.gwt.core.client.dto.ExtendedIconType.HISTORY;
import static ru.vallera.viki.gwt.core.client.dto.ExtendedIconType.PROGRESS_CLOCK;
import static ru.vallera.viki.gwt.core.client.dto.ExtendedIconType.RESTORE;
import static ru.vallera.viki.lang.V.L;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.vallera.viki.core.scenarios.acceptance.edo.MultiSelectOptions;
import ru.vallera.viki.core.scenarios.acceptance.edo.MultiSelectScenario;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.CardInputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.card.CardInputDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardToggle;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.cynelin.edo.RawEdoDocStatus;

public class MultiSelectScenarioImpl implements MultiSelectScenario {

	private Enum<?> ALL;
	private Map<Enum<? extends Comparable<?>>, CardToggle> filters;

	@UI
	private DialogManager dialogManager;

	@Override
	public void executeSynced(MultiSelectOptions<? extends Enum<?>> options) {
		ALL = options.getAllValue();
		// The LinkedHashMap keeps option order for the dialog, and a duplicate value keeps its
		// first toggle. Each toggle starts on when its value is among the selected ones.
		filters = options.getAllValues().stream()
				.collect(toMap(
						identity(),
						filter -> new CardToggle(filter.toString())
								.setButtonSkin(getButtonSkin(filter))
								.init(options.getSelectedValues().contains(filter))
								.setOnChangeValue(selected -> apply(filter, selected)),
						(v1, v2) -> v1,
						LinkedHashMap::new));

		CardInputDialogEntity dialog = new CardInputDialogEntity(new CardInputDialogInfo().setHeader(options.getTitle()).setAdditionalStyle("-filters"))
				.addItems(filters.values())
				.setLeftAction(new DialogServerAction(this::completeScenarioVoidResult, L("Common.Buttons.Cancel")))
				.setRightAction(new DialogServerAction(new DialogActionInfo(L("Common.Buttons.Apply")), this::complete));

		dialogManager.showDialog(dialog);

	}

	/**
	 * Only RawEdoDocStatus values get coloured skins; statuses without a case get the plain white
	 * skin, and any other enum gets null.
	 */
	private ButtonSkin getButtonSkin(Enum<? extends Enum<?>> filter) {
		if (filter instanceof RawEdoDocStatus) {
			RawEdoDocStatus status = (RawEdoDocStatus) filter;
			switch (status) {
				case NEW:
					return new ButtonSkin("white", "white", RESTORE);
				case CANCELLED:
					return new ButtonSkin("ok_color", "white", RESTORE);
				case IN_PROGRESS:
					return new ButtonSkin("gray_color", "white", HISTORY);
				case WAIT_FOR_CANCELLATION:
					return new ButtonSkin("gray_color", "white", PROGRESS_CLOCK);
				case IN_ARCHIVE:
					return new ButtonSkin("ok_color", "white", CHECKBOX_MARKED_CIRCLE_OUTLINE);
				case ERROR:
					return new ButtonSkin("alert_color", "white", CLOSE_CIRCLE_OUTLINE);
				default:
					return UISkins.BUTTON_WHITE;
			}
		}

		return null;
	}

	private void complete() {
		// The result can be ALL alone, since ALL's toggle is part of the map like any other.
		completeScenario(
				filters.entrySet().stream()
						.filter(e -> e.getValue().getResult())
						.map(Map.Entry::getKey)
						.collect(toSet()));
	}

	/**
	 * Assumes ALL is one of the option values, since filters.get(ALL) is dereferenced. With ALL, A
	 * and B: turning A on switches ALL off, and turning B on too covers every other value, so only
	 * ALL stays on. Turning the last toggle off switches ALL back on.
	 */
	private void apply(Object filter, boolean selected) {
		if (selected) {
			if (filter == ALL) {
				// Leaves only ALL on, because the identity comparison is true just for its own
				// entry.
				filters.forEach((typeFilter, toggler) -> toggler.init(typeFilter == filter));
			} else {
				filters.get(ALL).init(false);
			}
		}
		if (isTogglersOff()) {
			filters.get(ALL).init(true);
		} else if (isAllOff() && isExceptAllOff()) {
			filters.get(ALL).init(true);
			filters.entrySet().stream()
					.filter(e -> e.getKey() != ALL)
					.forEach(e -> e.getValue().init(false));
		}
	}

	private boolean isTogglersOff() {
		return filters.values().stream().noneMatch(CardToggle::getResult);
	}

	private boolean isAllOff() {
		return !filters.get(ALL).getResult();
	}

	private boolean isExceptAllOff() {
		return filters.entrySet().stream()
				.filter(e -> e.getKey() != ALL)
				.allMatch(e -> e.getValue().getResult());
	}

}
