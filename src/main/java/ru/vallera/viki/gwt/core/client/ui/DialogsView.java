package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.constants.ProgressType;
import gwt.material.design.client.ui.MaterialProgress;
import gwt.material.design.client.ui.MaterialToast;

import java.util.List;

import ru.vallera.viki.gwt.core.client.card.CardBaseTemplateReflex;
import ru.vallera.viki.gwt.core.client.card.CardButtonReflex;
import ru.vallera.viki.gwt.core.client.card.CardDropdownOptionReflex;
import ru.vallera.viki.gwt.core.client.card.CardDropdownReflex;
import ru.vallera.viki.gwt.core.client.card.CardGroupReflex;
import ru.vallera.viki.gwt.core.client.card.CardInputReflexBase;
import ru.vallera.viki.gwt.core.client.card.CardRadioButtonReflex;
import ru.vallera.viki.gwt.core.client.card.CardReflex;
import ru.vallera.viki.gwt.core.client.card.CardRichTextReflex;
import ru.vallera.viki.gwt.core.client.card.CardToggleReflex;
import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.BaseNumericInfo;
import ru.vallera.viki.gwt.core.client.dto.InputDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.MessageInfo;
import ru.vallera.viki.gwt.core.client.dto.PaymentDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.PriceDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.RealQuantityInfo;
import ru.vallera.viki.gwt.core.client.dto.SimpleDialogInfo;
import ru.vallera.viki.gwt.core.client.dto.TextInfo;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;
import ru.vallera.viki.gwt.core.client.properties.VikiNumpadClientBus;
import ru.vallera.viki.gwt.core.client.settings.BaseSettingsAction;
import ru.vallera.viki.gwt.core.client.tasks.AbstractEntryTask;
import ru.vallera.viki.gwt.core.client.tasks.BaseDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.CardDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.CardInputDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowBaseNumericDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowInputDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowListBoxTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowManualWeightDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowMessageTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowMoneyDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowPaymentDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowPriceDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowRealQuantityDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowScalesWeightDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSelectBoxTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSimpleDialogTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowSpinnerTask;
import ru.vallera.viki.gwt.core.client.tasks.ShowToastTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowCardDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowCardInputDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowInputDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowListBoxEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowManualWeightDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowMessageEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowMoneyDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowPaymentDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowPriceDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowRealQuantityDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowScalesWeightDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowSelectBoxEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowSimpleDialogEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowSpinnerEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.ShowToastEvent;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.HideAllEvent;
import ru.vallera.viki.gwt.core.client.tasks.header.HideAllTask;

/**
 * The modal layer: one dialog at a time, of any kind the dialog service sends. Buttons send their
 * action ({@code DialogService.fireDialogEvent}); numeric entries send their keys
 * ({@code DialogService.fireKeyEvent} and the like). The server closes a dialog with
 * {@link HideAllEvent}; a closeable action closes it at once.
 */
class DialogsView extends Composite implements ShowSimpleDialogEvent.Handler, ShowMessageEvent.Handler,
        ShowToastEvent.Handler, ShowSpinnerEvent.Handler, ShowInputDialogEvent.Handler,
        ShowMoneyDialogEvent.Handler, ShowPriceDialogEvent.Handler, ShowRealQuantityDialogEvent.Handler,
        ShowManualWeightDialogEvent.Handler, ShowScalesWeightDialogEvent.Handler,
        ShowPaymentDialogEvent.Handler, ShowListBoxEvent.Handler, ShowSelectBoxEvent.Handler,
        ShowCardDialogEvent.Handler, ShowCardInputDialogEvent.Handler, HideAllEvent.Handler {

    private final FlowPanel layer = Ui.panel("viki-modal");
    private boolean dismissible;

    DialogsView() {
        initWidget(layer);
        layer.setVisible(false);
        layer.addDomHandler(e -> {
            com.google.gwt.dom.client.EventTarget target = e.getNativeEvent().getEventTarget();
            if (dismissible && com.google.gwt.dom.client.Element.is(target)
                    && com.google.gwt.dom.client.Element.as(target) == layer.getElement()) {
                closeAll();
            }
        }, com.google.gwt.event.dom.client.ClickEvent.getType());
        Shell.BUS.addHandler(ShowSimpleDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowMessageEvent.TYPE, this);
        Shell.BUS.addHandler(ShowToastEvent.TYPE, this);
        Shell.BUS.addHandler(ShowSpinnerEvent.TYPE, this);
        Shell.BUS.addHandler(ShowInputDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowMoneyDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowPriceDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowRealQuantityDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowManualWeightDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowScalesWeightDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowPaymentDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowListBoxEvent.TYPE, this);
        Shell.BUS.addHandler(ShowSelectBoxEvent.TYPE, this);
        Shell.BUS.addHandler(ShowCardDialogEvent.TYPE, this);
        Shell.BUS.addHandler(ShowCardInputDialogEvent.TYPE, this);
        Shell.BUS.addHandler(HideAllEvent.TYPE, this);
    }

    void closeAll() {
        dismissible = false;
        layer.clear();
        layer.setVisible(false);
    }

    @Override
    public void onHideAll(HideAllTask task) {
        closeAll();
    }

    private FlowPanel open(String kind, String additionalStyle) {
        closeAll();
        FlowPanel dialog = Ui.panel("viki-dialog");
        dialog.addStyleName("viki-dialog-" + kind);
        if (additionalStyle != null && !additionalStyle.isEmpty()) {
            dialog.addStyleName(additionalStyle);
        }
        layer.add(dialog);
        layer.setVisible(true);
        return dialog;
    }

    private static FlowPanel buttons(int entityId, DialogAction... actions) {
        FlowPanel panel = Ui.panel("viki-dialog-buttons");
        for (DialogAction action : actions) {
            Widget button = Ui.button(action, entityId);
            if (button != null) {
                panel.add(button);
            }
        }
        return panel;
    }

    @Override
    public void onShowSimpleDialog(ShowSimpleDialogTask task) {
        SimpleDialogInfo info = task.getInfo();
        FlowPanel dialog = open(info == null || info.getStyle() == null ? "simple" : info.getStyle().getName(),
                info == null ? null : info.getAdditionalStyle());
        String caption = info == null ? null : info.getCaption();
        String description = info == null ? null : info.getDescription();
        String information = info == null ? null : info.getInformation();
        dialog.add(Ui.label("viki-dialog-caption", task.getCaption(), caption));
        dialog.add(Ui.label("viki-dialog-description", task.getDescription(), description));
        if (info != null && info.getAmount() != null) {
            dialog.add(Ui.label("viki-dialog-amount", Ui.money(info.getAmount())));
        }
        dialog.add(Ui.label("viki-dialog-information", task.getInformation(), information));
        if (task.getCheckBox() != null && info != null && info.getCheckBoxText() != null) {
            CheckBox box = new CheckBox(info == null ? "" : info.getCheckBoxText());
            VikiClientProperty<Boolean> checked = task.getCheckBox();
            PropertyRegistrator.registerProperty(checked, v -> box.setValue(v != null && v));
            box.addClickHandler(e -> PropertyRegistrator.fireEvent(checked.getEntityId(), checked.getActionId()));
            dialog.add(box);
        }
        dialog.add(buttons(task.getEntityId(), task.getLeftAction(), task.getRightAction(), task.getReportAction(),
                task.getCloseAction()));
    }

    @Override
    public void onShowMessage(ShowMessageTask task) {
        MessageInfo info = task.getInfo();
        FlowPanel dialog = open("message", info.getAdditionalStyle());
        dialog.add(Ui.label("viki-dialog-caption", info.getHeader()));
        if (info.isHTML()) {
            dialog.add(new HTML(info.getHtml()));
        } else {
            dialog.add(Ui.label("viki-dialog-description", info.getMessage()));
        }
        // a message has no action: a touch outside it closes it
        dismissible = true;
        dialog.add(buttons(task.getEntityId(), task.getCloseAction()));
    }

    @Override
    public void onShowToast(ShowToastTask task) {
        TextInfo info = task.getInfo();
        MaterialToast.fireToast(info.getText(), 3000, info.getAdditionalStyle() == null ? "viki-toast" : info.getAdditionalStyle());
    }

    @Override
    public void onShowSpinner(ShowSpinnerTask task) {
        TextInfo info = task.getInfo();
        FlowPanel dialog = open("spinner", info == null ? null : info.getAdditionalStyle());
        MaterialProgress progress = new MaterialProgress(ProgressType.INDETERMINATE);
        if (task.getPercent() != null) {
            PropertyRegistrator.registerProgressProperty(progress, task.getPercent());
        }
        dialog.add(progress);
        dialog.add(Ui.label("viki-dialog-description", task.getText(), info == null ? null : info.getText()));
        entryButtons(dialog, task);
    }

    private static void entryButtons(FlowPanel dialog, AbstractEntryTask<?> task) {
        dialog.add(buttons(task.getEntityId(), task.getSwitchAction(), task.getReportAction(), task.getCloseAction(),
                task.getConfirmAction()));
    }

    private static Label input(AbstractEntryTask<?> task, String text) {
        return Ui.label("viki-dialog-input", task.getInput(), text);
    }

    @Override
    public void onShowInputDialog(ShowInputDialogTask task) {
        InputDialogInfo info = task.getInfo();
        FlowPanel dialog = open("input", info.getAdditionalStyle());
        dialog.add(Ui.label("viki-dialog-caption", info.getText()));
        dialog.add(Ui.label("viki-dialog-hint", info.getHint()));
        Label input = input(task, "");
        input.getElement().setAttribute("data-placeholder", info.getPlaceholder() == null ? "" : info.getPlaceholder());
        FlowPanel line = Ui.panel("viki-dialog-input-line", Ui.label("viki-dialog-prefix", info.getPrefix()), input);
        dialog.add(line);
        dialog.add(Ui.label("viki-dialog-forbidden", task.getForbidden(), ""));
        dialog.add(buttons(task.getEntityId(), task.getHideAction(), task.getSwitchAction(), task.getReportAction(),
                task.getCloseAction(), task.getConfirmAction()));
    }

    /**
     * The numeric entries: captions around the typed value and a numpad.
     */
    private FlowPanel numeric(String kind, ShowBaseNumericDialogTask<? extends BaseNumericInfo> task, Widget... extra) {
        BaseNumericInfo info = task.getInfo();
        FlowPanel dialog = open(kind, info.getAdditionalStyle());
        dialog.add(Ui.label("viki-dialog-caption", info.getTopCaption()));
        dialog.add(Ui.label("viki-dialog-description", info.getTopDescription()));
        for (Widget w : extra) {
            dialog.add(w);
        }
        dialog.add(input(task, info.getText()));
        dialog.add(Ui.label("viki-dialog-information", info.getBottomCaption()));
        dialog.add(new Numpad(task.getEntityId(), info.isDelimiterEnabled() ? "," : null, VikiNumpadClientBus.getInstance()));
        entryButtons(dialog, task);
        return dialog;
    }

    @Override
    public void onShowMoneyDialog(ShowMoneyDialogTask task) {
        numeric("money", task);
    }

    @Override
    public void onShowPriceDialog(ShowPriceDialogTask task) {
        numeric("price", task);
    }

    @Override
    public void onShowRealQuantityDialog(ShowRealQuantityDialogTask task) {
        RealQuantityInfo info = task.getInfo();
        numeric("real-quantity", task, Ui.label("viki-dialog-name", info.getName()));
    }

    @Override
    public void onShowManualWeightDialog(ShowManualWeightDialogTask task) {
        PriceDialogInfo info = task.getInfo();
        Label weight = Ui.label("viki-dialog-weight", "");
        PropertyRegistrator.registerProperty(task.getWeight(), v -> weight.setText(v == null ? "" : String.valueOf(v)));
        Label total = Ui.label("viki-dialog-total", "");
        PropertyRegistrator.registerProperty(task.getTotalPrice(), v -> total.setText(Ui.money(v)));
        numeric("manual-weight", task, Ui.label("viki-dialog-price", Ui.money(info.getPrice()) + " " + nullToEmpty(info.getForUnit())),
                weight, total);
    }

    @Override
    public void onShowScalesWeightDialog(ShowScalesWeightDialogTask task) {
        PriceDialogInfo info = task.getInfo();
        Label weight = Ui.label("viki-dialog-weight", "");
        PropertyRegistrator.registerProperty(task.getWeight(), v -> weight.setText(v == null ? "" : String.valueOf(v)));
        Label total = Ui.label("viki-dialog-total", "");
        PropertyRegistrator.registerProperty(task.getTotalPrice(), v -> total.setText(Ui.money(v)));
        FlowPanel dialog = numeric("scales-weight", task,
                Ui.label("viki-dialog-price", Ui.money(info.getPrice()) + " " + nullToEmpty(info.getForUnit())),
                Ui.label("viki-dialog-hint", task.getHint(), ""), weight, total);
        dialog.add(buttons(task.getEntityId(), task.getZeroAction(), task.getTareAction()));
    }

    @Override
    public void onShowPaymentDialog(ShowPaymentDialogTask task) {
        PaymentDialogInfo info = task.getInfo();
        FlowPanel dialog = open("payment", info.getAdditionalStyle());
        dialog.add(Ui.panel("viki-payment-line", Ui.label("viki-payment-caption", task.getTotalCaption(), ""),
                Ui.label("viki-payment-sum", info.getPurchaseSum())));
        dialog.add(Ui.panel("viki-payment-line", Ui.label("viki-payment-caption", task.getAlreadyPayCaption(), ""),
                Ui.label("viki-payment-sum", task.getAlreadyPaySum(), "")));
        dialog.add(Ui.panel("viki-payment-line", Ui.label("viki-payment-caption", task.getToPayCaption(), ""),
                Ui.label("viki-payment-sum", task.getToPaySum(), "")));
        dialog.add(input(task, info.getText()));
        if (info.getNotes() != null) {
            FlowPanel notes = Ui.panel("viki-payment-notes");
            for (int note : info.getNotes()) {
                String par = String.valueOf(note);
                notes.add(Ui.button(par, () -> VikiNumpadClientBus.getInstance().onSelectPar(task.getEntityId(), par)));
            }
            dialog.add(notes);
        }
        dialog.add(new Numpad(task.getEntityId(), ",", VikiNumpadClientBus.getInstance()));
        dialog.add(buttons(task.getEntityId(), task.getCashPayAction(), task.getBankPayAction(),
                task.getExternalBankPayAction(), task.getBarterPayAction(), task.getPaymentSystemAction()));
        entryButtons(dialog, task);
    }

    @Override
    public void onShowListBox(ShowListBoxTask task) {
        TextInfo info = task.getInfo();
        FlowPanel dialog = open("list-box", info == null ? null : info.getAdditionalStyle());
        dialog.add(Ui.label("viki-dialog-caption", info == null ? null : info.getText()));
        FlowPanel list = Ui.panel("viki-dialog-list");
        if (task.getActions() != null) {
            for (DialogAction action : task.getActions()) {
                list.add(Ui.button(action, task.getEntityId()));
            }
        }
        dialog.add(list);
        dialog.add(buttons(task.getEntityId(), task.getAdditionalAction(), task.getCloseAction()));
    }

    @Override
    public void onSelectBox(ShowSelectBoxTask task) {
        FlowPanel dialog = open("select-box", null);
        dialog.add(Ui.label("viki-dialog-caption", task.getInfo() == null ? null : task.getInfo().getHeader()));
        FlowPanel list = Ui.panel("viki-dialog-list");
        if (task.getActions() != null) {
            for (BaseSettingsAction action : task.getActions()) {
                list.add(SettingsRows.row(action, task.getEntityId()));
            }
        }
        dialog.add(list);
        dialog.add(buttons(task.getEntityId(), task.getCloseAction(), task.getConfirmAction()));
    }

    @Override
    public void onShowCardDialog(CardDialogTask task) {
        FlowPanel dialog = open("card", task.getInfo() == null ? null : task.getInfo().getAdditionalStyle());
        if (task.getInfo() != null) {
            dialog.add(Ui.label("viki-dialog-caption", task.getInfo().getHeader()));
            dialog.add(Ui.label("viki-dialog-description", task.getInfo().getAdditionalHeader()));
        }
        cards(dialog, task.getItems(), task.getEntityId());
        dialog.add(buttons(task.getEntityId(), task.getLeftAction(), task.getCloseAction(), task.getRightAction()));
    }

    @Override
    public void onShowCardInputDialog(CardInputDialogTask task) {
        FlowPanel dialog = open("card-input", task.getInfo() == null ? null : task.getInfo().getAdditionalStyle());
        if (task.getInfo() != null) {
            dialog.add(Ui.label("viki-dialog-caption", task.getInfo().getHeader()));
        }
        cards(dialog, task.getItems(), task.getEntityId());
        dialog.add(buttons(task.getEntityId(), task.getLeftAction(), task.getCloseAction(), task.getRightAction()));
    }

    /**
     * The items of a card: groups, texts, inputs (a touch focuses them; the keyboard types into the
     * focused one on the server), toggles, radio buttons, drop-downs and buttons.
     */
    static void cards(FlowPanel parent, List<CardReflex> items, int entityId) {
        if (items == null) {
            return;
        }
        for (CardReflex item : items) {
            if (item instanceof CardGroupReflex) {
                CardGroupReflex group = (CardGroupReflex) item;
                FlowPanel panel = Ui.panel("viki-card-group", Ui.label("viki-card-group-header", group.getHeader()));
                if (group.getAdditionalStyle() != null) {
                    panel.addStyleName(group.getAdditionalStyle());
                }
                Ui.visible(panel, group.getVisible());
                cards(panel, group.getItems(), entityId);
                parent.add(panel);
            } else if (item instanceof CardRichTextReflex) {
                HTML html = new HTML(((CardRichTextReflex) item).getHTML());
                html.setStyleName("viki-card-text");
                Ui.visible(html, ((CardRichTextReflex) item).getVisible());
                parent.add(html);
            } else if (item instanceof CardButtonReflex) {
                CardButtonReflex button = (CardButtonReflex) item;
                Widget w = Ui.button(button.getAction(), entityId);
                if (w != null) {
                    button.getAction().setCloseable(false); // the server keeps the dialog: it stays open here too
                    if (button.getPressed() != null) {
                        PropertyRegistrator.registerStyleSwitchProperty(w, button.getPressed(), "viki-pressed");
                    }
                    parent.add(w);
                }
            } else if (item instanceof CardBaseTemplateReflex) {
                parent.add(cardItem((CardBaseTemplateReflex) item, entityId));
            }
        }
    }

    private static Widget cardItem(CardBaseTemplateReflex item, int entityId) {
        FlowPanel row = Ui.panel("viki-card-item");
        Ui.visible(row, item.getVisible());
        Ui.additionalStyle(row, item.getAdditionalStyle());
        row.add(Ui.label("viki-card-description", item.getDescriptionString(), ""));
        Label value = Ui.label("viki-card-value", item.getDisplayString(), "");
        value.getElement().setAttribute("data-placeholder", nullToEmpty(item.getPlaceHolder()));
        row.add(value);
        row.add(Ui.label("viki-card-forbidden", item.getForbiddenString(), ""));
        if (item.getInvalid() != null) {
            PropertyRegistrator.registerStyleSwitchProperty(row, item.getInvalid(), "viki-invalid");
        }
        VikiClientProperty<Boolean> state = null;
        if (item instanceof CardInputReflexBase) {
            state = ((CardInputReflexBase) item).getFocusedProperty();
            if (state != null) {
                PropertyRegistrator.registerStyleSwitchProperty(row, state, "viki-focused");
            }
        } else if (item instanceof CardToggleReflex) {
            state = ((CardToggleReflex) item).getToggle();
        } else if (item instanceof CardRadioButtonReflex) {
            state = ((CardRadioButtonReflex) item).getRadioButton();
        }
        if (state != null && !(item instanceof CardInputReflexBase)) {
            PropertyRegistrator.registerStyleSwitchProperty(row, state, "viki-selected");
        }
        // a touch on an input sends the item's own action (the server focuses it and shows its keyboard)
        VikiClientProperty<Boolean> toggled = item instanceof CardInputReflexBase ? null : state;
        DialogAction action = item.getAction();
        row.addDomHandler(e -> {
            if (toggled != null) {
                PropertyRegistrator.fireEvent(toggled.getEntityId(), toggled.getActionId());
            } else if (action != null) {
                PropertyRegistrator.fireEvent(entityId, action);
            }
        }, com.google.gwt.event.dom.client.ClickEvent.getType());
        if (item instanceof CardDropdownReflex && ((CardDropdownReflex) item).getOptions() != null) {
            FlowPanel options = Ui.panel("viki-card-options");
            options.addDomHandler(e -> e.stopPropagation(), com.google.gwt.event.dom.client.ClickEvent.getType());
            for (CardDropdownOptionReflex option : ((CardDropdownReflex) item).getOptions()) {
                if (option.getAction() != null) {
                    Widget b = Ui.button(option.getName(), option.getAction(), entityId);
                    b.setTitle(nullToEmpty(option.getDescription()));
                    options.add(b);
                }
            }
            row.add(options);
        }
        return row;
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
