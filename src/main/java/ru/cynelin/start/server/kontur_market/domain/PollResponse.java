/*
 * Reply to a catalog poll: a list of CatalogTask items on top of BaseResponse, with a chaining
 * setter.
 */
package ru.cynelin.start.server.kontur_market.domain;

import java.util.List;

import ru.cynelin.start.server.kontur_market.data.CatalogTask;

public class PollResponse extends  BaseResponse {
  private List<CatalogTask> tasks;

  public List<CatalogTask> getTasks() {
    // Null until tasks are set or read from a reply.
    return tasks;
  }

  public PollResponse setTasks(List<CatalogTask> tasks) {
    this.tasks = tasks;
    return this;
  }
}
