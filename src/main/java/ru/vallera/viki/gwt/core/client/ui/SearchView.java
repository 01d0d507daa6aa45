package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;

import ru.vallera.viki.gwt.core.client.dto.TableField;
import ru.vallera.viki.gwt.core.client.dto.TableFieldMarked;
import ru.vallera.viki.gwt.core.client.dto.TableFieldMarkedPrice;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardClientListener;
import ru.vallera.viki.gwt.core.client.keyboard.KeyboardLayout;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.tasks.SearchTask;
import ru.vallera.viki.gwt.core.client.tasks.UpdateSearchResultTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.UpdateSearchResultEvent;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * Search: the typed text, the found items and a keyboard; keys go to {@code SearchService}, a
 * touched item is selected there.
 */
class SearchView extends Composite implements PlaceView, UpdateSearchResultEvent.Handler {

    private final FlowPanel header = Ui.panel("viki-search-header");
    private final FlowPanel items = Ui.panel("viki-search-items");
    private final FlowPanel keys = Ui.panel("viki-search-keys");
    private final Label input = Ui.label("viki-search-input", "");

    SearchView() {
        initWidget(Ui.panel("viki-search", input, header, items, keys));
        Shell.BUS.addHandler(UpdateSearchResultEvent.TYPE, this);
    }

    @Override
    public void onShow(String place) {
        Server.Search.I.getSearchTask(this::bind);
    }

    private void bind(SearchTask task) {
        PropertyRegistrator.registerTextProperty(input, task.getInput());
        if (task.getInfo() != null) {
            input.getElement().setAttribute("data-placeholder",
                    task.getInfo().getPlaceHolder() == null ? "" : task.getInfo().getPlaceHolder());
        }
        header.clear();
        if (task.getSearchHeader() != null) {
            header.add(row(task.getSearchHeader()));
        }
        showItems(task.getItems());
        keys.clear();
        if (task.getInfo() != null) {
            keys.add(new Keys(task.getInfo(), null, new KeyboardClientListener() {
                @Override
                public void applyKey(char key) {
                    Server.Search.I.applyKey(key);
                }

                @Override
                public void applyDelimiter(String delimiter) {
                    Server.Search.I.applyKey(delimiter.charAt(0));
                }

                @Override
                public void applyBackspace() {
                    Server.Search.I.applyBackspace();
                }

                @Override
                public void applyAction() {
                    if (task.getAction() != null) {
                        PropertyRegistrator.fireEvent(task.getEntityId(), task.getAction());
                    }
                }

                @Override
                public void addAction() {
                    applyAction();
                }

                @Override
                public void applyHide() {
                    applyAction();
                }

                @Override
                public void changeLayout(KeyboardLayout layout) {
                    Server.Search.I.changeLayout(layout);
                }
            }));
        }
    }

    @Override
    public void onUpdateSearchResult(UpdateSearchResultTask task) {
        showItems(task.getItems());
    }

    private void showItems(TableItem[] found) {
        items.clear();
        if (found == null) {
            return;
        }
        for (TableItem item : found) {
            FlowPanel row = row(item);
            row.addStyleName("viki-list-item");
            String id = item.getId();
            row.addDomHandler(e -> Server.Search.I.fireSelectItem(id), ClickEvent.getType());
            items.add(row);
        }
    }

    private static FlowPanel row(TableItem item) {
        FlowPanel row = Ui.panel("viki-table-row");
        if (item.getAdditionalStyle() != null) {
            row.addStyleName(item.getAdditionalStyle());
        }
        for (TableField<?> field : item.getTableFields()) {
            String text = field.getValue() == null ? "" : String.valueOf(field.getValue());
            if (field instanceof TableFieldMarkedPrice) {
                text += "," + ((TableFieldMarkedPrice) field).getFraction();
            }
            // the match of a search is wrapped in <mark> and </mark>: these stay tags, the rest is text
            Label cell = field instanceof TableFieldMarked || field instanceof TableFieldMarkedPrice
                    ? new HTML(SafeHtmlUtils.htmlEscape(text).replace("&lt;mark&gt;", "<mark>").replace("&lt;/mark&gt;", "</mark>"))
                    : new Label(text);
            cell.setStyleName("viki-table-cell");
            if (field.getStyle() != null) {
                cell.addStyleName(field.getStyle());
            }
            if (field.getDescription() != null) {
                cell.setTitle(field.getDescription());
            }
            row.add(cell);
        }
        return row;
    }
}
