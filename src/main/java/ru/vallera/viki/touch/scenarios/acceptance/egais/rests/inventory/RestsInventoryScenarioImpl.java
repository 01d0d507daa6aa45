/*
 * Starts an EGAIS inventory. It always creates and stores a warehouse act, and it creates a
 * sales-room act only when sales-room rests exist. Both acts are collected in a map keyed by
 * string id. With auto-fill off, the scenario ends with that map. Otherwise the user can skip, or
 * add positions after choosing all, non-excise or excise products. The chosen rests are then
 * copied into each stored act as zero-quantity positions. The EGAIS bridge is assigned
 * asynchronously in init.
 */
package ru.vallera.viki.touch.scenarios.acceptance.egais.rests.inventory;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.egais.EgaisBridge;
import ru.vallera.pos.egais.RestsType;
import ru.vallera.pos.egais.rests.EgaisActType;
import ru.vallera.pos.egais.rests.EgaisRestsAct;
import ru.vallera.pos.egais.rests.EgaisRestsActPosition;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.acceptance.egais.rests.inventory.RestsInventoryScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogStyle;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsEgais;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.lang.V;

public class RestsInventoryScenarioImpl implements RestsInventoryScenario {
	private EgaisBridge egais;
	@UI
	private DialogManager dialogs;
	private EgaisSettings egaisSettings;

	@Override
	public void init() {
		VikiBundleManager.getBeanWhenAvailable(EgaisBridge.class, bean -> egais = bean);
		egaisSettings = SettingsManager.getSettings(EgaisSettings.class);
	}

	@Override
	public void executeSynced() {
		// Holds only the acts that were inserted; fillActs later checks it to learn whether the
		// sales-room act was stored.
		Map<String, EgaisRestsAct> acts = new HashMap<>();

		EgaisRestsAct warehouseAct = egais.makeRestsAct(EgaisActType.INVENTORY_WAREHOUSE);
		egais.insertRestAct(warehouseAct);
		acts.put(warehouseAct.getStringId(), warehouseAct);

		EgaisRestsAct saleRoomAct = egais.makeRestsAct(EgaisActType.INVENTORY);
		// The sales-room act is always built, but it is inserted and registered only when rests
		// exist under the null filter, which is the same value the "All" option passes.
		if (!egais.getRestsDAO().allRestsToAct(RestsType.SALESROOM, null).isEmpty()) {
			egais.insertRestAct(saleRoomAct);
			acts.put(saleRoomAct.getStringId(), saleRoomAct);
		}
		if (!egaisSettings.isAutoFillInventory()) {
			// With auto-fill off, both acts finish with no positions added.
			completeScenario(acts);
		} else {
			// Skip finishes with the acts as they are, and Add opens the product type choice; both
			// actions complete with the same map.
			dialogs.showDialog(DialogsEgais.acceptanceConfirmation(DialogStyle.WARNING,
					V.L("Egais.Rests.Kebab.Inventory"),
					V.L("Egais.Rests.Inventory.AddRegisterPositions"),
					new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Skip")), (Runnable) () -> completeScenario(acts)),
					new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Add")).setSkin(UISkins.BUTTON_BLUE),
							(Runnable) () -> fillActs(acts, warehouseAct, saleRoomAct)), null
			));
		}
	}

	private void fillActs(Map<String, EgaisRestsAct> acts, EgaisRestsAct warehouseAct, EgaisRestsAct saleRoomAct) {
		// The three options pass exciseOnly as null, false and true. Cancelling or closing ends
		// through completeScenarioVoidResult, which receives no acts.
		dialogs.showSelectBox(new SelectBoxEntity(
				Stream.of(new RunnableSettingsItem(V.L("Egais.Rests.Inventory.All"), () -> fillActs(acts, warehouseAct, saleRoomAct, null)),
						new RunnableSettingsItem(V.L("Egais.Rests.Inventory.NotExcise"), () -> fillActs(acts, warehouseAct, saleRoomAct, false)),
						new RunnableSettingsItem(V.L("Egais.Rests.Inventory.Excise"), () -> fillActs(acts, warehouseAct, saleRoomAct, true)))
						.collect(Collectors.toList()), V.L("Egais.Rests.Inventory.SelectProductType"), this::completeScenarioVoidResult)
				.setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
		);
	}

	private void fillActs(Map<String, EgaisRestsAct> acts, EgaisRestsAct warehouseAct, EgaisRestsAct saleRoomAct, Boolean exciseOnly) {
		dialogs.showSpinner(V.L("Common.WaitPlease"));
		fillAct(warehouseAct, egais.getRestsDAO().allRestsToAct(RestsType.WAREHOUSE, exciseOnly));
		// saleRoomAct always exists as an object, so its presence in the map is what shows that it
		// was inserted and should be filled.
		if (acts.containsKey(saleRoomAct.getStringId())) {
			fillAct(saleRoomAct, egais.getRestsDAO().allRestsToAct(RestsType.SALESROOM, exciseOnly));
		}
		completeScenario(acts);
	}

	private void fillAct(EgaisRestsAct act, List<EgaisRestsActPosition> rests) {
		// A new counter for each act makes identities start at "1" in both acts; three rests
		// become "1", "2", "3".
		AtomicInteger identity = new AtomicInteger();
		act.getPositions().putAll(rests.stream()
				.peek(position -> {
					// Sets the act, the identity and a zero quantity on each position, and stores
					// it through the DAO before collection; the map key is read after this, so it
					// is the new identity.
					position.setAct(act)
							.setIdentity(String.valueOf(identity.incrementAndGet()))
							.setQuantity(BigDecimal.ZERO);
					egais.getRestsDAO().addPosition(position);
				})
				.collect(Collectors.toMap(EgaisRestsActPosition::getIdentity, p -> p)));
	}
}
