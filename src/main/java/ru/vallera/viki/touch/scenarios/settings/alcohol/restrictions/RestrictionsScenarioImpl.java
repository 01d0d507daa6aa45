/*
 * Shows a settings page that lists the catalog's alcohol sale time restrictions and lets the user
 * edit one or add a new one. init receives the catalog service through a callback. Each run builds
 * the page from the catalog. Tapping an item, or the add button, hands a restriction to the edit
 * scenario, saves any result it returns through the catalog, and then rebuilds the page.
 */
package ru.vallera.viki.touch.scenarios.settings.alcohol.restrictions;

import java.util.List;
import java.util.stream.Collectors;

import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.catalog.limits.RestrictionType;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.EditAlcoholRestrictionScenario;
import ru.vallera.viki.core.scenarios.settings.alcohol.restrictions.RestrictionsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.SettingsPageInfo;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.settings.AbstractRestriction;
import ru.vallera.viki.settings.VikiSaleRestriction;

public class RestrictionsScenarioImpl implements RestrictionsScenario {

	private VikiCatalogService catalog;

	@UI
	private SettingsPlaceManager settingsManager;

	@Use
	private EditAlcoholRestrictionScenario editRestriction;

	@Override
	public void init() {
		// The catalog is assigned by callback once the bean becomes available, not at
		// construction, and showPage reads it directly.
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, it -> this.catalog = it);
	}

	@Override
	public String getHeaderTitle() {
		return V.L("Settings.SaleRestrictions.DateRestrictions");
	}

	@Override
	public void executeSynced() {
		showPage();
	}

	private void showPage() {
		List<AbstractRestriction> all = catalog.getAlcoholTimeRestrictions();

		// Keeps only VikiSaleRestriction entries of type RESTRICTION and sorts them by natural
		// order. Because sorted() is called without a comparator, the elements must be Comparable.
		// Each entry becomes a tappable item that opens it for editing.
		@SuppressWarnings("unchecked")
		List<BaseSettingsItem<?>> items = all.stream()
				.filter(r -> r instanceof VikiSaleRestriction && r.getType() == RestrictionType.RESTRICTION)
				.sorted()
				.map(restriction -> new RunnableSettingsItem(restriction.getTitle(), restriction.getDescription(),
						() -> onChange((VikiSaleRestriction)restriction)))
				.collect(Collectors.toList());

		// With no items, the page gets a hint text with a plus icon and a hint image. With items
		// present, both are null and only the group is shown.
		SettingsPageEntity page = new SettingsPageEntity(
				new SettingsPageInfo(items.isEmpty() ? V.L("Settings.SaleRestrictions.AddRestriction", ExtendedIconType.PLUS_CIRCLE.getChar()) : null)
				.setAdditionalStyle("-tare").setHintImage(items.isEmpty() ? DialogImage.ALCO_RESTRICTION : null),
				new SettingsGroupItem(items)
		);

		// The floating add button starts editing from a fresh restriction of type RESTRICTION.
		page.setFabAction(new DialogServerAction(
				new DialogActionInfo().setSkin(ButtonSkin.getAddSkin()),
				() -> onChange(new VikiSaleRestriction(RestrictionType.RESTRICTION))
		));
		settingsManager.showSettingPage(page);
	}

	/**
	 * The edit scenario runs to its end. Only a present result is created or updated in the
	 * catalog, and the page is rebuilt in either case so the list reflects the catalog.
	 */
	private void onChange(VikiSaleRestriction restriction) {
		this.editRestriction
				.runWith(restriction)
				.ifPresent(catalog::createOrUpdateAlcoholTimeRestriction);
		showPage();
	}
}
