package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import ru.vallera.viki.gwt.core.client.places.Places;
import ru.vallera.viki.gwt.core.client.tasks.ChangePlaceTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ChangePlaceEvent;

/**
 * The page: the header, the view of the current place, the on-screen keyboard and the modal
 * layer of dialogs. Place changes come from the server as {@link ChangePlaceEvent}s.
 */
public class Shell implements ChangePlaceEvent.Handler {

    private static final Logger log = Logger.getLogger("Shell");

    /**
     * The one event bus of the page: every event from the server is fired here.
     */
    public static final EventBus BUS = new SimpleEventBus();

    private final Map<String, PlaceView> views = new HashMap<>();
    private final FlowPanel content = new FlowPanel();
    private final HeaderView header = new HeaderView();
    private final DialogsView dialogs = new DialogsView();
    private PlaceView current;

    Shell() {
        content.setStyleName("viki-content");
        RootPanel root = RootPanel.get();
        root.add(header);
        root.add(content);
        root.add(new KeyboardView());
        root.add(dialogs);
        header.setVisible(false);
        LoaderView loader = new LoaderView();
        add(loader, Places.LOADER);
        add(new LoginView(), Places.LOGIN);
        add(new PurchaseView(), Places.SALE, Places.REFUND, Places.OPEN_TARE, Places.PACKAGING,
                Places.EDIT_TILES, Places.REFUND_BY_CHECK, Places.DEFER);
        add(new MessageView(""), Places.UNREGISTER);
        add(new PanicView(), Places.PANIC);
        add(new SettingsView(), Places.SETTINGS, Places.RECOVERY);
        add(new ShiftsView(), Places.SHIFTS);
        add(new SearchView(), Places.SEARCH);
        // ScreensaverView, UpgradeView and FirstStartWizardView cover the page on their places
        add(new MessageView(""), Places.SCREENSAVER, Places.UPGRADE_DOWNLOADER, Places.FIRST_START_WIZARD);
        add(new DocumentsView(), Places.ACCEPTANCE, Places.RESTS, Places.EDO, Places.EDO_DOCUMENT, Places.EDO_CONTACT);
        BUS.addHandler(ChangePlaceEvent.TYPE, this);
        show(loader, Places.LOADER);
    }

    private void add(PlaceView view, String... places) {
        for (String place : places) {
            views.put(place, view);
        }
    }

    void onRegistered() {
        // the server shows everything anew to a page that registers
        dialogs.closeAll();
        header.onRegistered();
    }

    @Override
    public void onChangePlace(ChangePlaceTask task) {
        changePlace(task.getPlace());
        if (task.getTask() != null) {
            GwtEvent<?> event = task.getTask().createGwtEvent();
            if (event != null) {
                BUS.fireEvent(event);
            }
        }
    }

    void changePlace(String place) {
        PlaceView view = views.get(place);
        if (view == null) {
            log.warning("No view for place " + place);
            view = new MessageView("");
            views.put(place, view);
        }
        show(view, place);
    }

    private void show(PlaceView view, String place) {
        if (view != current) {
            content.clear();
            content.add(view);
            current = view;
        }
        content.getElement().setAttribute("data-place", place);
        header.onPlace(place, view instanceof PurchaseView);
        view.onShow(place);
    }

    void closeModal() {
        dialogs.closeAll();
    }

    /**
     * A plain view that shows one line.
     */
    static class MessageView extends Widget implements PlaceView {
        MessageView(String text) {
            setElement(com.google.gwt.dom.client.Document.get().createDivElement());
            setStyleName("viki-message");
            getElement().setInnerText(text);
        }
    }
}
