package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.ui.MaterialButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.header.HeaderToolInfo;
import ru.vallera.viki.gwt.core.client.dto.header.MenuInfo;
import ru.vallera.viki.gwt.core.client.header.HeaderToolAction;
import ru.vallera.viki.gwt.core.client.menu.MenuAction;
import ru.vallera.viki.gwt.core.client.places.Places;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.tasks.BaseMenuTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.AddStatusIconEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.HideAllEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.KebabMenuEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.MainMenuEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.RemoveStatusIconEvent;
import ru.vallera.viki.gwt.core.client.tasks.header.AddStatusIconTask;
import ru.vallera.viki.gwt.core.client.tasks.header.HeaderTask;
import ru.vallera.viki.gwt.core.client.tasks.header.HideAllTask;
import ru.vallera.viki.gwt.core.client.tasks.header.KebabMenuTask;
import ru.vallera.viki.gwt.core.client.tasks.header.MainMenuTask;
import ru.vallera.viki.gwt.core.client.tasks.header.RemoveStatusIconTask;
import ru.vallera.viki.gwt.core.client.tasks.header.StatusTask;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * The header: the main menu button and the other tools of {@code HeaderService}, the title, the
 * tabs, the status line and icons of {@code StatusService}; the main and kebab menus drop down
 * from it.
 */
class HeaderView extends Composite implements MainMenuEvent.Handler, KebabMenuEvent.Handler,
        AddStatusIconEvent.Handler, RemoveStatusIconEvent.Handler, HideAllEvent.Handler {

    private final FlowPanel tools = Ui.panel("viki-header-tools");
    private final FlowPanel tabs = Ui.panel("viki-header-tabs");
    private final Label title = Ui.label("viki-header-title", "");
    private final FlowPanel icons = Ui.panel("viki-status-icons");
    private final FlowPanel status = Ui.panel("viki-status");
    private final FlowPanel menu = Ui.panel("viki-menu");
    private final FlowPanel kebab = Ui.panel("viki-kebab");
    private final Map<String, Widget> iconWidgets = new HashMap<>();
    private final List<Integer> iconOrders = new ArrayList<>();
    private KebabMenuTask kebabTask;
    private HeaderToolAction titleEditing;
    private int headerEntityId;
    private boolean editingTiles;

    HeaderView() {
        FlowPanel bar = Ui.panel("viki-header", tools, title, tabs, icons, status);
        initWidget(Ui.panel("viki-header-box", bar, menu, kebab));
        menu.setVisible(false);
        kebab.setVisible(false);
        Shell.BUS.addHandler(MainMenuEvent.TYPE, this);
        Shell.BUS.addHandler(KebabMenuEvent.TYPE, this);
        Shell.BUS.addHandler(AddStatusIconEvent.TYPE, this);
        Shell.BUS.addHandler(RemoveStatusIconEvent.TYPE, this);
        Shell.BUS.addHandler(HideAllEvent.TYPE, this);
        // the title of the tile group open for editing is renamed by touching it
        title.addClickHandler(e -> {
            if (editingTiles && titleEditing != null) {
                PropertyRegistrator.fireEvent(headerEntityId, titleEditing);
            }
        });
    }

    private boolean headerAsked;

    void onRegistered() {
        // the server sets titles only once the header is there
        Server.Header.I.widgetIsReady();
        headerAsked = false;
        Server.Status.I.getStatusTask(this::bindStatus);
    }

    /**
     * @param tiles the place shows the tiles, whose groups the tabs stand for
     */
    void onPlace(String place, boolean tiles) {
        // the server makes the header only past the loader and the first-start wizard, and a request for it waits
        // on the server's UI thread until then
        if (!headerAsked && !Places.LOADER.equals(place) && !Places.FIRST_START_WIZARD.equals(place)) {
            headerAsked = true;
            Server.Header.I.getHeaderTask(this::bindHeader);
        }
        setVisible(!Places.LOADER.equals(place) && !Places.LOGIN.equals(place) && !Places.SCREENSAVER.equals(place)
                && !Places.UNREGISTER.equals(place) && !Places.PANIC.equals(place)
                && !Places.UPGRADE_DOWNLOADER.equals(place) && !Places.FIRST_START_WIZARD.equals(place));
        tabs.setVisible(tiles);
        editingTiles = Places.EDIT_TILES.equals(place);
    }

    private void bindHeader(HeaderTask task) {
        tools.clear();
        tabs.clear();
        int entityId = task.getEntityId();
        if (task.getMenuActions() != null) {
            for (HeaderToolAction action : task.getMenuActions()) {
                tools.add(tool(action, entityId));
            }
        }
        if (task.getTools() != null) {
            for (HeaderToolAction action : task.getTools()) {
                tools.add(tool(action, entityId));
            }
        }
        if (task.getTabs() != null) {
            for (HeaderToolAction action : task.getTabs()) {
                // the first tab is the summarize one, with no tiles of its own; the base groups 0-4 follow it. The
                // group is asked for on the press, ahead of the tab's own action (in tile editing, its renaming,
                // while which the mode takes no group change)
                int group = Math.max(tabs.getWidgetCount() - 1, 0);
                Widget tab = tool(action, entityId);
                tab.addDomHandler(e -> Server.Header.I.groupSelected(group), MouseDownEvent.getType());
                tabs.add(tab);
            }
        }
        titleEditing = task.getHeaderEditingAction();
        headerEntityId = entityId;
        PropertyRegistrator.registerTextProperty(title, task.getDescription());
    }

    private Widget tool(HeaderToolAction action, int entityId) {
        HeaderToolInfo info = action.getInfo();
        String caption = info == null ? null : info.getCaption();
        ExtendedIconType icon = info == null ? null : info.getIcon();
        String plain = caption != null ? caption : iconName(icon);
        MaterialButton button = Ui.button(plain, action, entityId);
        button.addStyleName("viki-tool");
        if (icon != null) {
            button.getElement().setAttribute("data-icon", icon.getCssClass());
        }
        if (action.getCaption() != null) {
            PropertyRegistrator.registerProperty(action.getCaption(),
                    v -> button.setText(v == null || v.isEmpty() ? plain : v));
        }
        // the server enables the tools of the current place; the others are not offered there
        if (action.getEnabled() != null) {
            PropertyRegistrator.registerProperty(action.getEnabled(), v -> {
                button.setEnabled(v == null || v);
                button.setVisible(v == null || v);
            });
        }
        if (action.getEditing() != null) {
            PropertyRegistrator.registerStyleSwitchProperty(button, action.getEditing(), "viki-selected");
        }
        if (icon == ExtendedIconType.DOTS_VERTICAL) {
            // the kebab menu that the server keeps up to date drops down here
            button.addClickHandler(e -> showKebab());
        }
        return button;
    }

    /**
     * Where the page has no icon font, an icon shows as its name.
     */
    private static String iconName(ExtendedIconType icon) {
        return icon == null ? "" : icon.getCssClass().replace("mdi-", "");
    }

    private void bindStatus(StatusTask task) {
        status.clear();
        status.add(Ui.label("viki-status-user", task.getUserName(), ""));
        status.add(Ui.label("viki-status-info", task.getInfoText(), ""));
        status.add(Ui.label("viki-status-alert", task.getAlertText(), ""));
        status.add(Ui.label("viki-status-time", task.getTimeText(), ""));
    }

    @Override
    public void onShowMenu(MainMenuTask task) {
        kebab.setVisible(false);
        fill(menu, task, true);
        menu.insert(Ui.label("viki-menu-user", task.getUserName(), ""), 0);
    }

    @Override
    public void onUpdateKebabMenu(KebabMenuTask task) {
        kebabTask = task;
        // its items are made at once, shown or not: the states that the server changes later reach
        // only the properties of items that exist (a change for an entity without them is dropped)
        boolean shown = kebab.isVisible();
        showKebab();
        kebab.setVisible(shown);
    }

    private void showKebab() {
        if (kebabTask != null) {
            fill(kebab, kebabTask, false);
        }
    }

    private void fill(FlowPanel panel, BaseMenuTask<?> task, boolean main) {
        panel.clear();
        for (MenuAction action : task.getActions()) {
            MenuInfo info = action.getInfo();
            FlowPanel item = Ui.panel("viki-menu-item");
            if (action.getIconSkin() != null) {
                PropertyRegistrator.registerProperty(action.getIconSkin(), skin -> setIcon(item, skin));
            } else if (info != null && info.getIconSkin() != null) {
                setIcon(item, info.getIconSkin());
            }
            item.add(Ui.label("viki-menu-name", action.getName(), info == null ? "" : info.getName()));
            item.add(Ui.label("viki-menu-forbidden", action.getForbiddenText(), ""));
            if (info != null && !info.isVisible() && action.getVisible() == null) {
                item.setVisible(false);
            }
            Ui.visible(item, action.getVisible());
            if (action.getSelected() != null) {
                PropertyRegistrator.registerStyleSwitchProperty(item, action.getSelected(), "viki-selected");
            }
            if (action.getEnabled() != null) {
                PropertyRegistrator.registerProperty(action.getEnabled(), v -> item.setStyleName("viki-disabled", v != null && !v));
            }
            item.addDomHandler(e -> {
                e.stopPropagation();
                if (!item.getStyleName().contains("viki-disabled")) {
                    panel.setVisible(false);
                    if (main) {
                        // the main menu's scenario ends when the menu is hidden; the chosen item
                        // runs after it
                        Server.Menu.I.hide();
                    }
                    PropertyRegistrator.fireEvent(task.getEntityId(), action);
                }
            }, ClickEvent.getType());
            panel.add(item);
        }
        Widget close = Ui.button("×", () -> {
            panel.setVisible(false);
            if (main) {
                Server.Menu.I.hide();
            }
        });
        close.addStyleName("viki-menu-close");
        panel.insert(close, 0);
        panel.setVisible(true);
    }

    private static void setIcon(FlowPanel item, IconSkin skin) {
        if (item.getWidgetCount() > 0 && item.getWidget(0).getStyleName().contains("viki-icon")) {
            item.remove(0);
        }
        if (skin != null) {
            item.insert(skin.asWidget(), 0);
        }
    }

    @Override
    public void onHideAll(HideAllTask task) {
        menu.setVisible(false);
        kebab.setVisible(false);
    }

    @Override
    public void onAddIcon(AddStatusIconTask task) {
        IconSkin skin = task.getIcon();
        if (skin == null || iconWidgets.containsKey(skin.getName())) {
            return;
        }
        Widget w = skin.asWidget();
        w.setTitle(skin.getName());
        w.getElement().setAttribute("data-icon", skin.getName() == null ? "" : skin.getName());
        int index = 0;
        while (index < iconOrders.size() && iconOrders.get(index) <= task.getOrder()) {
            index++;
        }
        iconOrders.add(index, task.getOrder());
        icons.insert(w, index);
        iconWidgets.put(skin.getName(), w);
    }

    @Override
    public void onRemoveIcon(RemoveStatusIconTask task) {
        Widget w = task.getIcon() == null ? null : iconWidgets.remove(task.getIcon().getName());
        if (w != null) {
            int index = icons.getWidgetIndex(w);
            icons.remove(index);
            iconOrders.remove(index);
        }
    }
}
