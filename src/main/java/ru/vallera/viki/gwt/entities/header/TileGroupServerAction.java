/*
 * Header tab action tied to a catalog tile group. It has no click handler of its own, and
 * HeaderEntity.getTabs reads its group to decide whether the tab is listed.
 */
package ru.vallera.viki.gwt.entities.header;

import ru.vallera.viki.catalog.tiles.CatalogTileGroup;
import ru.vallera.viki.gwt.core.client.dto.header.HeaderToolInfo;

public class TileGroupServerAction extends HeaderToolServerAction {

    /**
     * Mutable so the group can be swapped later via the chainable setGroup.
     */
    private CatalogTileGroup group;

    public TileGroupServerAction(final HeaderToolInfo info, final boolean enabled, final CatalogTileGroup group) {
        // Passes no handler; only the enabled state differs from the plain tool defaults.
        super(info, enabled, null);
        this.group = group;
    }

    public TileGroupServerAction setGroup(final CatalogTileGroup group) {
        this.group = group;
        return this;
    }

    public CatalogTileGroup getGroup() {
        return group;
    }
}
