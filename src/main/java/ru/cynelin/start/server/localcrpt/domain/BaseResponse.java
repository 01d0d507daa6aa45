/*
 * Common error part of a local-module reply: a free-text reason and a numeric error code.
 * getMessage turns known codes into fixed Russian messages and falls back to the reason text for
 * anything else, so callers get one display string either way.
 */
package ru.cynelin.start.server.localcrpt.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BaseResponse {
  private String reason;
  /**
   * A primitive int, so a reply without an error code leaves it at 0, which matches no case and
   * yields reason.
   */
  private int errorCode;

  public String getReason() {
    return reason;
  }

  public int getErrorCode() {
    return errorCode;
  }

  /**
   * JsonIgnore keeps this derived text out of Jackson's property handling, so it is not written as
   * a message field.
   */
  @JsonIgnore
  public String getMessage() {
    // Known codes win over the reply's own reason, e.g. 4040 gives the not-found text; any
    // unlisted code, including 0, returns reason, which may be null.
    switch (errorCode) {
      case 4010:
        return "Неверные учётные данные. Пользователь не аутентифицирован";
      case 4015:
        return "Неверный токен системы\u00a0«Честный\u00a0ЗНАК»";
      case 4040:
        return "Запрашиваемые данные не найдены в локальном\u00a0модуле «Честный\u00a0ЗНАК»";
      case 4045:
        return "Локальный\u00a0модуль «Честный\u00a0ЗНАК» находится в недопустимом статусе";
      case 4050:
        return "Превышен допустимый интервал времени с момента успешной синхронизации данных";
      case 4070:
        return "Факт продажи товара уже зарегистрирован";
      case 4075:
        return "Регистрация факта продажи товара не найдена";
      case 4080:
        return "БД «Карточки КИ» не установлена в локальном модуле";
      case 4090:
        return "Загрузка БД не требуется. Запрос отклонен";
      case 4095:
        return "БД «Конфигурация разрешительного режима» не установлена, требуется инициализация системы";
      case 5010:
        return "Требуется загрузка файла БД";
      case 5030:
        return "Сервис локальный\u00a0модуль «Честный\u00a0ЗНАК» недоступен.\nПопробуйте\u00a0позже";
      case 5040:
        return "Внутренняя ошибка локального\u00a0модуля «Честный\u00a0ЗНАК»\nПроверьте логи службы и попробуйте снова";
      case 6010:
        return "Не указан обязательный параметр";
      case 6020:
        return "Недопустимое значение параметра";
      case 6021:
        return "Некорректные параметры запроса";
      case 6030:
        return "Должно быть указано только одно значение параметра";
      case 6040:
        return "Параметр КПП указывается только для ЮЛ";
      default:
        return reason;
    }
  }
}
