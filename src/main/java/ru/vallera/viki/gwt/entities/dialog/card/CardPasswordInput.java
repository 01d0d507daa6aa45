/*
 * Password card that masks its shown value; hideAction toggles masking on and off.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.viki.gwt.core.client.card.CardInputReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.keyboard.Keyboard;

public class CardPasswordInput extends CardInput {

    private boolean hide = true;

    public CardPasswordInput(String placeHolder, Keyboard keyboard) {
        super(placeHolder, keyboard);
        setDisplayMapper(this::hideValue);
        // Flips the flag, swaps the mapper and re-sets the display from the raw result so the
        // change shows immediately.
        hideAction.setOnAction(() -> {
            hide = !hide;
            setDisplayMapper(hide ? this::hideValue : Function.identity());
            setDisplayString(getResult());
        });
    }

    private String hideValue(String value) {
        // Masks all but the last character: "abcd" shows as "•••d"; blank values pass through
        // unchanged.
        return StringUtils.isBlank(value)
                ? value
                : StringUtils.repeat('•', value.length() - 1) + value.substring(value.length() - 1);
    }

    @Override
    protected CardInputReflex createReflex(Shadow shadow) {
        return super.createReflex(shadow).setWithHide(true);
    }
}
