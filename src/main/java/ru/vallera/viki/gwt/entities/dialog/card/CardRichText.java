/*
 * Static HTML card whose only state is a visibility flag, registered with the client when the
 * instance is built.
 */
package ru.vallera.viki.gwt.entities.dialog.card;

import ru.vallera.viki.gwt.core.client.card.CardRichTextReflex;
import ru.vallera.viki.gwt.entities.Shadow;
import ru.vallera.viki.gwt.entities.VikiBooleanProperty;
import ru.vallera.viki.gwt.entities.VikiProperty;

public class CardRichText implements CardItem<CardRichTextReflex> {

    private final String html;
    /**
     * Starts visible; setVisible writes to this same property object, the one handed to the shadow
     * in createClientInstance.
     */
    private final VikiBooleanProperty visible = VikiBooleanProperty.of(true);

    public CardRichText(String html) {
        this.html = html;
    }

    @Override
    public CardRichTextReflex createClientInstance(Shadow shadow) {
        return new CardRichTextReflex(html).setVisible(shadow.registerClientProperty(visible));
    }

    @Override
    public CardRichText setVisible(boolean visible) {
        this.visible.set(visible);
        return this;
    }

    @Override
    public boolean isVisible() {
        return visible.get();
    }

    @Override
    public VikiProperty<Boolean> getVisibleProperty() {
        return visible;
    }
}
