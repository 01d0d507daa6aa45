/*
 * Loader place that builds a loader entity from a delay, or takes a ready one, and keeps it as the
 * current entity. It then passes the entity and its own showWith callback to a private grave
 * digger.
 */
package ru.vallera.viki.gwt.ui;

import ru.vallera.viki.gwt.core.client.dto.LoaderInfo;
import ru.vallera.viki.gwt.core.client.eventsources.LoaderEventSource;
import ru.vallera.viki.gwt.entities.GraveDigger;
import ru.vallera.viki.gwt.entities.loader.LoaderEntity;
import ru.vallera.viki.gwt.main.HasEventSourceClientImpl;
import ru.vallera.viki.gwt.places.loader.LoaderPlace;

class LoaderPlaceImpl extends HasEventSourceClientImpl<LoaderEventSource> implements LoaderPlace {

    private final GraveDigger graveDigger = new GraveDigger();

    private LoaderEntity entity;

    @Override
    public String getPlaceName() {
        return "loader";
    }


    @Override
    public void showLoader(long delay) {
        // The delay is wrapped twice before the overload below takes over: showLoader(500) builds
        // LoaderEntity(LoaderInfo(500)).
        showLoader(entity = new LoaderEntity(new LoaderInfo(delay)));
    }

    @Override
    public void showLoader(LoaderEntity entity) {
        // The field is assigned before the grave digger gets the entity, so getEntity returns it
        // even while that call is running.
        graveDigger.entityBorned(this.entity = entity, this::showWith);
    }

    @Override
    public LoaderEntity getEntity() {
        return entity;
    }
}
