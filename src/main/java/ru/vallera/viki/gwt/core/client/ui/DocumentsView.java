package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.ui.MaterialToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.EdoContactInfo;
import ru.vallera.viki.gwt.core.client.dto.EdoDocumentsInfo;
import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentGroup;
import ru.vallera.viki.gwt.core.client.dto.EgaisDocumentInfo;
import ru.vallera.viki.gwt.core.client.places.Places;
import ru.vallera.viki.gwt.core.client.places.acceptance.EgaisDocumentAction;
import ru.vallera.viki.gwt.core.client.places.acceptance.EgaisDocumentPositionAction;
import ru.vallera.viki.gwt.core.client.places.edo.EdoDocumentAction;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.tasks.EdoContactTask;
import ru.vallera.viki.gwt.core.client.tasks.EdoContactsTask;
import ru.vallera.viki.gwt.core.client.tasks.EdoDocumentsTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisAddPositionTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDeletePositionTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentUpdateTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisDocumentsTask;
import ru.vallera.viki.gwt.core.client.tasks.EgaisScrollPositionTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowWaybillHintTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EdoContactsEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EdoDocumentsEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EgaisAddPositionEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EgaisDeletePositionEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.EgaisScrollPositionEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowDocumentEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowEdoContactEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowWaybillHintEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.WaybillItemsEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.WaybillUpdateEvent;

/**
 * Documents of {@code AcceptanceService} and {@code EdoService}: the EGAIS documents in groups,
 * one document with its positions, the EDO documents page by page, the EDO contacts and one
 * contact. Each row sends its handler action; the footer buttons their dialog actions. The list of
 * EGAIS documents, rests acts or EDO contacts stays on the left while the server shows the chosen
 * one on the right and marks its row selected.
 */
class DocumentsView extends Composite implements PlaceView, WaybillItemsEvent.Handler, ShowDocumentEvent.Handler,
        WaybillUpdateEvent.Handler, ShowWaybillHintEvent.Handler, EgaisScrollPositionEvent.Handler,
        EgaisDeletePositionEvent.Handler, EgaisAddPositionEvent.Handler, EdoContactsEvent.Handler,
        ShowEdoContactEvent.Handler, EdoDocumentsEvent.Handler {

    private final FlowPanel list = Ui.panel("viki-documents-list");
    private final FlowPanel page = Ui.panel("viki-documents");
    private final FlowPanel footer = Ui.panel("viki-dialog-buttons");
    private String place;
    private final Map<String, Widget> positions = new HashMap<>();
    private FlowPanel positionList;
    private Label emptyHint;
    private int documentEntityId;

    DocumentsView() {
        initWidget(Ui.panel("viki-documents-box", list, Ui.panel("viki-documents-detail", page, footer)));
        Shell.BUS.addHandler(WaybillItemsEvent.TYPE, this);
        Shell.BUS.addHandler(ShowDocumentEvent.TYPE, this);
        Shell.BUS.addHandler(WaybillUpdateEvent.TYPE, this);
        Shell.BUS.addHandler(ShowWaybillHintEvent.TYPE, this);
        Shell.BUS.addHandler(EgaisScrollPositionEvent.TYPE, this);
        Shell.BUS.addHandler(EgaisDeletePositionEvent.TYPE, this);
        Shell.BUS.addHandler(EgaisAddPositionEvent.TYPE, this);
        Shell.BUS.addHandler(EdoContactsEvent.TYPE, this);
        Shell.BUS.addHandler(ShowEdoContactEvent.TYPE, this);
        Shell.BUS.addHandler(EdoDocumentsEvent.TYPE, this);
    }

    @Override
    public void onShow(String place) {
        // another mode sends its own list and document; the EDO documents and one EDO document
        // take the whole page
        if (!place.equals(this.place)) {
            list.clear();
            clear("viki-documents");
        }
        this.place = place;
        list.setVisible(!Places.EDO.equals(place) && !Places.EDO_DOCUMENT.equals(place));
    }

    private void clear(String style) {
        page.clear();
        footer.clear();
        positions.clear();
        positionList = null;
        emptyHint = null;
        page.setStyleName("viki-documents");
        page.addStyleName(style);
        // a document of the list is shown afresh: its rows can be chosen again
        list.removeStyleName("viki-disabled");
    }

    private static void onClick(Widget w, BaseAction<?> handler, int entityId) {
        if (handler != null) {
            w.addDomHandler(e -> PropertyRegistrator.fireEvent(entityId, handler), ClickEvent.getType());
        }
    }

    private void footer(List<DialogAction> actions, int entityId) {
        footer.clear();
        if (actions != null) {
            for (DialogAction action : actions) {
                footer.add(Ui.button(action, entityId));
            }
        }
    }

    @Override
    public void onUpdateDocuments(EgaisDocumentsTask task) {
        // the server shows the chosen document again after a new list
        clear("viki-egais-documents");
        groups(task.getGroups(), task.getEntityId());
    }

    @Override
    public void onEdoContacts(EdoContactsTask task) {
        clear("viki-edo-contacts");
        groups(task.getGroups(), task.getEntityId());
    }

    private void groups(List<EgaisDocumentGroup> groups, int entityId) {
        list.clear();
        for (EgaisDocumentGroup group : groups) {
            FlowPanel panel = Ui.panel("viki-document-group", Ui.label("viki-document-group-name", group.getName()));
            if (group.isFailed()) {
                panel.addStyleName("viki-alert");
            }
            if (group.getActions() != null) {
                for (EgaisDocumentAction action : group.getActions()) {
                    FlowPanel row = Ui.panel("viki-list-item", Ui.label("viki-list-title", action.getTitle()),
                            Ui.label("viki-list-description", action.getDescription()));
                    if (action.isFailed()) {
                        row.addStyleName("viki-alert");
                    }
                    Ui.visible(row, action.getVisible());
                    if (action.getSelected() != null) {
                        PropertyRegistrator.registerStyleSwitchProperty(row, action.getSelected(), "viki-selected");
                    }
                    onClick(row, action.getHandler(), entityId);
                    panel.add(row);
                }
            }
            list.add(panel);
        }
    }

    @Override
    public void onShowDocument(EgaisDocumentTask task) {
        EgaisDocumentInfo info = task.getInfo();
        clear("viki-document");
        documentEntityId = task.getEntityId();
        if (info != null) {
            if (info.getStyle() != null) {
                page.addStyleName(info.getStyle());
            }
            page.add(Ui.label("viki-document-title", info.getTitle()));
            if (info.getTicket() != null) {
                Label ticket = Ui.label("viki-document-ticket", info.getTicket().getText());
                if (info.getTicket().isAlert()) {
                    ticket.addStyleName("viki-alert");
                }
                page.add(ticket);
            }
        }
        FlowPanel cards = Ui.panel("viki-document-cards");
        DialogsView.cards(cards, task.getCardReflexList(), task.getEntityId());
        page.add(cards);
        positionList = Ui.panel("viki-document-positions");
        if (task.getEgaisDocumentPositionActions() != null) {
            for (EgaisDocumentPositionAction position : task.getEgaisDocumentPositionActions()) {
                positionList.add(position(position));
            }
        }
        if (info != null && positionList.getWidgetCount() == 0) {
            emptyHint = Ui.label("viki-document-empty", info.getEmptyHint());
            positionList.add(emptyHint);
        }
        page.add(positionList);
        footer(task.getFooterActions(), task.getEntityId());
        if (task.getSaveTicketsAction() != null) {
            footer.add(Ui.button(task.getSaveTicketsAction(), task.getEntityId()));
        }
    }

    private Widget position(EgaisDocumentPositionAction position) {
        FlowPanel row = Ui.panel("viki-document-position");
        row.add(Ui.label("viki-document-number", position.getNumber()));
        row.add(Ui.label("viki-document-name", position.getName(), ""));
        row.add(Ui.label("viki-document-barcode", position.getBarcode(), ""));
        row.add(Ui.label("viki-document-quantity", position.getQuantity(), ""));
        row.add(Ui.label("viki-document-real-quantity", position.getRealQuantity(), ""));
        row.add(Ui.label("viki-document-unit", position.getMeasureUnit(), ""));
        row.add(Ui.label("viki-document-hint", position.getHint(), ""));
        if (position.getAdditionalStyleName() != null) {
            PropertyRegistrator.registerProperty(position.getAdditionalStyleName(), v -> {
                row.setStyleName("viki-document-position");
                if (v != null && !v.isEmpty()) {
                    row.addStyleName(v);
                }
            });
        }
        onClick(row, position.getHandler(), documentEntityId);
        if (position.getIdentity() != null) {
            positions.put(position.getIdentity(), row);
        }
        return row;
    }

    @Override
    public void onUpdateWaybill(EgaisDocumentUpdateTask task) {
        // the document is being edited in a scenario of its own until the server shows it again
        list.addStyleName("viki-disabled");
        if (task.getInfo() != null && task.getInfo().getStyle() != null) {
            page.addStyleName(task.getInfo().getStyle());
        }
        footer(task.getFooterActions(), task.getEntityId());
        footer.insert(Ui.label("viki-document-total", task.getTotalAmount(), ""), 0);
        footer.insert(Ui.label("viki-document-real-total", task.getRealTotalAmount(), ""), 1);
    }

    @Override
    public void onShowWaybillHint(ShowWaybillHintTask task) {
        MaterialToast.fireToast(task.getHint());
    }

    @Override
    public void onEgaisScrollPosition(EgaisScrollPositionTask task) {
        Widget row = task.getInfo() == null ? null : positions.get(task.getInfo().getPositionId());
        if (row != null) {
            row.getElement().scrollIntoView();
        }
    }

    @Override
    public void onEgaisDeletePosition(EgaisDeletePositionTask task) {
        Widget row = task.getInfo() == null ? null : positions.remove(task.getInfo().getPositionId());
        if (row != null) {
            row.removeFromParent();
            if (positionList != null && emptyHint != null && positionList.getWidgetCount() == 0) {
                positionList.add(emptyHint);
            }
        }
    }

    @Override
    public void onEgaisAddPosition(EgaisAddPositionTask task) {
        if (positionList == null || task.getItem() == null) {
            return;
        }
        Widget after = task.getIdAfter() == null ? null : positions.get(task.getIdAfter());
        Widget row = position(task.getItem());
        if (emptyHint != null) {
            emptyHint.removeFromParent();
        }
        if (after != null) {
            positionList.insert(row, positionList.getWidgetIndex(after) + 1);
        } else {
            positionList.add(row);
        }
    }

    @Override
    public void onShowEdoContact(EdoContactTask task) {
        EdoContactInfo info = task.getInfo();
        clear("viki-edo-contact");
        page.add(Ui.label("viki-document-title", info.getName()));
        Label status = Ui.label("viki-document-ticket", info.getStatus());
        if (info.isFailed()) {
            status.addStyleName("viki-alert");
        }
        page.add(status);
        for (Map.Entry<String, String> requisite : info.getRequisites().entrySet()) {
            page.add(Ui.panel("viki-requisite", Ui.label("viki-requisite-name", requisite.getKey()),
                    Ui.label("viki-requisite-value", requisite.getValue())));
        }
        footer(task.getFooterActions(), task.getEntityId());
    }

    @Override
    public void onEdoDocuments(EdoDocumentsTask task) {
        EdoDocumentsInfo info = task.getInfo();
        clear("viki-edo-documents");
        if (info != null) {
            page.add(Ui.label("viki-edo-filter", info.getFilterContent()));
            page.add(Ui.label("viki-edo-sort", info.getSortDescription()));
        }
        if (task.getDocuments() != null) {
            for (EdoDocumentAction document : task.getDocuments()) {
                FlowPanel row = Ui.panel("viki-list-item");
                if (document.getIcon() != null) {
                    row.add(document.getIcon().asWidget());
                }
                row.add(Ui.label("viki-list-title", document.getTitle()));
                row.add(Ui.label("viki-list-description", document.getDescription()));
                row.add(Ui.label("viki-edo-sender", document.getSender()));
                row.add(Ui.label("viki-edo-number", document.getDocNumber()));
                row.add(Ui.label("viki-edo-date", document.getDocDate()));
                row.add(Ui.label("viki-edo-total", document.getTotal()));
                onClick(row, document.getHandler(), task.getEntityId());
                page.add(row);
            }
        }
        footer.clear();
        footer.add(Ui.button(task.getFirstPageAction(), task.getEntityId()));
        footer.add(Ui.button(task.getPriorPageAction(), task.getEntityId()));
        if (info != null && info.getPagesCount() > 0) {
            footer.add(Ui.label("viki-edo-page", info.getPageNumber() + " / " + info.getPagesCount()));
        }
        footer.add(Ui.button(task.getNextPageAction(), task.getEntityId()));
        footer.add(Ui.button(task.getLastPageAction(), task.getEntityId()));
    }
}
