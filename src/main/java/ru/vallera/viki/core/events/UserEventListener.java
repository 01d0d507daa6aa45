/*
 * Default reactions to login and logout events, applied to the menu, status bar and scenario mode
 * through the UI manager. Logout hides the menu, switches to the login mode and clears both the
 * access-denied alert and the user name. A denied login shows that alert temporarily. A successful
 * re-login restores the name, removes the alert and switches to mode selection. onLoginStart and
 * onLoginSuccess do nothing by default.
 */
package ru.vallera.viki.core.events;

import ru.vallera.viki.core.ScenarioExecutionManager;
import ru.vallera.viki.core.scenarios.common.LoginMode;
import ru.vallera.viki.core.scenarios.common.ModeSelectorScenario;
import ru.vallera.viki.gwt.UIManager;
import ru.vallera.viki.user.UserInfo;
import ru.cynelin.header.status.AlertStatusItem;

public interface UserEventListener {

    /**
     * Выход из системы
     */
    default void onLogout() {
        UIManager.getUISync().getMenuManager().hideMenu();
        ScenarioExecutionManager.switchMode(LoginMode.class);
        // Removes any access-denied alert left over from a denied login before the login screen is
        // used again.
        UIManager.getUISync().getStatusManager().removeStatuses(AlertStatusItem.USER_ACCESS_DENIED);
        UIManager.getUISync().getStatusManager().setUserName("");
    }

    /**
     * Начало авторизации пользователя
     */
    default void onLoginStart() {

    }

    /**
     * Успешная авторизация пользователя
     */
    default void onLoginSuccess(UserInfo userInfo) {

    }

    /**
     * Отказано в доступе
     */
    default void onLoginAccessDenied(UserInfo userInfo) {
        // Denial clears the user name and shows the access-denied alert for a while.
        UIManager.getUISync().getStatusManager().setUserName("");
        UIManager.getUISync().getStatusManager().addTemporaryStatus(AlertStatusItem.USER_ACCESS_DENIED);
    }

    /**
     * Успешная повторная авторизация
     */
    default void onReLoginSuccess(UserInfo userInfo) {
        // A null userInfo gives an empty name instead of a call on null.
        UIManager.getUISync().getStatusManager().setUserName(userInfo == null ? "" : userInfo.getNameForStatus());
        UIManager.getUISync().getStatusManager().removeStatus(AlertStatusItem.USER_ACCESS_DENIED);
        ScenarioExecutionManager.switchMode(ModeSelectorScenario.class);
    }
}
