/*
 * Shows one checkbox per right for the selected user, and each toggle adds or removes that right
 * in the user's own rights set. Nothing is saved here: the caller compares the set before and
 * after the scenario. The kebab actions tick or clear all enabled boxes. Finishing is refused
 * while the user has no rights.
 */
package ru.vallera.viki.touch.scenarios.settings.users;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.scenarios.settings.users.UserRightsScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUsers;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.settings.BaseSettingsItem;
import ru.vallera.viki.gwt.entities.settings.CheckboxSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsGroupItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserRole;
import ru.vallera.viki.user.VikiUserService;

public class UserRightsScenarioImpl implements UserRightsScenario {

    protected static final Logger log = LoggerFactory.getLogger(UserRightsScenarioImpl.class);
    private VikiUserService users;
    private UserInfo selectedUser;
    @UI
    private SettingsPlaceManager settingsManager;
    @UI
    private DialogManager dialogManager;
    private List<MenuServerAction> kebabActions;
    /**
     * Built by refreshPage and read by setAllRights, so it stays null until the page has been
     * shown once.
     */
    private List<BaseSettingsItem<?>> rights;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, vikiUserService -> users = vikiUserService);

        // The two menu entries share setAllRights and differ only in the flag they pass.
        MenuServerAction addAllRights = UIMapper.createKebabAction(V.L("Users.Rights.GetAll"), () -> setAllRights(true));
        MenuServerAction deleteAllRights = UIMapper.createKebabAction(V.L("Users.Rights.DeleteAll"), () -> setAllRights(false));
        kebabActions = Arrays.asList(addAllRights, deleteAllRights);
    }

    @Override
    public Void execute(UserInfo user) {
        executeSynced(user);
        updateHead();
        return null;
    }

    @Override
    public void executeSynced(UserInfo user) {
        this.selectedUser = user;
        refreshPage();
    }

    @Override
    public String getHeaderTitle() {
        // The title uses the user's name, or the tab number when the name is blank.
        return V.L("Settings.Users.UserRightsWithName", StringUtils.defaultIfBlank(selectedUser.getName(), selectedUser.getTabNum()));
    }

    @Override
    public List<MenuServerAction> getKebabActions() {
        return kebabActions;
    }

    private void refreshPage() {
        // A current user with the service engineer role can toggle every right. For anyone else, a
        // box is enabled only when users.checkUserRight returns true for that right.
        boolean isServiceEngineer = users.getCurrentUserInfo().getRole() == VikiUserRole.SERVICE_ENGINEER;

        // Each map entry gives a right and whether the user holds it now. The entry's value
        // becomes the box's initial state.
        rights = users.getAllRightsForUser(selectedUser).entrySet().stream().map(right -> {
            final CheckboxSettingsItem item = new CheckboxSettingsItem(right.getKey().getDescription(),
                value -> onRightChange(value, right.getKey()), right.getValue());
            item.setEnabled(isServiceEngineer || users.checkUserRight(right.getKey()));
            return item;
        }).collect(Collectors.toList());
        SettingsPageEntity page = new SettingsPageEntity(new SettingsGroupItem("", rights));
        settingsManager.showSettingPage(page);
    }

    /**
     * Changes the user's live rights set directly. The caller sees these changes without any save
     * step.
     */
    private void onRightChange(boolean value, VikiRight right) {
        if (value) {
            selectedUser.getRights().add(right);
        } else {
            selectedUser.getRights().remove(right);
        }
    }

    private void setAllRights(boolean selected) {
        // Disabled boxes are left unchanged. The cast holds because refreshPage fills this list
        // only with CheckboxSettingsItem objects.
        for (BaseSettingsItem baseSettingsItem : rights) {
            if (baseSettingsItem.isEnabled()) {
                ((CheckboxSettingsItem) baseSettingsItem).set(selected);
            }
        }
    }

    @Override
    public void onFinishEvent() {
        // With an empty set, an alert is shown and the scenario stays open, so a user cannot leave
        // this page holding no rights.
        if (selectedUser.getRights().isEmpty()) {
            dialogManager.showDialog((Entity) DialogsUsers.alertNoRights(() -> {}));
        } else {
            completeScenarioVoidResult();
        }
    }
}
