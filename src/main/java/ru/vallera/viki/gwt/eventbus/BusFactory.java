/*
 * Creates one ToUIEventBus at construction and returns that same instance on every call.
 */
package ru.vallera.viki.gwt.eventbus;

/**
 * Стаб для фабрики шин сообщений.
 *
 */
public class BusFactory {

   private final ToUIEventBus toUIEventBus;

   public BusFactory() {
      this.toUIEventBus = new ToUIEventBus();
   }

   public ToUIEventBus getToUIEventBus() {
      return toUIEventBus;
   }
}
