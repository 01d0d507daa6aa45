package ru.vallera.viki.gwt.places.login;

import java.util.function.Consumer;

import ru.vallera.pos.key.Key;
import ru.vallera.viki.gwt.entities.LoginEntity;
import ru.vallera.viki.gwt.places.DefaultPlaceManager;

public interface LoginPlaceManager extends DefaultPlaceManager {
  // TODO Убрать, любое состояние должно хранить данные для отображения внутри себя
  LoginPlace setOnPinInput (Consumer<String> onPinInput);

  /**
   * These setters return LoginPlace, so calls can be chained on the full place type.
   */
  LoginPlace setEntity (LoginEntity entity);

  void applyRawKey (Key key);

  void clear ();

  boolean paste (String text);

  void copy ();
}
