/*
 * Keeps the single logged-in user of the terminal and their rights in memory, resolving users
 * through UsersDAO and reporting login, logout, not-found and denied outcomes to the login
 * listener. start() must run first, since it creates the saver, ensures roles and rights exist,
 * and loads the division-mode flag and the default-users flag. Each login entry point builds a
 * probe UserEntity carrying one key, and searchUserInner turns it into a stored user. loginInner
 * then decides the outcome and sets currentUser, currentRole, currentVikiRole, currentUserInfo and
 * currentRights together. User creation, update and deletion go through the DAO and the saver, and
 * update and a successful delete refresh the default-users flag.
 */
package ru.vallera.pos.user.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ru.vallera.pos.techprocess.TechProcessEvents;
import ru.vallera.pos.user.RoleEntity;
import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.events.UserLoginListener;
import ru.vallera.pos.user.exception.UserException;
import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.UserLoginResult;
import ru.vallera.viki.user.VikiRight;
import ru.vallera.viki.user.VikiUserRole;
import ru.vallera.viki.user.VikiUserService;

@Service
public class UserServiceImpl implements VikiUserService {

    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);
    private final UserLoginListener events;
    private final UsersDAO dao;

    /**
     * Kept as one EnumSet and refilled in place on each login, so checkUserRight and
     * checkUserRights answer for the last logged-in user. After logout, checkUserRight returns
     * false and checkUserRights returns false for any non-empty query.
     */
    private final Set<VikiRight> currentRights = EnumSet.noneOf(VikiRight.class);
    private RoleEntity currentRole;
    private UserEntity currentUser;

    private VikiUserSaver vikiUserSaver;
    private boolean isUserDivisionMode;
    /**
     * Starts true and is recomputed from the DAO count of non-default users in start(), after
     * updateUser and after a successful deleteUser. Together with the division mode it decides
     * isAllowAnyCardUser.
     */
    private boolean hasOnlyDefaultUsers = true;
    private UserInfo currentUserInfo;
    private VikiUserRole currentVikiRole;

    @Autowired
    public UserServiceImpl(UsersDAO dao, TechProcessEvents events) {
        this.dao = dao;
        this.events = events;
    }

    /**
     * Must be called before any login or user-editing method. vikiUserSaver stays null until here,
     * so createUser and duplicateUser would end in UserException. Roles and rights are ensured
     * before the any-card role is read from the DAO.
     */
    public void start() {
        vikiUserSaver = new VikiUserSaver(dao);
        dao.createRolesAndRightsIfNotExist();
        // Division mode is on exactly when the DAO reports ANY_CARD_ADMIN as the any-card role.
        isUserDivisionMode = dao.getAnyCardUserRole() == VikiUserRole.ANY_CARD_ADMIN;
        updateSettings();
    }

    private void updateSettings() {
        hasOnlyDefaultUsers = dao.getCountOfNonDefaultUsers() == 0;
    }

    private void resetCurrentUserOnLogout() {
        currentRole = null;
        currentUser = null;
        currentVikiRole = null;
        currentUserInfo = null;
    }

    private void updateCurrentUserRights(Set<VikiRight> rightsList) {
        updateCurrentUserRightsInner(rightsList);
    }

    /**
     * Clears before adding so rights from a previous user never carry over into the new set.
     */
    private void updateCurrentUserRightsInner(Set<VikiRight> rights) {
        currentRights.clear();
        log.info("Current user rights: {}", rights);
        currentRights.addAll(rights);
    }

    @Override
    public void logout() {
        // Does nothing when no one is logged in. The logout event fires before the state is
        // cleared, so the listener still receives the departing user.
        if (currentUser != null) {
            events.eventUserLogout(currentUser);
            resetCurrentUserOnLogout();
            clearCurrentRights();
        }
    }

    private void clearCurrentRights() {
        currentRights.clear();
    }

    @Override
    public UserEntity getCurrentUser() {
        return currentUser;
    }

    /**
     * Looks up the stored user whose guid equals the OWNER role guid.
     */
    @Override
    public UserEntity getOwner() {
        return dao.getUserByGuid(VikiUserRole.OWNER.getRoleGuid());
    }

    /**
     * foundUser and its role must be non-null; currentVikiRole maps the role guid onto the
     * VikiUserRole enum.
     */
    private void setCurrentUser(UserEntity foundUser) {
        currentUser = foundUser;
        currentRole = foundUser.getRole();
        currentVikiRole = VikiUserRole.getRoleByGuid(foundUser.getRole().getGuid());
    }

    /**
     * Uses the first key present, in this order: a non-zero guid, a non-empty PIN, a card, then a
     * barcode; both card kinds go through getUserByCard. Returns null when the probe has none of
     * them, so a probe carrying only an empty PIN is reported as not found.
     */
    private UserEntity searchUserInner(final UserEntity user) {
        if (user.getGuid() != 0) {
            return dao.getUserByGuid(user.getGuid());
        }
        if (user.getPasswordUnique() != null && user.getPasswordUnique().length() > 0) {
            return dao.getUserByPassword(user.getPasswordUnique());
        }
        if (user.getSet10Card() != null) { // set10
            return dao.getUserByCard(user.getSet10Card());
        }
        if (user.getBarcode() != null) { // barcode
            return dao.getUserByCard(user.getBarcode());
        }
        return null;
    }

    /**
     * Logs in through the stored user whose guid equals the ANY_CARD_ADMIN role guid, then marks
     * the returned info with the scanned barcode.
     */
    private UserInfo loginWithAnyCardUser(String barcode) {
        // карта не введена в систему и выбрали системную роль "AnyCardUser"
        UserEntity user = new UserEntity();
        user.setGuid(VikiUserRole.ANY_CARD_ADMIN.getRoleGuid());
        user.setBarcode(barcode);
        return loginInner(user).setAnyCardUser(barcode);
    }

    /**
     * Turns division mode on and persists it before logging in as the owner; the login result is
     * discarded.
     */
    @Override
    public void loginAsOwner() {
        setUserDivisionMode(true);
        UserEntity user = new UserEntity();
        user.setGuid(VikiUserRole.OWNER.getRoleGuid());
        loginInner(user);
    }

    /**
     * Same path as loginByCard, except that the value goes into the barcode field, which
     * searchUserInner checks last.
     */
    @Override
    public UserInfo loginByBarcode(String barcode) {
        UserEntity userToFind = new UserEntity();
        userToFind.setBarcode(barcode);
        return tryToLogin(barcode, userToFind);
    }

    /**
     * PIN logins skip the any-card fallback, so an unknown or blocked PIN is always denied.
     */
    @Override
    public UserInfo loginByPin(String pin) {
        UserEntity user = new UserEntity();
        user.setPasswordUnique(pin);
        return loginInner(user);
    }

    @Override
    public UserInfo loginByCard(String card) {
        UserEntity userToFind = new UserEntity();
        userToFind.setSet10Card(card);
        return tryToLogin(card, userToFind);
    }

    /**
     * Searches once to decide on the fallback, then loginInner searches again with the same probe.
     * Example: with division mode off, an unknown card logs in as the any-card user. With division
     * mode on and one non-default user, the same card is denied.
     */
    private UserInfo tryToLogin(final String card, final UserEntity userToFind) {
        UserEntity foundUser = searchUserInner(userToFind);
        if (isAllowAnyCardUser() && (foundUser == null || foundUser.getBlocked()))
            return loginWithAnyCardUser(card);
        return loginInner(userToFind);
    }

    /**
     * Checks run in order: not found, blocked, then same user again, and only a successful login
     * changes session state. Presenting the logged-in user's own key returns LOGOUT without
     * clearing any session state. A different user replaces the current one and gets RELOGGED.
     */
    private UserInfo loginInner(final UserEntity userToFind) {
        UserEntity foundUser = searchUserInner(userToFind);
        if (foundUser == null) {
            // пользователь не найден совсем
            log.info("User {} not found", userToFind);
            events.eventUserNotFound();
            return new UserInfo(null, UserLoginResult.DENIED, userToFind);
        }
        if (foundUser.getBlocked()) {
            log.info("User {} is blocked", foundUser);
            // пользователь заблокирован
            events.eventAccessDenied();
            return new UserInfo(foundUser, UserLoginResult.DENIED, userToFind);
        }
        UserLoginResult result = UserLoginResult.LOGGED;
        if (currentUser != null) {
            if (currentUser.getGuid() == (foundUser.getGuid())) {
                // пользователь завершает работу
                log.info("User {} will be logout", foundUser);
                return new UserInfo(foundUser, UserLoginResult.LOGOUT, userToFind);
            } else {
                // был залогинен другой пользователь
                result = UserLoginResult.RELOGGED;
            }
        }

        // пользователь найден, работает
        setCurrentUser(foundUser);
        currentUserInfo = new UserInfo(foundUser, result, userToFind);
        updateCurrentUserRights(currentRole.getRights());
        events.eventUserLogin(foundUser);
        log.info("User {} logged in", foundUser);
        return currentUserInfo;
    }

    @Override
    public boolean checkUserRight(VikiRight right) {
        return currentRights.contains(right);
    }

    @Override
    public boolean checkUserRights(Set<VikiRight> rights) {
        return currentRights.containsAll(rights);
    }

    /**
     * Any failure becomes a UserException with a localized message; the saver logs its own
     * failures before rethrowing.
     */
    @Override
    public UserInfo createUser(UserInfo userToCreate) throws UserException {
        try {
            return vikiUserSaver.createUserStub(userToCreate);
        }
        catch (Exception e) {
            throw new UserException(VikiLang.getString("Users.Errors.UnableToCreateUser"));
        }
    }

    /**
     * Created users are reloaded from the DAO by guid so the caller gets stored values; uncreated
     * ones are returned unchanged.
     */
    @Override
    public UserInfo getUserInfo(UserInfo userInfo) {
        if(userInfo.isCreated())
            return getUserInfoByGuid(userInfo.getGuid());
        else
            return userInfo;
    }

    /**
     * Returns null when no user has that tab number.
     */
    @Override
    public UserInfo findUserInfoByTabNumber(String tagNumber) {
        return Optional.ofNullable(dao.getUserByTabNumber(tagNumber)).map(UserInfo::new).orElse(null);
    }

    private UserInfo getUserInfoByGuid(long userGuid) {
        return new UserInfo(dao.getUserByGuid(userGuid));
    }

    @Override
    public UserInfo duplicateUser(UserInfo userToDuplicate) throws UserException {
        try {
            return vikiUserSaver.duplicateUser(userToDuplicate);
        }
        catch (Exception e) {
            throw new UserException(VikiLang.getString("Users.Errors.UnableToDuplicateUser"));
        }
    }

    /**
     * The DAO returns the guid of the saved user, which is reloaded so the result reflects what
     * was stored. The default-users flag is refreshed first because the edit may change the count
     * of non-default users.
     */
    @Override
    public UserInfo updateUser(UserInfo modifiedUser, EnumSet<VikiRight> defaultRights) throws UserException {
        try {
            long guid = dao.updateUser(modifiedUser, defaultRights);
            updateSettings();
            return getUserInfoByGuid(guid);
        }
        catch (UserException dpe) {
            log.error("Unable update user", dpe);
            throw dpe;
        }
        catch (Exception e) {
            log.error("Unable update user", e);
            throw new UserException(VikiLang.getString("Users.Errors.UnableToUpdateUser"));
        }
    }

    /**
     * A false result from the DAO means nothing matched and is not an error: it is logged, and the
     * default-users flag is left as it was.
     */
    @Override
    public void deleteUser(UserInfo userToDelete) throws UserException {
        boolean deleted;
        try {
            deleted = dao.deleteUserAndItsRole(userToDelete);
        }
        catch (Exception e) {
            log.error("Unable to delete user {}", userToDelete, e);
            throw new UserException(VikiLang.getString("Users.Errors.UnableToDeletedUser"));
        }

        if(!deleted) {
            log.info("User {} not found", userToDelete);
            return;
        }

        updateSettings();
        log.info("User {} deleted", userToDelete);
    }

    @Override
    public List<UserInfo> getVisibleUsers() {
        // Outside division mode only a service engineer gets a list; everyone else gets an empty
        // one.
        if(!isUserDivisionMode() && currentVikiRole != VikiUserRole.SERVICE_ENGINEER) {
            return Collections.emptyList();
        }

        List<Long> excludedUsers = new ArrayList<>();
        //исключаем системного пользователя
        excludedUsers.add((long) -2);

        List<Long> excludedRoles = new ArrayList<>();
        List<Long> includeOnlyRoles = new ArrayList<>();
        // In division mode, service engineers are hidden unless the viewer is one. Reaching the
        // else branch implies the current role is SERVICE_ENGINEER, so there the list is narrowed
        // to users of the current role.
        if(isUserDivisionMode()) {
            //системная роль для сервисных инженеров только в режиме инженера
            if(currentVikiRole!= VikiUserRole.SERVICE_ENGINEER) {
                excludedRoles.add(VikiUserRole.SERVICE_ENGINEER.getRoleGuid());
            }
        }
        else {
            //в режиме кассы отображаем только пользователь с текущей ролью
            if(currentVikiRole == VikiUserRole.SERVICE_ENGINEER) {
                includeOnlyRoles.add(currentRole.getGuid());
            }
        }

        List<UserEntity> result= dao.getVisibleUsers(excludedUsers, excludedRoles, includeOnlyRoles);
        // Each entry is built with the current user's guid, or 0 when nobody is logged in, and the
        // list follows UserInfo's natural ordering.
        return result
                .stream()
                .map((userEntity) -> new UserInfo(userEntity, currentUser != null ? currentUser.getGuid() : 0))
                .sorted()
                .collect(Collectors.toList());

    }

    /**
     * Ignores mode and current role; only the user with guid -2 is left out.
     */
    @Override
    public List<UserInfo> getAllVisibleUsers() {
        List<UserEntity> result = dao.getVisibleUsers(Collections.singletonList(-2L), Collections.emptyList(), Collections.emptyList());
        return result
                .stream()
                .map(UserInfo::new)
                .sorted()
                .collect(Collectors.toList());
    }

    /**
     * Covers every assignable right, true where the user holds it; rights the user holds outside
     * the assignable set do not appear.
     */
    @Override
    public Map<VikiRight, Boolean> getAllRightsForUser(UserInfo user) {
        final Map<VikiRight, Boolean> result = new EnumMap<>(VikiRight.class);
        final Set<VikiRight> rights = user.getRights();
        VikiRight.getAllAssignableRights().forEach((VikiRight vikiRight) -> result.put(vikiRight, rights.contains(vikiRight)));
        return result;
    }

    /**
     * Example: division mode off gives true; on with only default users gives true; on with any
     * non-default user gives false.
     */
    @Override
    public boolean isAllowAnyCardUser() {
        return !isUserDivisionMode() || hasOnlyDefaultUsers();
    }

    private boolean hasOnlyDefaultUsers() {
        return hasOnlyDefaultUsers;
    }

    @Override
    public boolean isUserDivisionMode() {
        return isUserDivisionMode;
    }

    /**
     * The DAO is written on every call, even when the value is unchanged.
     */
    @Override
    public void setUserDivisionMode(boolean isUserDivisionMode) {
        if (this.isUserDivisionMode != isUserDivisionMode) {
            this.isUserDivisionMode = isUserDivisionMode;
        }
        dao.updateUserDivisionMode(this.isUserDivisionMode);
    }

    @Override
    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }
}
