/*
 * Shows the user settings page: a lock-screen toggle, a user-division toggle, and a list of
 * visible users that each open the edit scenario. Each toggle writes its setting and rebuilds the
 * page. Visibility of the division toggle and the user list is bound to the toggles. The add-user
 * button exists only on pages built while both toggles are on.
 */
package ru.vallera.viki.touch.scenarios.settings.users;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.StartSettings;
import ru.vallera.pos.user.exception.UserException;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.scenarios.settings.users.UserEditScenario;
import ru.vallera.viki.core.scenarios.settings.users.UserSettingsScenario;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ButtonSkin;
import ru.vallera.viki.gwt.core.client.dto.DialogActionInfo;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUsers;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.dialog.simple.DialogServerAction;
import ru.vallera.viki.gwt.entities.header.HeaderTools;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.settings.ToggleSettingsItem;
import ru.vallera.viki.gwt.entities.settings.UserSettingsItem;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.LoginMethod;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiUserRole;
import ru.vallera.viki.user.VikiUserService;

public class UserSettingsScenarioImpl implements UserSettingsScenario {

    /**
     * Loaded once in init. onUseLockScreen writes to it, and refreshPage reads it.
     */
    private StartSettings settings;
    private VikiUserService users;
    @Use
    private UserEditScenario userEditScenario;
    @UI
    private DialogManager dialogManager;
    @UI
    private SettingsPlaceManager settingsManager;

    @Override
    public String getHeaderTitle() {
        return V.L("Settings.Users");
    }

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, vikiUserService -> users = vikiUserService);
        settings = SettingsManager.getSettings(StartSettings.class);
    }

    @Override
    public void onRefresh() {
        // Called from the REFRESH header tool, which reloads the user list from the service.
        refreshPage();
    }

    @Override
    public List<HeaderTools> getHeaderTools() {
        return Collections.singletonList(HeaderTools.REFRESH);
    }

    @Override
    public void executeSynced() {
        refreshPage();
    }

    private void refreshPage() {
        ToggleSettingsItem lockScreenSetting = new ToggleSettingsItem(V.L("Settings.Users.UseLockScreen"), null,
            this::onUseLockScreen, settings.isUseLockScreen());

        ToggleSettingsItem useDivisionSetting = new ToggleSettingsItem(V.L("Settings.Users.UseUserDivisionMode"), null,
            this::onUseDivisionMode, users.isUserDivisionMode());
        // The division toggle is visible only while the lock-screen toggle is on.
        useDivisionSetting.visibleProperty().bind(lockScreenSetting.onChangeProperty());

        List<UserInfo> visibleUsers = users.getVisibleUsers();
        // This local list shadows the settings field. The field was read above, before this
        // declaration came into scope, so a later use of settings in this method means the item
        // list.
        List<BaseSettingsItem<?>> settings = visibleUsers.stream().map(user -> {
            // A card number is described only when it is non-blank. Otherwise the description is
            // empty.
            String description = StringUtils.isNotBlank(user.getCardNumber())
                ? V.L("Settings.Users.UserDescription", user.getCardNumber())
                : "";

            // Each login method of the user adds one icon to the row.
            return new UserSettingsItem(user.getNameForList(), description, () -> editUser(user),
                user.getLoginMethods().stream().map(this::getUserIconSkin).collect(Collectors.toList()));
        }).collect(Collectors.toList());

        SettingsGroupItem usersGroup = new SettingsGroupItem(V.L("Settings.Users"), settings);

        // A lone service engineer account is listed whenever the lock screen is on. Otherwise
        // division mode must be on too. For example, with lock on and division off, one engineer
        // is shown, but a list of two users is hidden.
        if (visibleUsers.size() == 1 && visibleUsers.get(0).getRole() == VikiUserRole.SERVICE_ENGINEER) {
            usersGroup.visibleProperty().bind(lockScreenSetting.onChangeProperty());
        } else {
            usersGroup.visibleProperty().bind(lockScreenSetting.onChangeProperty().and(useDivisionSetting.onChangeProperty()));
        }

        SettingsPageEntity page = new SettingsPageEntity(lockScreenSetting, useDivisionSetting, usersGroup);

        // The button is not bound to the toggles. It appears correctly only because each toggle
        // handler rebuilds the page.
        if (lockScreenSetting.get() && useDivisionSetting.get()) {
            page.setFabAction(new DialogServerAction(new DialogActionInfo().setSkin(ButtonSkin.getAddUserSkin()), () -> {
                try {
                    // The service creates a user from an empty UserInfo, and the edit scenario
                    // opens on the returned object. A UserException shows an alert and opens
                    // nothing.
                    editUser(users.createUser(new UserInfo()));
                } catch (UserException e) {
                    dialogManager.showDialog((Entity) DialogsUsers.alertUser(e.getMessage()));
                }
            }));
        }

        settingsManager.showSettingPage(page);
    }

    private void onUseLockScreen(boolean value) {
        settings.setUseLockScreen(value);
        refreshPage();
    }

    /**
     * PIN and CARD map to their own icons. Any other login method shows the alert icon.
     */
    private IconSkin getUserIconSkin(LoginMethod loginMethod) {
        switch (loginMethod) {
            case PIN:
                return UISkins.PIN;
            case CARD:
                return UISkins.CARD;
            default:
                return UISkins.ALERT;
        }
    }

    private void onUseDivisionMode(boolean value) {
        users.setUserDivisionMode(value);
        refreshPage();
    }

    private void editUser(UserInfo user) {
        // Rebuilding after runWith lets the list show edits, duplicates or deletions made in the
        // edit scenario.
        userEditScenario.runWith(user);
        refreshPage();
    }
}
