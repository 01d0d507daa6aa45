package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import gwt.material.design.client.ui.MaterialButton;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dialogs.simple.DialogAction;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

/**
 * Small builders shared by the views: widgets bound to the properties of a task.
 */
final class Ui {

    private Ui() {
    }

    static FlowPanel panel(String style, Widget... children) {
        FlowPanel panel = new FlowPanel();
        panel.setStyleName(style);
        for (Widget child : children) {
            if (child != null) {
                panel.add(child);
            }
        }
        return panel;
    }

    static Label label(String style, String text) {
        Label label = new Label(text == null ? "" : text);
        label.setStyleName(style);
        return label;
    }

    /**
     * A label that follows a string property; with no property it shows the fixed text.
     */
    static Label label(String style, VikiClientProperty<String> property, String text) {
        Label label = label(style, text);
        if (property != null) {
            PropertyRegistrator.registerTextProperty(label, property);
        }
        return label;
    }

    static HTML html(String style, VikiClientProperty<String> property) {
        HTML html = new HTML();
        html.setStyleName(style);
        if (property != null) {
            PropertyRegistrator.registerProperty(property, v -> html.setHTML(v == null ? "" : v));
        }
        return html;
    }

    static void visible(Widget w, VikiClientProperty<Boolean> property) {
        if (property != null) {
            PropertyRegistrator.registerProperty(property, v -> w.setVisible(v == null || v));
        }
    }

    /** The widget carries the style the property holds now; the one it held before is removed. */
    static void additionalStyle(Widget w, VikiClientProperty<String> property) {
        if (property != null) {
            String[] previous = {null};
            PropertyRegistrator.registerProperty(property, v -> {
                if (previous[0] != null) {
                    w.removeStyleName(previous[0]);
                    previous[0] = null;
                }
                if (v != null && !v.isEmpty()) {
                    w.addStyleName(v);
                    previous[0] = v;
                }
            });
        }
    }

    static void skin(MaterialButton button, ButtonSkin skin) {
        if (skin == null) {
            return;
        }
        // colour names of materialize's classes: "blue", "red darken-1"; text as "white-text"
        button.addStyleName(skin.getBackground());
        button.addStyleName(skin.getText() + "-text");
        if (skin.getType() != null) {
            button.setType(skin.getType());
        }
    }

    /**
     * A button of a dialog action: its caption, skin, enabled and visible state come from the
     * action, a click sends the action to the server (through {@link PropertyRegistrator}).
     */
    static MaterialButton button(DialogAction action, int entityId) {
        if (action == null) {
            return null;
        }
        DialogActionInfo info = action.getInfo();
        MaterialButton button = button(info == null ? "" : info.getText(), action, entityId);
        if (info != null) {
            skin(button, info.getSkin());
        }
        if (action.getCaption() != null) {
            PropertyRegistrator.registerTextProperty(button, action.getCaption());
        }
        return button;
    }

    static MaterialButton button(String text, BaseAction<?> action, int entityId) {
        MaterialButton button = new MaterialButton();
        button.setText(text == null ? "" : text);
        button.addStyleName("viki-button");
        PropertyRegistrator.registerEnabledProperty(button, action.getEnabled());
        visible(button, action.getVisible());
        PropertyRegistrator.registerHandler(button, action, entityId);
        return button;
    }

    static MaterialButton button(String text, Runnable onClick) {
        MaterialButton button = new MaterialButton();
        button.setText(text);
        button.addStyleName("viki-button");
        button.addClickHandler(e -> onClick.run());
        return button;
    }

    /**
     * Kopecks as roubles with two decimals.
     */
    static String money(Long kopecks) {
        if (kopecks == null) {
            return "";
        }
        long value = Math.abs(kopecks);
        long cents = value % 100;
        return (kopecks < 0 ? "-" : "") + (value / 100) + "." + (cents < 10 ? "0" : "") + cents;
    }
}
