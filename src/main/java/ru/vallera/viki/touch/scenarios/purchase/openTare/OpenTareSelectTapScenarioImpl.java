/*
 * Asks for a tap number on an integer keyboard and completes with that number, or with no result
 * on cancel or error. A tap already used by a spirits position in the current check is refused. A
 * tap with no opened tare completes right away. An occupied tap needs confirmation first, and the
 * CRPT-only choice completes with the negated number.
 */
package ru.vallera.viki.touch.scenarios.purchase.openTare;

import java.util.Optional;
import java.util.stream.Stream;

import ru.vallera.pos.catalog.CatalogService;
import ru.vallera.pos.check.CheckService;
import ru.vallera.pos.check.PositionSpiritsEntity;
import ru.vallera.pos.egais.TareData;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.scenarios.purchase.openTare.OpenTareSelectTapScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;

public class OpenTareSelectTapScenarioImpl implements OpenTareSelectTapScenario {


	/**
	 * Filled asynchronously when its bean becomes available, like catalog and userService.
	 */
	private CheckService cs;
	private CatalogService catalog;
	private VikiUserService userService;
	private EgaisSettings egaisSettings;

	@UI
	private DialogManager dialogManager;

	@Override
	public void init() {
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
		VikiBundleManager.getBeanWhenAvailable(CheckService.class, it -> cs = it);
		VikiBundleManager.getBeanWhenAvailable(CatalogService.class, it -> catalog = it);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> userService = it);
	}

	@Override
	public void executeSynced() {
		dialogManager.showInputDialog(DialogsPurchase.inputTap(this::completeTap, this::completeScenarioVoidResult), ShowKeyboardTask.integerTask());
	}

	private void completeTap(int tap) {
		// With no current check the stream is empty, so any tap passes this check.
		if (Optional.ofNullable(cs.getCheck())
				.map(c -> c.getPositions().stream())
				.orElse(Stream.empty())
				.filter(p -> p instanceof PositionSpiritsEntity)
				.map(p -> (PositionSpiritsEntity) p)
				.filter(p -> p.getTap() != null)
				.anyMatch(pos -> pos.getTap() == tap)) {
			// A tap already used in this check ends the scenario with no result after the error
			// dialog.
			dialogManager.showDialog(DialogsPurchase.repeatTapError(tap, this::completeScenarioVoidResult));
			return;
		}

		TareData tareData = catalog.getOpenedTare(tap);
		if (tareData == null) {
			// No opened tare on the tap, so it is free and the number is returned as entered.
			completeScenario(tap);
		} else {
			String description = "";

			if (egaisSettings.isSendDocsToCRPT()) {
				// The amount is shown only when the user has TAPS_VIEW and an amount exists.
				// longValue drops any fraction before formatting, so 1234.9 becomes 1234.
				description = userService.checkUserRight(VikiRight.TAPS_VIEW) && tareData.getLeftAmount() != null
						? V.L("Purchase.OpenTare.Writeoff.WithLeftAmount", BigDecimalConverter.toString(tareData.getLeftAmount().longValue(), 3, 1, 3))
						: V.L("Purchase.OpenTare.Writeoff.HideLeftAmount");
			}
			dialogManager.showDialog(DialogsPurchase.writeoffTareDialog(
					V.L("Purchase.OpenTare.AlreadyOpened.Tap"),
					tareData.getProductName(),
					description,
					V.L("Common.Buttons.Exchange"),
					this::completeScenarioVoidResult,
					egaisSettings.isSendDocsToCRPT() ? () -> completeScenario(-tap) : null,
					() -> completeScenario(tap)
			));
		}
	}
}
