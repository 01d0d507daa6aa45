/*
 * Lazily created single instance that passes numpad key, backspace and delimiter events, each with
 * its entity id, to one adapter. setAdapter must be called before any event arrives. A later call
 * replaces the receiver, so only the latest adapter sees events.
 */
package ru.vallera.viki.gwt.core.client.properties;

import ru.vallera.viki.gwt.core.client.dialogs.base.VikiNumpadListener;

public final class SummarizeNumpadClientBus implements VikiNumpadListener {
  private static SummarizeNumpadClientBus instance;
  private VikiNumpadListener adapter;

  private SummarizeNumpadClientBus() {
  }

  public static SummarizeNumpadClientBus getInstance() {
    if (instance == null)
      instance = new SummarizeNumpadClientBus();
    return instance;
  }

  public void setAdapter(VikiNumpadListener adapter) {
    this.adapter = adapter;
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
