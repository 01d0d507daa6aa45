/*
 * Edits one user on a settings page that offers card, PIN and rights items, plus tab number, name
 * and INN items when the user allows them. The selectedUser field is the shared state. Each edit
 * first writes the new value into it and then sends it to users.updateUser. On success, the
 * returned user replaces it and the page is rebuilt. On failure, an alert lets the user reload the
 * stored user or roll the field back. The card and rights items run their own sub-scenarios
 * through runWith. The duplicate and delete menu actions replace selectedUser or end the scenario.
 */
package ru.vallera.viki.touch.scenarios.settings.users;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.user.exception.UserException;
import ru.vallera.viki.core.annotations.Use;
import ru.vallera.viki.core.base.ResumeScenario;
import ru.vallera.viki.core.scenarios.settings.users.UserCardScenario;
import ru.vallera.viki.core.scenarios.settings.users.UserEditScenario;
import ru.vallera.viki.core.scenarios.settings.users.UserRightsScenario;
import ru.vallera.viki.core.utils.UIMapper;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.ExtendedIconType;
import ru.vallera.viki.gwt.core.client.dto.IconSkin;
import ru.vallera.viki.gwt.core.client.dto.UISkins;
import ru.vallera.viki.gwt.core.client.tasks.ShowKeyboardTask;
import ru.vallera.viki.gwt.dialogs.DialogManager;
import ru.vallera.viki.gwt.dialogs.collection.DialogsUsers;
import ru.vallera.viki.gwt.entities.Entity;
import ru.vallera.viki.gwt.entities.settings.EditableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.InnSettingsItem;
import ru.vallera.viki.gwt.entities.settings.PincodeSettingsItem;
import ru.vallera.viki.gwt.entities.settings.RunnableSettingsItem;
import ru.vallera.viki.gwt.entities.settings.SettingsPageEntity;
import ru.vallera.viki.gwt.entities.slidemenu.MenuServerAction;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.settings.SettingsPlaceManager;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserService;

public class UserEditScenarioImpl implements UserEditScenario, ResumeScenario {

    private static final Logger log = LoggerFactory.getLogger(UserEditScenarioImpl.class);
    private static final int PINCODE_LENGTH = 6;
    /**
     * Integer.MAX_VALUE has ten digits (2147483647), so this is 9: any tab number of up to nine
     * digits, such as 999999999, is below the int limit.
     */
    private static final int TAB_NUMBER_LENGTH = String.valueOf(Integer.MAX_VALUE).length() - 1;

    private MenuServerAction actionDuplicate;
    private MenuServerAction actionDelete;
    /**
     * Set by executeSynced and replaced by the objects that duplicateUser, updateUser and
     * getUserInfo return. refreshPage dereferences it, so it must be set before any page is built.
     */
    private UserInfo selectedUser;
    private List<MenuServerAction> kebabActions;
    /**
     * Null until the bean callback in init runs. Every save, duplicate and delete goes through it.
     */
    private VikiUserService users;
    @Use
    private UserRightsScenario userRightsScenario;
    @Use
    private UserCardScenario userCardScenario;
    @UI
    private DialogManager dialogManager;
    @UI
    private SettingsPlaceManager settingsManager;

    @Override
    public void init() {
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, vikiUserService -> users = vikiUserService);

        actionDuplicate = UIMapper.createKebabAction(
            V.L("Users.Edit.Duplicate"),
            this::onDuplicate,
            new IconSkin(ExtendedIconType.ACCOUNT_MULTIPLE_PLUS));

        actionDelete = UIMapper.createKebabAction(
            V.L("Users.Edit.Delete"),
            this::onDelete,
            new IconSkin(ExtendedIconType.ACCOUNT_REMOVE));

        // This fixed list holds the two actions in menu order. refreshPage toggles their enabled
        // flags instead of recreating them.
        kebabActions = Arrays.asList(actionDuplicate, actionDelete);
    }

    @Override
    public Void execute(UserInfo params) {
        // Unlike executeSynced, this also refreshes the header, so the title reflects the newly
        // chosen user.
        executeSynced(params);
        updateHead();
        return null;
    }

    @Override
    public void executeSynced(UserInfo user) {
        selectedUser = user;
        refreshPage();
    }

    @Override
    public String getHeaderTitle() {
        return selectedUser == null ? V.L("Settings.Users.NewUser") : selectedUser.getNameForList();
    }

    @Override
    public List<MenuServerAction> getKebabActions() {
        // If each action is disabled or hidden, the header gets an empty list instead of entries
        // that cannot be used. For example, a user who is neither cloneable nor deletable yields
        // no kebab items.
        return kebabActions.stream().allMatch(a -> !a.isEnabled() || !a.isVisible())
            ? Collections.emptyList()
            : kebabActions;
    }

    private void onDelete() {
        // The first callback does nothing. The second deletes the user and ends the scenario. If
        // deletion throws any exception, it is logged and shown in an alert, and the page stays
        // open.
        dialogManager.showDialog((Entity) DialogsUsers.warnConfirmDeleteUser(() -> {}, () -> {
            try {
                users.deleteUser(selectedUser);
                completeScenarioVoidResult();
            } catch (Exception e) {
                log.error("", e);
                dialogManager.showDialog((Entity) DialogsUsers.alertUser(e.getMessage()));
            }
        }));
    }

    private void onDuplicate() {
        try {
            // The copy returned by the service becomes the edited user, so the rebuilt page and
            // header now show the duplicate.
            selectedUser = users.duplicateUser(selectedUser);
            refreshPage();
            updateHead();
        } catch (UserException e) {
            dialogManager.showDialog((Entity) DialogsUsers.alertUser(e.getMessage()));
        }
    }

    /**
     * The whole page is rebuilt from selectedUser on each call. Method references such as
     * selectedUser::setPin bind to the object current at build time. Values such as
     * selectedUser.getPin() are captured then as the rollback value, so the page must be rebuilt
     * whenever selectedUser is replaced.
     */
    private void refreshPage() {
        SettingsPageEntity page = new SettingsPageEntity();

        //Карта
        RunnableSettingsItem card = new RunnableSettingsItem(
            V.L("Settings.Users.Card"),
            StringUtils.trimToEmpty(selectedUser.getCardNumber()),
            () -> editCard(selectedUser.getCardNumber()));

        card.setSkin(UISkins.CARD);

        //Пин
        PincodeSettingsItem pinCode = new PincodeSettingsItem(V.L("Settings.Users.Pincode"),
            selectedUser.getVisiblePin(),
            newValue -> onChangeProperty(selectedUser::setPin, selectedUser::isCreated, selectedUser.getPin(), newValue),
            PINCODE_LENGTH);

        // The item displays getVisiblePin, but a failed save rolls back to the getPin value
        // captured above.
        pinCode.setSkin(UISkins.PIN);

        page.addItem(card, pinCode);

        //Доступы
        RunnableSettingsItem rights = new RunnableSettingsItem(V.L("Settings.Users.Rights"), this::editRights);
        rights.setSkin(UISkins.RIGHTS);
        // If the item is disabled, the description gives the first matching reason: editing one's
        // own rights, then a special role. Otherwise it stays empty.
        rights.setEnabled(selectedUser.isHasEditableRights());
        if (!rights.isEnabled()) {
            rights.setDescription(selectedUser.isCurrentUser()
                ? V.L("Settings.Users.UserRights.Forbidden.Self")
                : selectedUser.getRole().isSpecialRole()
                ? V.L("Settings.Users.UserRights.Forbidden.SpecialRole")
                : "");
        }

        page.addItem(rights);

        //Табельный номер
        if (selectedUser.isHasEditableTabNumber()) {
            // A tab number is accepted only with 1 to 9 characters. "1234567890" is refused by
            // length, and an empty value is refused outright.
            EditableSettingsItem tabNumber = new EditableSettingsItem(V.L("Settings.Users.TabNumber"),
                StringUtils.trimToEmpty(selectedUser.getTabNum()),
                newValue -> onChangeProperty(selectedUser::setTabNum, selectedUser::isCreated, selectedUser.getTabNum(), newValue),
                newValue -> newValue != null && newValue.length() > 0 && newValue.length() <= TAB_NUMBER_LENGTH);

            tabNumber.setMaxLength(TAB_NUMBER_LENGTH);
            tabNumber.setKeyboardTask(ShowKeyboardTask.integerTask());
            tabNumber.setSkin(UISkins.NUMBER);

            page.addItem(tabNumber);
        }

        //Имя пользователя
        if (selectedUser.isHasEditableName()) {
            // Names made only of spaces are refused by isNotBlank.
            EditableSettingsItem userName = new EditableSettingsItem(V.L("Settings.Users.Name"),
                StringUtils.trimToEmpty(selectedUser.getName()),
                newValue -> onChangeProperty(selectedUser::setName, selectedUser::isCreated, selectedUser.getName(), newValue),
                StringUtils::isNotBlank);

            userName.setSkin(UISkins.NAME);

            page.addItem(userName);
        }

        //ИНН
        if (selectedUser.isHasEditableInn()) {
            // onChangeProperty passes a trimmed, non-null string. trimToNull then turns a cleared
            // field into null, so an empty INN is stored as null and not as "".
            InnSettingsItem userInn = new InnSettingsItem(V.L("Common.Inn"),
                selectedUser.getInn(),
                newValue -> onChangeProperty(s -> selectedUser.setInn(StringUtils.trimToNull(s)),
                    selectedUser::isCreated, selectedUser.getInn(), newValue));

            userInn.individualOrEmpty();
            userInn.setSkin(UISkins.INN);

            page.addItem(userInn);
        }

        // The menu actions follow the current user's flags on every rebuild.
        actionDuplicate.enabledProperty().set(selectedUser.isCloneable());
        actionDelete.enabledProperty().set(selectedUser.isDeletable());

        settingsManager.showSettingPage(page);
    }

    private void editCard(String cardNumber) {
        // Nothing changes when the card scenario returns no value. Otherwise the new number is
        // saved, and a failed save restores the number that was shown when the item was tapped.
        userCardScenario.runWith(cardNumber).ifPresent(newCardNumber -> {
            selectedUser.setCardNumber(newCardNumber);
            saveUser(e -> e.setCardNumber(cardNumber));
        });
    }

    private void editRights() {
        // The rights scenario adds to and removes from this same set in place, so a copy is taken
        // first. EnumSet.copyOf throws on an empty collection that is not an EnumSet, which is why
        // the empty case uses emptySet.
        Set<VikiRight> oldRights = selectedUser.getRights().isEmpty()
            ? Collections.emptySet()
            : EnumSet.copyOf(selectedUser.getRights());

        userRightsScenario.runWith(selectedUser);

        // Set equality compares members only, so the user is saved only when runWith has returned
        // with a different set of rights.
        if (!oldRights.equals(selectedUser.getRights())) {
            saveUser(e -> selectedUser.setRights(oldRights));
        }
    }

    @Override
    public void onResume() {
        // When the scenario comes back into view, page and header are rebuilt from the possibly
        // changed selectedUser.
        refreshPage();
        updateHead();
    }

    /**
     * Writes the trimmed value before saving, because saveUser sends selectedUser as it stands. If
     * isCreated reports false and the new value is null, the empty string stays on the user and no
     * save happens.
     */
    private void onChangeProperty(Consumer<String> prop, Supplier<Boolean> isCreate, String oldValue, String newValue) {
        prop.accept(StringUtils.trimToEmpty(newValue));
        if (!isCreate.get() && newValue == null) {
            return;
        }

        // The alert and its rollback are already set up inside saveUser, so a failed save reaches
        // the caller only as an IllegalArgumentException with no message.
        if (!saveUser(e -> prop.accept(oldValue))) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns true once the updated user has replaced selectedUser and the page is rebuilt. On a
     * UserException it returns false. The alert callback then reloads a created user from the
     * service, which drops all local edits, or applies onRollback to undo only the failed field,
     * and rebuilds the page either way.
     */
    private boolean saveUser(Consumer<UserInfo> onRollback) {
        try {
            dialogManager.showSpinner("Сохранение пользователя");
            selectedUser = users.updateUser(selectedUser, VikiRight.getDefaultCashiersRights());
            refreshPage();
            updateHead();
            dialogManager.hideSpinner();
            return true;
        } catch (UserException e) {
            dialogManager.hideSpinner();
            final Entity dialog = (Entity) DialogsUsers.alertUser(e.getMessage(), e.getDescription(), () -> {
                if (selectedUser.isCreated()) {
                    selectedUser = users.getUserInfo(selectedUser);
                } else {
                    onRollback.accept(selectedUser);
                }
                refreshPage();
                updateHead();
            });
            dialogManager.showDialog(dialog);
            return false;
        }
    }
}
