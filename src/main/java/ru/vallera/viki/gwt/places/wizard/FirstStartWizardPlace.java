package ru.vallera.viki.gwt.places.wizard;

import ru.vallera.viki.gwt.core.client.places.FirstStartWizardPlaceClient;

/**
 * Отображение мастера первого запуска
 *
 */
public interface FirstStartWizardPlace extends FirstStartWizardPlaceManager, FirstStartWizardPlaceClient {

}
