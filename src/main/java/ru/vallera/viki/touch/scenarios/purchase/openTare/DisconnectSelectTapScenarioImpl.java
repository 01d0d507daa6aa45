/*
 * Lets the user pick which tap to disconnect and completes with that tap's TapData, or with no
 * result if the list is closed. The list holds every tap the catalog reports, in ascending number
 * order, plus an extra entry for going without a tap, which asks for a mark code instead. Choosing
 * a tap opens a confirmation dialog. When CRPT sending is on, that dialog has an extra choice that
 * completes with the tap number negated, and DisconnectTapScenarioImpl then skips the CRPT step
 * for it.
 */
package ru.vallera.viki.touch.scenarios.purchase.openTare;

import java.util.Collection;
import java.util.Comparator;
import java.util.stream.Collectors;

import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.utils.BigDecimalConverter;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.purchase.openTare.DisconnectSelectTapScenario;
import ru.vallera.viki.core.scenarios.purchase.openTare.RequestMarkCodeScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsPurchase;
import ru.vallera.viki.gwt.entities.dialog.listbox.ListBoxBuilder;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;
import ru.cynelin.start.catalog.TapData;

public class DisconnectSelectTapScenarioImpl implements DisconnectSelectTapScenario {

	private EgaisSettings egaisSettings;
	/**
	 * Filled asynchronously through getBeanWhenAvailable, as is userService, so executeSynced
	 * expects both to be set by the time it runs.
	 */
	private StartCatalogService catalogService;
	private VikiUserService userService;

	@UI
	private DialogManager dialogManager;

	@Use
	private RequestMarkCodeScenario requestMarkCodeScenario;

	@Override
	public void init() {
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> catalogService = it);
		VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, it -> userService = it);
	}

	@Override
	public void executeSynced() {
		// Taps come grouped in the map's value collections and are flattened into one list. Each
		// action's hint depends on whether the user holds TAPS_VIEW.
		dialogManager.showDialog(
				ListBoxBuilder.of(V.L("Purchase.OpenTare.SelectTap"))
						.additional(V.L("Purchase.OpenTare.SelectTap.NoConnect"), this::withoutTap)
						.close(this::completeScenarioVoidResult)
						.actions(catalogService.getAllTaps().values().stream().flatMap(Collection::stream)
								.sorted(Comparator.comparing(TapData::getNumber))
								.map(tapData -> new DialogServerAction(() -> confirmDisconnect(tapData), tapData.toString())
										.setHint(tapData.getHintToDisconnect(userService.checkUserRight(VikiRight.TAPS_VIEW)))
								).collect(Collectors.toList()))
						.build("-select-tap")
		);
	}

	private void withoutTap() {
		// An empty result from the mark-code scenario (for example when it is cancelled) completes
		// this scenario with null, which the caller treats as nothing selected.
		completeScenario(requestMarkCodeScenario.run()
				.map(marcCode -> new TapData(0, marcCode.getOriginalBarcode(), null, null, null, null, null, null, null))
				.orElse(null));
	}

	private void confirmDisconnect(TapData tapData) {
		String description = "";

		// The description stays empty unless CRPT sending is on, and the remaining amount is shown
		// only to users with TAPS_VIEW.
		if (egaisSettings.isSendDocsToCRPT()) {
			description = userService.checkUserRight(VikiRight.TAPS_VIEW)
					? V.L("Purchase.OpenTare.Writeoff.WithLeftAmount", BigDecimalConverter.toString(tapData.getLeftAmount(), 1, 3, false))
					: V.L("Purchase.OpenTare.Writeoff.HideLeftAmount");
		}
		// The CRPT-only option hands back the tap with a negated number, for example tap 4 becomes
		// -4. DisconnectTapScenarioImpl reads a negative number as skip the CRPT send, and it
		// restores the real number with Math.abs.
		dialogManager.showDialog(DialogsPurchase.writeoffTareDialog(
				V.L("Purchase.OpenTare.TapDisconnect.Number", tapData.getNumber()),
				tapData.getProductName(),
				description,
				V.L("Common.Buttons.Disconnect"),
				this::completeScenarioVoidResult,
				egaisSettings.isSendDocsToCRPT() ? () -> completeScenario(tapData.setNumber(-tapData.getNumber())) : null,
				() -> completeScenario(tapData)
		));
	}
}
