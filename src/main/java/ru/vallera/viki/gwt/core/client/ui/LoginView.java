package ru.vallera.viki.gwt.core.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;

import ru.vallera.viki.gwt.core.client.properties.PropertyRegistrator;
import ru.vallera.viki.gwt.core.client.tasks.LoginTask;
import ru.vallera.viki.gwt.server.rpc.Server;

/**
 * Login: the PIN as filled and empty marks and a PIN pad. Each key sends the PIN typed so far
 * ({@code LoginService.onPinInput}); the server logs in once it has six digits.
 */
class LoginView extends Composite implements PlaceView {

    private static final int PIN_LENGTH = 6;

    private final Label description = Ui.label("viki-login-description", "");
    private final Label marks = Ui.label("viki-login-pin", "");
    private String pin = "";
    private String fillChar = "●";
    private String emptyChar = "○";

    LoginView() {
        FlowPanel pad = Ui.panel("viki-pinpad");
        for (String key : new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"}) {
            if (key.isEmpty()) {
                pad.add(Ui.label("viki-pinpad-gap", ""));
            } else {
                pad.add(Ui.button(key, () -> press(key)));
            }
        }
        initWidget(Ui.panel("viki-login", description, marks, pad));
    }

    @Override
    public void onShow(String place) {
        pin = "";
        showPin();
        Server.Login.I.getTask(this::bind);
    }

    private void bind(LoginTask task) {
        PropertyRegistrator.registerTextProperty(description, task.getDescription());
        PropertyRegistrator.registerProperty(task.getFillChar(), v -> {
            fillChar = mark(v, fillChar);
            showPin();
        });
        PropertyRegistrator.registerProperty(task.getEmptyChar(), v -> {
            emptyChar = mark(v, emptyChar);
            showPin();
        });
        // keys typed on the register's keyboard fill the PIN on the server
        PropertyRegistrator.registerProperty(task.getPin(), v -> {
            pin = v == null ? "" : v;
            showPin();
        });
    }

    /**
     * The marks are glyphs of the icon font (private use code points, beyond the basic plane as
     * surrogate pairs or in it); where the page has no such font, plain circles stand for them.
     */
    private static String mark(String value, String plain) {
        return value == null || value.isEmpty() || (value.charAt(0) >= '\uD800' && value.charAt(0) <= '\uDFFF')
                || (value.charAt(0) >= '\uE000' && value.charAt(0) <= '\uF8FF') ? plain : value;
    }

    private void press(String key) {
        if ("⌫".equals(key)) {
            pin = pin.isEmpty() ? pin : pin.substring(0, pin.length() - 1);
        } else if (pin.length() < PIN_LENGTH) {
            pin += key;
        }
        showPin();
        Server.Login.I.pinInput(pin);
    }

    private void showPin() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < PIN_LENGTH; i++) {
            text.append(i < pin.length() ? fillChar : emptyChar).append(' ');
        }
        marks.setText(text.toString().trim());
    }
}
