package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.ui.MaterialButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.viki.gwt.core.client.dto.GroupTile;
import ru.vallera.viki.gwt.core.client.dto.Position;
import ru.vallera.viki.gwt.core.client.dto.PositionDeleteTask;
import ru.vallera.viki.gwt.core.client.dto.PositionInsertTask;
import ru.vallera.viki.gwt.core.client.dto.PurchaseInitInfo;
import ru.vallera.viki.gwt.core.client.dto.PurchaseTotals;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.dto.TileData;
import ru.vallera.viki.gwt.core.client.dto.TilesGroupInfo;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.properties.SummarizeNumpadClientBus;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.purchase.PurchaseAddCustomerAction;
import ru.vallera.viki.gwt.core.client.purchase.PurchaseSubtotalAction;
import ru.vallera.viki.gwt.core.client.tasks.PurchaseInitTask;
import ru.vallera.viki.gwt.core.client.tasks.SummarizeTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTileTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesGroupTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateTilesTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.CompletePurchaseEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.PositionDeleteEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.PositionInsertEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.UpdateTileEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.UpdateTilesEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.UpdateTilesGroupEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.proxyevents.PurchaseInitEvent;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * The purchase screens (sale, refund, refund by check, defer, open tare, packaging, tile editing):
 * the positions, the totals and the buttons of {@code PurchaseService}, the tiles of
 * {@code TilesService} and the quantity entry (summarize).
 */
class PurchaseView extends Composite implements PlaceView, PurchaseInitEvent.Handler, PositionInsertEvent.Handler,
        PositionDeleteEvent.Handler, CompletePurchaseEvent.Handler, UpdateTilesEvent.Handler,
        UpdateTileEvent.Handler, UpdateTilesGroupEvent.Handler {

    private static final int LONG_PRESS = 800;
    private static final int ROOT_GROUP = 0;

    private final FlowPanel head = Ui.panel("viki-purchase-head");
    private final FlowPanel positions = Ui.panel("viki-positions");
    private final FlowPanel totals = Ui.panel("viki-totals");
    private final FlowPanel actions = Ui.panel("viki-purchase-actions");
    private final FlowPanel tiles = Ui.panel("viki-tiles");
    private final FlowPanel summarize = Ui.panel("viki-summarize");
    private final Map<Long, Widget> rows = new HashMap<>();
    private Map<Integer, List<Tile<?>>> tileGroups = new HashMap<>();
    private int group = ROOT_GROUP;
    private Timer longPress;
    private boolean longPressed;

    PurchaseView() {
        FlowPanel left = Ui.panel("viki-purchase-left", head, positions, totals, actions);
        FlowPanel right = Ui.panel("viki-purchase-right", tiles, summarize);
        initWidget(Ui.panel("viki-purchase", left, right));
        tiles.addDomHandler(e -> Server.Purchase.I.setSummarizeShown(false), ClickEvent.getType());
        summarize.addDomHandler(e -> Server.Purchase.I.setSummarizeShown(true), ClickEvent.getType());
        Shell.BUS.addHandler(PurchaseInitEvent.TYPE, this);
        Shell.BUS.addHandler(PositionInsertEvent.TYPE, this);
        Shell.BUS.addHandler(PositionDeleteEvent.TYPE, this);
        Shell.BUS.addHandler(CompletePurchaseEvent.TYPE, this);
        Shell.BUS.addHandler(UpdateTilesEvent.TYPE, this);
        Shell.BUS.addHandler(UpdateTileEvent.TYPE, this);
        Shell.BUS.addHandler(UpdateTilesGroupEvent.TYPE, this);
    }

    @Override
    public void onShow(String place) {
        getElement().setAttribute("data-place", place);
        // the loader's tiles are asked for once: later changes (tile editing, its format, clearing, an import) are pushed
        if (tileGroups.isEmpty()) {
            Server.Tiles.I.getTiles(this::updateTiles);
        }
        Server.Purchase.I.getSummarizeTask(this::bindSummarize);
    }

    @Override
    public void onPurchaseInit(PurchaseInitTask task) {
        PurchaseInitInfo info = task.getInfo();
        head.clear();
        head.add(Ui.label("viki-purchase-title", task.getTitle(), ""));
        head.add(Ui.label("viki-purchase-description", task.getDescription(), ""));
        head.add(Ui.label("viki-purchase-guidance", task.getGuidance(), ""));
        head.add(Ui.label("viki-purchase-legal", task.getLegalEntity(), info == null ? "" : info.getLegalEntity()));
        head.add(Ui.label("viki-purchase-requisite", task.getAdditionalRequisite(), ""));
        head.add(Ui.label("viki-purchase-agent", task.getPaymentAgentEntity(), ""));
        head.add(Ui.label("viki-purchase-defer", task.getDeferDescription(), ""));
        positions.clear();
        rows.clear();
        if (info != null) {
            for (Position position : info.getPositions()) {
                insert(position, true);
            }
        }
        totals.clear();
        if (info != null && info.getTotals() != null) {
            showTotals(info.getTotals());
        }
        subtotal(task.getSubtotalAction(), "viki-subtotal");
        subtotal(task.getDiscountSumAction(), "viki-discount");
        subtotal(task.getWithoutDiscountSumAction(), "viki-without-discount");
        subtotal(task.getApplyPrePaymentAction(), "viki-prepayment");
        subtotal(task.getSettlementTypeAction(), "viki-settlement");
        subtotal(task.getTotalAction(), "viki-total");

        actions.clear();
        actionButton(task.getClearCaption(), task.getClearButtonVisible(), "viki-clear", Server.Purchase.I::clearPurchase);
        actionButton(task.getDeferButtonCaption(), task.getDefer(), "viki-defer", Server.Purchase.I::defer);
        customer(task.getCustomerAction(), "viki-customer", Server.Purchase.I::addCustomer);
        customer(task.getActivateCardAction(), "viki-activate-card", Server.Purchase.I::activateCard);
        if (task.getCalculateDiscountsAction() != null) {
            actions.add(SettingsRows.row(task.getCalculateDiscountsAction(), task.getEntityId()));
        }
        actionButton(task.getPayButtonCaption(), null, "viki-pay", Server.Purchase.I::subTotal);
        actions.add(Ui.label("viki-payment-type", task.getPaymentTypeCaption(), ""));
    }

    private void showTotals(PurchaseTotals t) {
        totals.add(Ui.label("viki-totals-sum", Ui.money(t.getTotal())));
    }

    private void subtotal(PurchaseSubtotalAction action, String style) {
        if (action == null) {
            return;
        }
        Label sum = Ui.label("viki-totals-value", "");
        PropertyRegistrator.registerProperty(action.getSum(), v -> sum.setText(Ui.money(v)));
        FlowPanel line = Ui.panel("viki-totals-line " + style, Ui.label("viki-totals-caption", action.getCaption(), ""), sum);
        Ui.visible(line, action.getVisible());
        totals.add(line);
    }

    private void actionButton(VikiClientProperty<String> caption, VikiClientProperty<Boolean> visible, String style,
                              Runnable send) {
        if (caption == null) {
            return;
        }
        MaterialButton button = Ui.button("", send);
        button.addStyleName(style);
        PropertyRegistrator.registerTextProperty(button, caption);
        Ui.visible(button, visible);
        actions.add(button);
    }

    private void customer(PurchaseAddCustomerAction action, String style, Runnable send) {
        if (action == null) {
            return;
        }
        MaterialButton button = Ui.button("", send);
        button.addStyleName(style);
        if (action.getCaption() != null) {
            PropertyRegistrator.registerTextProperty(button, action.getCaption());
        }
        Ui.visible(button, action.getVisible());
        if (action.getFilled() != null) {
            PropertyRegistrator.registerStyleSwitchProperty(button, action.getFilled(), "viki-filled");
        }
        actions.add(button);
        actions.add(Ui.label("viki-customer-discount", action.getDiscount(), ""));
    }

    @Override
    public void onPositionInsert(PositionInsertTask task) {
        insert(task.getPosition(), task.isMoveToEnd());
    }

    private void insert(Position position, boolean toEnd) {
        FlowPanel row = Ui.panel("viki-position");
        row.getElement().setAttribute("data-id", String.valueOf(position.getId()));
        if (position.isAlert()) {
            row.addStyleName("viki-alert");
        }
        row.add(Ui.label("viki-position-number", position.getNumber() == null ? "" : String.valueOf(position.getNumber())));
        row.add(Ui.label("viki-position-name", position.getName()));
        row.add(Ui.label("viki-position-count", position.getCount()));
        row.add(Ui.label("viki-position-price", position.hasPrice() ? Ui.money(position.getPrice()) : ""));
        if (position.getDiscountName() != null) {
            row.add(Ui.label("viki-position-discount", position.getDiscountName()));
        }
        if (position.getAdvertise() != null) {
            row.add(Ui.label("viki-position-advertise", position.getAdvertise()));
        }
        if (position.getDescription() != null) {
            row.add(Ui.label("viki-position-description", position.getDescription()));
        }
        long id = position.getId();
        row.addDomHandler(e -> Server.Purchase.I.selectPosition(id), ClickEvent.getType());
        Widget old = rows.put(id, row);
        if (old != null && !toEnd) {
            int index = positions.getWidgetIndex(old);
            positions.remove(index);
            positions.insert(row, index);
        } else {
            if (old != null) {
                old.removeFromParent();
            }
            positions.add(row);
        }
        row.getElement().scrollIntoView();
    }

    @Override
    public void onPositionDelete(PositionDeleteTask task) {
        Widget row = rows.remove(task.getId());
        if (row != null) {
            row.removeFromParent();
        }
    }

    @Override
    public void onCompletePurchase() {
        positions.clear();
        rows.clear();
    }

    private void bindSummarize(SummarizeTask task) {
        summarize.clear();
        summarize.add(Ui.label("viki-summarize-caption", task.getCaption(), ""));
        summarize.add(Ui.label("viki-summarize-amount", task.getAmount(), ""));
        Label taxMode = Ui.label("viki-summarize-tax-mode", task.getSelectedTaxModeCaption(), "");
        Ui.visible(taxMode, task.isSelectedTaxModeVisible());
        summarize.add(taxMode);
        summarize.add(new Numpad(task.getEntityId(), ",", SummarizeNumpadClientBus.getInstance()));
        FlowPanel buttons = Ui.panel("viki-dialog-buttons");
        if (task.getMultiplyAction() != null) {
            buttons.add(Ui.button(task.getMultiplyAction(), task.getEntityId()));
        }
        if (task.getToCheckAction() != null) {
            buttons.add(Ui.button(task.getToCheckAction(), task.getEntityId()));
        }
        summarize.add(buttons);
    }

    @Override
    public void updateTiles(UpdateTilesTask task) {
        if (task.getInfo() != null && task.getInfo().getTileList() != null) {
            tileGroups = task.getInfo().getTileList();
        }
        if (!tileGroups.containsKey(group)) {
            group = ROOT_GROUP;
        }
        showTiles();
    }

    @Override
    public void updateTilesGroup(UpdateTilesGroupTask task) {
        TilesGroupInfo info = task.getInfo();
        tileGroups.put(info.getGroupId(), info.getTiles());
        // the server pushes a group to show it: a tab's, a group tile's, the one gone back to
        group = info.getGroupId();
        showTiles();
    }

    @Override
    public void updateTile(UpdateTileTask task) {
        Tile<?> tile = task.getInfo().getTile();
        List<Tile<?>> list = tileGroups.get(tile.getGroup());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIndex() == tile.getIndex()) {
                    list.set(i, tile);
                }
            }
        }
        if (tile.getGroup() == group) {
            showTiles();
        }
    }

    private void showTiles() {
        tiles.clear();
        List<Tile<?>> list = tileGroups.get(group);
        if (list == null) {
            return;
        }
        for (Tile<?> tile : list) {
            tiles.add(tile(tile));
        }
    }

    private Widget tile(Tile<?> tile) {
        FlowPanel w = Ui.panel("viki-tile");
        TileData data = tile.getTileData();
        if (tile.isEmpty() || data == null) {
            w.addStyleName("viki-tile-empty");
        } else {
            if (tile instanceof GroupTile) {
                w.addStyleName("viki-tile-group");
            }
            w.add(Ui.label("viki-tile-name", data.getName()));
            if (data.getPrice() != null) {
                w.add(Ui.label("viki-tile-price", Ui.money(data.getPrice())));
            }
        }
        w.addDomHandler(e -> {
            longPressed = false;
            longPress = new Timer() {
                @Override
                public void run() {
                    longPressed = true;
                    Server.Tiles.I.longPress();
                }
            };
            longPress.schedule(LONG_PRESS);
        }, MouseDownEvent.getType());
        w.addDomHandler(e -> {
            if (longPress != null) {
                longPress.cancel();
            }
        }, MouseUpEvent.getType());
        w.addDomHandler(e -> {
            EventTarget to = e.getRelatedTarget();
            if (longPress != null && (to == null || !Element.is(to) || !w.getElement().isOrHasChild(Element.as(to)))) {
                longPress.cancel();
            }
        }, MouseOutEvent.getType());
        w.addDomHandler(e -> {
            if (longPressed) {
                return;
            }
            Server.Tiles.I.tileClickEvent(tile);
            if (tile instanceof GroupTile && !tile.isEmpty()) {
                Integer groupId = ((GroupTile) tile).getTileData().getGroupId();
                if (groupId != null && tileGroups.containsKey(groupId)) {
                    group = groupId;
                    showTiles();
                }
            }
        }, ClickEvent.getType());
        return w;
    }
}
