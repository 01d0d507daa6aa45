/*
 * Statuses the local module can report, each carrying a Russian description, with a lenient parser
 * that maps text onto a constant.
 */
package ru.cynelin.start.server.localcrpt;

import java.util.stream.Stream;

public enum CRPTLocalStatuses {
  unknown("Неизвестная ошибка"),
  not_configured("Модуль не готов к работе"),
  initialization("Инициализация модуля"),
  ready("Модуль готов к работе"),
  unauthorized("Требуется авторизация модуля"),
  notvalidurl("Не верный URL"),
  sync_error("Ошибка синхронизации модуля"),
  failure("Внутренняя ошибка");

  private final String status;

  CRPTLocalStatuses(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public static CRPTLocalStatuses parse(String status) {
    // Matches constant names ignoring case, so "READY" gives ready; null or any unmatched text
    // falls back to unknown instead of throwing.
    return Stream.of(values())
      .filter(t -> t.name().equalsIgnoreCase(status))
      .findFirst()
      .orElse(unknown);
  }
}
