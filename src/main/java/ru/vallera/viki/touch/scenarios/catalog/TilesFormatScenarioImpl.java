/*
 * Lets the user pick a tile size format from a select box and applies it to the catalog tiles on
 * screen. init registers a callback that sets tileModel from the catalog service, and
 * executeSynced and select both read tileModel, so they depend on that callback having run.
 * Confirming a choice goes to select, which stores the format, redraws the tiles and completes the
 * scenario. Cancelling completes it with a void result.
 */
package ru.vallera.viki.touch.scenarios.catalog;

import java.util.stream.Collectors;
import java.util.stream.Stream;

import ru.vallera.pos.start.TilesSizeType;
import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.scenarios.catalog.TilesFormatScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.entities.dialog.selectbox.SelectBoxEntity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.settings.RadioSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.TilesManager;
import ru.vallera.viki.lang.V;

public class TilesFormatScenarioImpl implements TilesFormatScenario {

    private CatalogTileModel tileModel;
    @UI
    private DialogManager dialogManager;
    @UI
    private TilesManager tilesManager;

    @Override
    public void init() {
        // tileModel is assigned only inside this callback, so it stays unset until the catalog
        // service bean is delivered.
        VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, vikiCatalog -> tileModel = vikiCatalog.getCatalogTileModel());
    }

    @Override
    public void executeSynced() {
        // Each TilesSizeType value becomes one radio item whose id is the value itself, and only
        // the item equal to the model's current format starts checked.
        dialogManager.showSelectBox(new SelectBoxEntity<>(Stream.of(TilesSizeType.values())
                .map(value -> new RadioSettingsItem(value.getDescription(), value, value == tileModel.getSelectedFormat()))
                .collect(Collectors.toList()), V.L("Tiles.Format.Select"), V.L("Common.Buttons.Select"))
                .setCloseAction(new DialogServerAction(new DialogActionInfo(V.L("Common.Buttons.Cancel")), (Runnable) this::completeScenarioVoidResult))
                .setConfirmConsumer(this::select)
        );
    }

    private void select(RadioSettingsItem<TilesSizeType> item) {
        // The format is stored first so that the tiles, group size and size data read on the next
        // line are taken after the change.
        tileModel.setSelectedFormat(item.getId());
        tilesManager.updateTiles(tileModel.getInitTiles(), tileModel.getTilesPerGroup(), tileModel.getTileSizeData());

        // In sub mode the open group, identified by the model's group id, is redrawn as well.
        if (tileModel.isSubMode()) {
            Integer groupId = tileModel.getGroupId();

            tilesManager.updateTilesGroup(groupId, tileModel.getTiles(groupId));
        }

        completeScenario();
    }
}
