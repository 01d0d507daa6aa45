/*
 * Represents one status indicator that can take any skin from a fixed set and forwards show and
 * hide requests to an event source. At most one skin is current at a time. Nothing reaches the
 * source until setInvoker has been called.
 */
package ru.vallera.viki.gwt.places.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.eventsources.StatusEventSource;

public class StatusTool {

    private final int ordinal;
    private List<IconSkin> iconSkins = new ArrayList<>();

    private StatusEventSource invoker;

    @Nullable
    private IconSkin currentSkin;

    StatusTool(int ordinal, IconSkin... iconSkin) {
        this.ordinal = ordinal;
        Collections.addAll(iconSkins, iconSkin);
    }

    public void show(IconSkin iconSkin) {
        // Null skins, skins outside the set and the current skin are ignored. For example, with
        // skins A and B and A current, show(B) hides A and then shows B.
        if (iconSkin != null && iconSkins.contains(iconSkin) && !iconSkin.equals(currentSkin)) {
            if (invoker != null) {
                hide();
                invoker.show(iconSkin, ordinal);
                // Recorded only once shown, so a skin asked for before the invoker is shown later.
                currentSkin = iconSkin;
            }
        }
    }

    public void hide() {

        if (currentSkin != null) {
            if (invoker != null) {
                invoker.hide(currentSkin);
            }
            currentSkin = null;
        }
    }

    public void setInvoker(StatusEventSource invoker) {
        this.invoker = invoker;
    }

    /**
     * Shows the first skin given to the constructor, or does nothing if no skins were given.
     */
    public void show() {
        if (!iconSkins.isEmpty()) {
            show(iconSkins.get(0));
        }
    }
}
