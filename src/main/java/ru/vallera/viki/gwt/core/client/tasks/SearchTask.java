/*
 * Search task over SearchInfo that keeps an input property, one BaseAction, a header row and an
 * array of TableItem results, with setters that return this for chaining.
 */
package ru.vallera.viki.gwt.core.client.tasks;

import ru.vallera.viki.gwt.core.client.dialogs.base.BaseAction;
import ru.vallera.viki.gwt.core.client.dto.SearchInfo;
import ru.vallera.viki.gwt.core.client.dto.TableItem;
import ru.vallera.viki.gwt.core.client.properties.VikiClientProperty;

public class SearchTask extends Task<SearchInfo> {

   private VikiClientProperty<String> input;
   private BaseAction action;
   private TableItem searchHeader;
   /**
    * Starts as a zero-length array, so getItems is non-null unless setItems is given null;
    * setItems keeps the caller's array, not a copy.
    */
   private TableItem[] items = new TableItem[0];

   /**
    * Returns this, so a task can be built in one expression, for example new
    * SearchTask().setInput(p).setAction(a).setItems(rows).
    */
   public SearchTask setInput(VikiClientProperty<String> input) {
      this.input = input;
      return this;
   }

   public SearchTask setSearchHeader(TableItem searchHeader) {
      this.searchHeader = searchHeader;
      return this;
   }

   public SearchTask setAction(BaseAction action) {
      this.action = action;
      return this;
   }

   public VikiClientProperty<String> getInput() {
      return input;
   }

   public TableItem getSearchHeader() {
      return searchHeader;
   }

   public BaseAction getAction() {
      return action;
   }

   public TableItem[] getItems() {
      return items;
   }

   public SearchTask setItems(TableItem[] items) {
      this.items = items;
      return this;
   }
}
