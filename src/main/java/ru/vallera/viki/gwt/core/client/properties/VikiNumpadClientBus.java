/*
 * Follows the same forwarding pattern for payment numpads: a lazily created single instance passes
 * key, backspace, delimiter and onSelectPar events unchanged to the one adapter set through
 * setAdapter. The adapter must be set before the first event, and replacing it redirects all later
 * events.
 */
package ru.vallera.viki.gwt.core.client.properties;

import ru.vallera.viki.gwt.core.client.dialogs.base.VikiPaymentNumpadListener;

public class VikiNumpadClientBus implements VikiPaymentNumpadListener {
  private static VikiNumpadClientBus instance;
  private VikiPaymentNumpadListener adapter;

  private VikiNumpadClientBus() {
  }

  public static VikiNumpadClientBus getInstance() {
    if (instance == null)
      instance = new VikiNumpadClientBus();
    return instance;
  }

  public void setAdapter(VikiPaymentNumpadListener adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onSelectPar(int entityId, String par) {
    adapter.onSelectPar(entityId, par);
  }

  @Override
  public void onKeyEvent(int entityId, char key) {
    adapter.onKeyEvent(entityId, key);
  }

  @Override
  public void onBackspaceEvent(int entityId) {
    adapter.onBackspaceEvent(entityId);
  }

  @Override
  public void onDelimiterEvent(int entityId, String delimiter) {
    adapter.onDelimiterEvent(entityId, delimiter);
  }
}
