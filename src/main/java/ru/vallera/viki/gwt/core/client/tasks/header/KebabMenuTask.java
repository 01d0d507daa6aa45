/*
 * Menu task over Info items for the kebab menu; createGwtEvent builds a KebabMenuEvent that
 * carries this task to its handlers.
 */
package ru.vallera.viki.gwt.core.client.tasks.header;

import com.google.gwt.event.shared.GwtEvent;

import ru.vallera.viki.gwt.core.client.dto.Info;
import ru.vallera.viki.gwt.core.client.tasks.BaseMenuTask;
import ru.vallera.viki.gwt.core.client.tasks.gwtevents.header.KebabMenuEvent;

public class KebabMenuTask extends BaseMenuTask<Info> {

    @Override
    public GwtEvent createGwtEvent() {
        return new KebabMenuEvent(this);
    }

}
