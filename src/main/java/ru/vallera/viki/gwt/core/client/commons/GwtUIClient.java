/*
 * Gathers access to every UI-area client behind one interface. These include the core, dialog,
 * status, menu, header and keyboard clients and the place clients for login, sale, shifts, search,
 * acceptance, tiles and other screens. Besides these getters, it receives an EventTransfer of
 * Event through setEventTransfer. It also accepts, through waitForTransferVikiValueAwaiter, a
 * Consumer that takes that same transfer type.
 */
package ru.vallera.viki.gwt.core.client.commons;

import java.util.function.Consumer;

import ru.vallera.viki.gwt.core.client.dialogs.base.DialogClient;
import ru.vallera.viki.gwt.core.client.menu.MenuClient;
import ru.vallera.viki.gwt.core.client.places.AcceptancePlaceClient;
import ru.vallera.viki.gwt.core.client.places.CommonPurchasePlaceClient;
import ru.vallera.viki.gwt.core.client.places.CoreClient;
import ru.vallera.viki.gwt.core.client.places.EdoPlaceClient;
import ru.vallera.viki.gwt.core.client.places.FirstStartWizardPlaceClient;
import ru.vallera.viki.gwt.core.client.places.HeaderClient;
import ru.vallera.viki.gwt.core.client.places.KeyboardClient;
import ru.vallera.viki.gwt.core.client.places.LoginPlaceClient;
import ru.vallera.viki.gwt.core.client.places.PanicPlaceClient;
import ru.vallera.viki.gwt.core.client.places.PurchaseClient;
import ru.vallera.viki.gwt.core.client.places.ScreenSaverPlaceClient;
import ru.vallera.viki.gwt.core.client.places.SearchPlaceClient;
import ru.vallera.viki.gwt.core.client.places.ShiftsPlaceClient;
import ru.vallera.viki.gwt.core.client.places.StatusClient;
import ru.vallera.viki.gwt.core.client.places.TilesClient;
import ru.vallera.viki.gwt.core.client.places.UpgradeDownloaderPlaceClient;
import ru.vallera.viki.gwt.core.client.properties.PropertyHandlerClient;
import ru.vallera.viki.gwt.core.client.transfer.Event;
import ru.vallera.viki.gwt.core.client.transfer.EventTransfer;

public interface GwtUIClient {
  CoreClient getCoreClient();

  DialogClient getDialogClient();

  StatusClient getStatusClient();

  ScreenSaverPlaceClient getScreenSaverPlaceClient();

  UpgradeDownloaderPlaceClient getUpgradeDownloaderPlaceClient();

  FirstStartWizardPlaceClient getFirstStartWizardPlaceClient();

  PanicPlaceClient getPanicPlaceClient();

  PurchaseClient getPurchaseClient();

  /**
   * Returns a TilesClient despite the FastTiles name.
   */
  TilesClient getFastTilesClient();

  PropertyHandlerClient getPropertyHandlerClient();

  LoginPlaceClient getLoginPlaceClient();

  /**
   * Returns a CommonPurchasePlaceClient under the name getSalePlaceClient.
   */
  CommonPurchasePlaceClient getSalePlaceClient();

  ShiftsPlaceClient getShiftsPlaceClient();

  HeaderClient getHeaderClient();

  MenuClient getMenuClient();

  SearchPlaceClient getSearchPlaceClient();

  KeyboardClient getKeyboardClient();

  AcceptancePlaceClient getAcceptancePlaceClient();

  EdoPlaceClient getEdoPlaceClient();

  void setEventTransfer(EventTransfer<Event> eventTransfer);

  /**
   * The consumer is typed to the same EventTransfer<Event> that setEventTransfer takes.
   */
  void waitForTransferVikiValueAwaiter(Consumer<EventTransfer<Event>> consumer);
}
