/*
 * Prepares new user records for UserServiceImpl. createUserStub makes a fresh UserInfo with the
 * next tab number from the DAO, and duplicateUser clears a copy's identifying fields and renames
 * it before passing it through the same path.
 */
package ru.vallera.pos.user.service;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.lang.VikiLang;
import ru.vallera.viki.user.UserInfo;

/**
 *    Сохранение пользователей
 */
class VikiUserSaver {

    private static final Logger log = LoggerFactory.getLogger(VikiUserSaver.class);
    private final UsersDAO dao;

    VikiUserSaver(final UsersDAO dao) {
        this.dao = dao;
    }

    /**
     * Rights are copied from the source explicitly. The name becomes the localized copy-of text
     * with the source name inserted, and a null name is left as is.
     */
    UserInfo duplicateUser(final UserInfo userToDuplicate) {
        UserInfo userInfo = new UserInfo(userToDuplicate);
        // удается скопировать пользователя, только скопировав имя, табельный номер, карта и пин станут новыми
        userInfo.setCardNumber(null);
        userInfo.setPin(null);
        userInfo.setTabNum(null);
        userInfo.setRights(userToDuplicate.getRights());
        if(userToDuplicate.getName() != null) {
            userInfo.setName(VikiLang.getString("Settings.Users.CopyOfUser", userToDuplicate.getName()));
        }
        return createUserStub(userInfo);
    }

    /**
     * Takes only the argument's name and rights. An empty rights set falls back to all cashier
     * rights from the DAO, and failures are logged and rethrown unchanged.
     */
    UserInfo createUserStub(UserInfo userToDuplicate) {
        try {
            UserInfo result =
                    new UserInfo()
                            .setTabNum(dao.getNextTabNum())
                            .setName(userToDuplicate.getName())
                            .setRights(userToDuplicate.getRights());
            if(result.getRights().isEmpty()) {
                result.setRights(dao.getAllCashierRights());
            }
            return result;
        }
        catch (Exception e) {
            log.error("Unable to create user {}", userToDuplicate, e);
            throw e;
        }
    }
}
