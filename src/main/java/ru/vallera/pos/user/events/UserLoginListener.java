package ru.vallera.pos.user.events;

import ru.vallera.pos.user.UserEntity;

/**
 * События входа и выхода пользователя кассы.
 */
public interface UserLoginListener {

	void eventUserLogin(UserEntity user);

	void eventUserLogout(UserEntity user);

	/** Пользователь с введёнными данными не найден. */
	void eventUserNotFound();

	/** Пользователю запрещён вход. */
	void eventAccessDenied();

}
