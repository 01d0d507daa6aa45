/*
 * Runs the catalog tile editing mode: the user taps tiles to edit, fill, clear or open them, and
 * uses a kebab menu for format, local and cloud import or export, and clearing all tiles. `init`
 * registers callbacks that fill `tileModel`, `catalogService`, `tpe` and `hubServer` once those
 * beans become available, and it builds the menu, so activation and tile events depend on those
 * callbacks having run. Pressing a group tile switches `tileModel` into sub mode and stores the
 * parent group in `subGroupId`. `onFinishEvent` (also reached from `beforeIdle`) uses that state
 * to step back out of the subgroup, or returns to sale mode when no subgroup is open.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import ru.vallera.pos.CashException;
import ru.vallera.pos.catalog.ProductTileEntity;
import ru.vallera.pos.catalog.VikiCatalogService;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.start.StartConstants;
import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.catalog.tiles.CatalogTile;
import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.events.FinishEventListener;
import ru.vallera.viki.core.events.TileEventListener;
import ru.vallera.viki.core.events.TileGroupEventListener;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.vallera.viki.core.scenarios.catalog.EditCatalogMode;
import ru.vallera.viki.core.scenarios.catalog.EditTileGroupScenario;
import ru.vallera.viki.core.scenarios.catalog.EditTileScenario;
import ru.vallera.viki.core.scenarios.catalog.EditTileSubGroupScenario;
import ru.vallera.viki.core.scenarios.catalog.ExportTilesScenario;
import ru.vallera.viki.core.scenarios.catalog.ImportCloudTilesScenario;
import ru.vallera.viki.core.scenarios.catalog.ImportTilesScenario;
import ru.vallera.viki.core.scenarios.catalog.SelectTileTypeScenario;
import ru.vallera.viki.core.scenarios.catalog.TilesFormatScenario;
import ru.vallera.viki.core.scenarios.common.CatalogSearchResult;
import ru.vallera.viki.core.scenarios.common.CatalogSearchScenario;
import ru.vallera.viki.core.scenarios.common.cloud.CloudParameters;
import ru.vallera.viki.core.scenarios.common.cloud.ExportCloudFileScenario;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductParams;
import ru.vallera.viki.core.scenarios.purchase.products.errors.NotFoundProductScenario;
import ru.vallera.viki.core.scenarios.purchase.sale.SaleMode;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.BaseTile;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.gwt.core.client.dto.GroupTile;
import ru.vallera.viki.gwt.core.client.dto.ProductTile;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.dto.TileGroup;
import ru.vallera.viki.gwt.core.client.dto.TileProduct;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsCommons;
import ru.vallera.viki.gwt.dialogs.collection.DialogsExport;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.gwt.entities.header.HeaderMenuTools;
import ru.vallera.viki.gwt.entities.header.HeaderToolServerAction;
import ru.vallera.viki.gwt.entities.header.TileGroupServerAction;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.CommonPurchasePlaceManager;
import ru.vallera.viki.gwt.places.sale.PurchaseManager;
import ru.vallera.viki.gwt.places.sale.TilesManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.lang.VikiLang;
import ru.cynelin.start.server.hub.HubServerBridge;

public class EditCatalogModeImpl implements EditCatalogMode, FinishEventListener, TileEventListener, TileGroupEventListener, USBStorageEventListener {
	/**
	 * Read once when the object is built. It supplies the "don't ask before deleting a tile" flag,
	 * which `clearTile` reads and the delete dialog's checkbox writes back.
	 */
	private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);

	@Use
	private SaleMode saleMode;
	@Use
	private EditTileScenario editTile;
	@Use
	private EditTileGroupScenario editTileGroupScenario;
	@Use
	private EditTileSubGroupScenario editTileSubGroupScenario;
	@Use
	private CatalogSearchScenario search;
	@Use
	private SelectTileTypeScenario selectTileType;
	@Use
	private NotFoundProductScenario notFoundProductScenario;
	@Use
	private ExportTilesScenario exportTilesScenario;
	@Use
	private ImportTilesScenario importTilesScenario;
	@Use
	private ExportCloudFileScenario exportCloudScenario;
	@Use
	private ImportCloudTilesScenario importCloudScenario;
	@Use
	private TilesFormatScenario tilesFormatScenario;

	@UI
	private CommonPurchasePlaceManager placeManager;
	@UI
	private PurchaseManager purchaseManager;
	@UI
	private TilesManager tilesManager;
	@UI
	private DialogManager dialogManager;

	/**
	 * Stays null until the matching `getBeanWhenAvailable` callback in `init` fires; the same
	 * holds for `catalogService`, `tpe` and `hubServer`.
	 */
	private CatalogTileModel tileModel;
	private VikiCatalogService catalogService;
	private TechProcessEvents tpe;

	/**
	 * Group number of the tile page that held the last pressed group tile, so leaving a subgroup
	 * redraws that page and subgroup renaming searches it.
	 */
	private int subGroupId;
	private List<MenuServerAction> kebabActions;
	private HubServerBridge hubServer;
	private MenuServerAction exportCloudAction;
	private MenuServerAction importCloudAction;
	/**
	 * Kept as a field so the menu lambda, and later `updateKebabActions`, can refresh its
	 * forbidden text with the currently selected format.
	 */
	private MenuServerAction tilesFormatAction;

	@Override
	public void init() {
		// Each callback runs when its bean becomes available, so these assignments may complete
		// after `init` returns.
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, vikiCatalog -> tileModel = vikiCatalog.getCatalogTileModel());
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogService.class, cs -> catalogService = cs);

		VikiBundleManager.getBeanWhenAvailable(TechProcessEvents.class, it -> tpe = it);
		// Получим обработчик доступа к хабу через Hub мост
		VikiBundleManager.getBeanWhenAvailable(HubServerBridge.class, server -> hubServer = server);

		// The export file supplier is only called when the cloud scenario asks for it; it writes
		// every tile to `tiles.json` in the temporary catalog directory.
		exportCloudAction = UIMapper.createKebabAction(V.L("Export.Tiles.Caption.Cloud"),
				() -> exportCloudScenario.runWith(new CloudParameters("tiles")
						.setSelectFileMessage(V.L("Import.Tiles.SelectPattern"))
						.setNewElementCaption(V.L("Import.Tiles.NewPattern"))
						.setNewElementNameCaption(V.L("Import.Tiles.PatternName"))
						.setExportCompleteMessage(V.L("Export.Tiles.CompleteToCloud"))
						.setDeleteMessage(V.L("Import.Tiles.Delete"))
						.setExportedFile(() -> tileModel.exportTiles(StartConstants.TEMP_CATALOG.resolve("tiles.json")))
				)
				, UISkins.CLOUD_UPLOAD);

		importCloudAction = UIMapper.createKebabAction(V.L("Import.Tiles.Caption.Cloud"), this::importCloud, UISkins.CLOUD_DOWNLOAD);

		MenuServerAction delimiter = new MenuServerAction();

		// Binding the delimiter to the cloud export visibility hides both separators around the
		// cloud items whenever cloud actions are hidden.
		delimiter.visibleProperty().bind(exportCloudAction.visibleProperty());

		// Menu order: format, separator, local export and import, delimiter, cloud export and
		// import, the same delimiter instance again, then clear all. The format item refreshes its
		// own forbidden text after the format scenario ends.
		kebabActions = Arrays.asList(tilesFormatAction = UIMapper.createKebabAction(V.L("Tiles.Format"), () ->{
			tilesFormatScenario.run();
			tilesFormatAction.setForbiddenText(tileModel.getSelectedFormat().getDescription());
		}, UISkins.TILES_FORMAT),
				new MenuServerAction(),
				UIMapper.createKebabAction(V.L("Export.Tiles.Caption"), exportTilesScenario::run, UISkins.FOLDER_UPLOAD),
				UIMapper.createKebabAction(V.L("Import.Tiles.Caption"), this::importTiles, UISkins.FOLDER_DOWNLOAD),
				delimiter,
				exportCloudAction,
				importCloudAction,
				delimiter,
				UIMapper.createKebabAction(V.L("TileEditor.ClearAllTiles"), this::clearAllTiles, UISkins.TRASH)
		);
	}

	private void clearAllTiles() {
		// Only the confirm button leads to the actual clearing; the cancel callback does nothing.
		dialogManager.showDialog(DialogsCommons.warnConfirmation(DialogImage.BAD,
				V.L("Common.Buttons.Clear"),
				V.L("TileEditor.ClearAllTiles.Caption"),
				V.L("TileEditor.ClearAllTiles.Description"),
				this::doClearAllTiles,
				() -> {
				}
		));
	}

	private void doClearAllTiles() {
		try {
			// The spinner is hidden on both the success and the `CashException` path. A failure
			// shows its message in an error dialog whose close callback does nothing.
			dialogManager.showSpinner(V.L("TileEditor.ClearAllTiles.Caption"));
			catalogService.clearTiles();
			dialogManager.hideSpinner();
		} catch (CashException e) {
			dialogManager.hideSpinner();
			dialogManager.showDialog(DialogsExport.getErrorDialog(V.L("TileEditor.ClearAllTiles.Error"),
					e.getMessage(),
					() -> {
					}
			));
		}
	}

	private void importCloud() {
		importCloudScenario.run();
		// Runs after the cloud import scenario returns; when a subgroup is on screen, its tiles
		// are redrawn from the model so the view reflects the imported data.
		if (tileModel.isSubMode()) {
			// Обновим состояние отображаемой подгруппы
			Integer groupId = tileModel.getGroupId();
			tilesManager.updateTilesGroup(groupId, tileModel.getTiles(groupId));
		}
	}

	private void importTiles() {
		importTilesScenario.run();
		// Shared by the menu item and the USB insert dialog; after import, the displayed subgroup
		// is redrawn in the same way as after a cloud import.
		if (tileModel.isSubMode()) {
			// Обновим состояние отображаемой подгруппы
			Integer groupId = tileModel.getGroupId();
			tilesManager.updateTilesGroup(groupId, tileModel.getTiles(groupId));
		}
	}

	@Override
	public void onActivateMode() {
		// Reads `tpe`, `hubServer` and `tileModel`, so it relies on the bean callbacks from `init`
		// having already fired.
		tpe.eventServiceMode();
		updateKebabActions();

		purchaseManager
				.setEmptyTitle(VikiLang.getString("Tiles.SetFastTiles"))
				.setEmptyDescription(VikiLang.getString("Tiles.SetProductsToTilesForFastAccess"))
				.setEmptyGuidance(VikiLang.getString("Tiles.Guidance"))
				.setEmptyImage("edit_tiles")
				.setOpenTare(false)
				.setDefer(false);
	}

	private void updateKebabActions() {
		// Активируем команды меню в зависимости от наличия регистрации на облаке
		boolean kabinetRegistered = hubServer.isActive();
		exportCloudAction.setVisible(kabinetRegistered);
		importCloudAction.setVisible(kabinetRegistered);

		tilesFormatAction.setForbiddenText(tileModel.getSelectedFormat().getDescription());
	}

	@Override
	public List<MenuServerAction> getKebabActions() {
		return kebabActions;
	}

	@Override
	public HeaderMenuTools getHeaderMenuButton() {
		return HeaderMenuTools.BACKWARD;
	}

	@Override
	public void showMode() {
		// Set here and reset only by `onFinishEvent` when it leaves the mode from the top level.
		tileModel.withoutSummarizeModeProperty().set(true);
		placeManager.show("edit_tiles");
	}

	@Override
	public void beforeIdle() {
		// Going idle acts like the back button: inside a subgroup it steps out one level,
		// otherwise it returns to sale mode.
		onFinishEvent();
	}

	private void editTile(final BaseTile<?> tile) {
		// An empty result (edit cancelled) changes nothing. On a result, the model gets the new
		// name, amount and price, the tile DTO gets amount and price, and only then is the tile
		// redrawn.
		editTile.runWith(tile).ifPresent(editResult -> {
			tileModel.updateTileShortName(tile, editResult.getTileName(), editResult.getTileAmount(), editResult.getTilePrice());

			tile.getTileData().setAmount(editResult.getTileAmount()).setPrice(editResult.getTilePrice());

			tilesManager.updateTile(tile);
		});
	}

	/**
	 * возвращает заголовок, в зависимости от выбранной группы
	 */
	@Override
	public String getHeaderTitle() {
		return tileModel.getHeaderTitle();
	}

	/**
	 * Нажатие на продуктовую плитку
	 */
	@Override
	public void productTilePressed(final ProductTile tile) {
		// The tile name is reloaded from the database first, so the editor starts from stored data
		// rather than the on-screen copy.
		editTile(tileModel.refreshTileNameFromDB(tile));
	}

	/**
	 * Нажатие на тайл-группы
	 *
	 * @param groupTile тайл группы
	 */
	@Override
	public void groupTilePressed(final GroupTile groupTile) {
		// `getGroup()` is the page the pressed tile sits on (kept for returning), while `groupId`
		// is the subgroup the tile opens; the subgroup tiles are drawn before the model state and
		// header are switched.
		subGroupId = groupTile.getGroup();
		Integer groupId = groupTile.getTileData().getGroupId();
		tilesManager.updateTilesGroup(groupId, tileModel.getTiles(groupId));

		tileModel.setSubMode(true);
		tileModel.setHeaderTitle(groupTile.getTileData().getName());
		tileModel.setGroupId(groupId);
		updateHead();

	}

	@Override
	public void onFinishEvent() {
		// Only one level is tracked. In sub mode the header title is cleared and the page saved in
		// `subGroupId` is redrawn; otherwise summarize mode is restored and sale mode is
		// activated.
		if (tileModel.isSubMode()) {
			tileModel.setSubMode(false);
			tileModel.setHeaderTitle(null);
			tilesManager.updateTilesGroup(subGroupId, tileModel.getTiles(subGroupId));
			updateHead();
		} else {
			tileModel.withoutSummarizeModeProperty().set(false);
			saleMode.activate();
		}
	}

	@Override
	public void clearTile(final Tile<?> tile) {
		// When the setting is on, the tile is cleared at once. Otherwise the confirmation's
		// checkbox listener stores the user's choice into the settings.
		if (cashSettings.isNotAskBeforeDeleteTile()) {
			clearFastTile(tile);
		} else {
			SimpleDialogEntity dialog = DialogsCommons.warnConfirmation(DialogImage.BAD,
					V.L("Common.Buttons.Delete"),
					V.L("TileEditor.DeleteTile.Caption"),
					V.L("TileEditor.DeleteTile.Description"),
					() -> clearFastTile(tile),
					() -> {
					}
			);

			dialog.getCheckBox().setServerListener(cashSettings::setNotAskBeforeDeleteTile);
			dialog.getInfo().setCheckBoxText(V.L("TileEditor.DeleteTile.NoMoreAsk"));
			dialogManager.showDialog(dialog);
		}
	}

	private void clearFastTile(Tile<?> tile) {
		// Builds a position key (group, row, column) for the model reset; for a group tile the key
		// also carries the group id the tile opens. The view tile is reset and redrawn after the
		// model.
		final CatalogTile catalogTile = new CatalogTile(tile.getGroup(), tile.getRow(), tile.getColumn());
		if (tile instanceof GroupTile) {
			GroupTile groupTile = (GroupTile) tile;
			catalogTile.setGroupId(groupTile.getTileData().getGroupId());
		}

		tileModel.resetTile(catalogTile);
		tile.reset();
		tilesManager.updateTile(tile);
	}

	@Override
	public void emptyTilePressed(Tile<?> emptyTile) {
		assignProductOnTile(emptyTile);
	}

	@Override
	public void onTileGroupChange(Integer groupId) {
		tilesManager.updateTilesGroup(groupId, tileModel.getTiles(groupId));
	}

	private void assignProductOnTile(final Tile<?> tile) {
		// Pages numbered below 5 let the user pick a tile type (product or group); pages 5 and
		// above go straight to product search. For example, an empty tile on page 2 opens the type
		// dialog, while one on page 7 opens search.
		if (tile.getGroup() < 5) {
			selectTileType.run().ifPresent(result -> {
				switch (result.getTileType()) {
					case PRODUCT:
						search.run().ifPresent(findProduct(tile));
						break;
					case GROUP:
						TileGroup tileGroup = new TileGroup();
						tileGroup.setName(result.getGroupName());
						// The new group takes its id from the model's next free id; the tile
						// reaches the model through `updateTileShortName`, with no amount or
						// price.
						tileGroup.setGroupId(tileModel.getNextGroupId());
						GroupTile newTile = new GroupTile(tile, tileGroup);

						tileModel.updateTileShortName(newTile, tileGroup.getName(), null, null);
						tilesManager.updateTile(newTile);
				}
			});
		} else {
			search.run().ifPresent(findProduct(tile));
		}
	}

	private Consumer<CatalogSearchResult> findProduct(final Tile<?> tile) {
		// Looks the product up by item code. If nothing is found, the not-found scenario runs
		// synchronously and the tile is left empty; otherwise the tile is filled.
		return searchResult -> {
			final String item = searchResult.getItem();
			final ProductTileEntity productTile = catalogService.searchTileProduct(item);
			if (productTile == null) {
				notFoundProductScenario.executeSynced(NotFoundProductParams.byItem(item));
			} else {
				updateTile(tile).accept(productTile);
			}
		};
	}

	private Consumer<ProductTileEntity> updateTile(Tile<?> tile) {
		return productTile -> {
			// The new product tile takes over the position of the given tile and copies every
			// field from the catalog entity, with the image content going into the base64 image
			// field.
			ProductTile newTile = new ProductTile(tile, new TileProduct()
					.setItem(productTile.getItem())
					.setRemoteId(productTile.getRemoteId())
					.setName(productTile.getName())
					.setPrice(productTile.getPrice())
					.setAmount(productTile.getAmount())
					.setUrl(productTile.getUrl())
					.setImageBase64(productTile.getImageContent()));

			tileModel.updateTileShortName(newTile, productTile.getName(), productTile.getAmount(), productTile.getPrice());
			tilesManager.updateTile(newTile);
		};
	}

	@Override
	public void tileGroupSelectedToEdit(final TileGroupServerAction action) {
		editTileGroupScenario.runWith(action);
	}

	@Override
	public void tileSubGroupSelectedToEdit(final HeaderToolServerAction action) {
		// Edits the subgroup that is currently open, as tracked by `tileModel.getGroupId()`, then
		// shows its possibly new name in the header.
		final CatalogTileGroup group = tileModel.getGroupById(tileModel.getGroupId());
		editTileSubGroupScenario.runWith(group);

		// Установим вновь задаваемое имя группы в качестве имени на главном экране
		tileModel.setHeaderTitle(group.getName());

		// Ищем в списке первую подходящую группу и обновляем через tilesManager
		tileModel.getTiles(subGroupId).stream()
				.filter(tile -> tile instanceof GroupTile && ((GroupTile) tile).getTileData().getGroupId() == group.getOrderNumber())
				.findFirst()
				.ifPresent(tilesManager::updateTile);

		updateHead();
	}

	@Override
	public void eventInsert(Path root) {
		// Only `*.json` files directly in the inserted storage root are considered. If there are
		// none, or listing fails with `IOException`, no dialog appears.
		try (DirectoryStream<Path> entries = Files.newDirectoryStream(root, "*.json")) {
			final Set<Path> files = StreamSupport.stream(entries.spliterator(), false).collect(Collectors.toSet());
			if (!files.isEmpty()) {
				dialogManager.showDialog(DialogsCommons.warnConfirmation(
						DialogImage.PRODUCTS_WARN,
						VikiLang.getString("Common.Buttons.Load"),
						VikiLang.getString("Import.Tiles.Confirmation"),
						files.size() == 1 ? V.L("Import.Tiles.Description", files.iterator().next().getFileName()) : null,
						this::importTiles,
						this.dialogManager::closeDialog
				));
			}
		} catch (IOException ignored) {
		}
	}
}
