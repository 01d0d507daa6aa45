/*
 * Builds CashierMeta objects through a single enum instance, either from a POS user entity looked
 * up by tab number or directly from a name and inn. The user service arrives later through a
 * bundle-manager callback, so lookups need it to have been delivered first.
 */
package ru.cynelin.start.server.hub.domain;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.UserEntity;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.user.UserInfo;
import ru.vallera.viki.user.VikiUserService;

public enum CashierMetaFactory {

    INSTANCE;

    private VikiUserService userService;

    CashierMetaFactory() {
        // Until this callback runs, userService is null and createMetaFromUserEntity throws
        // NullPointerException.
        VikiBundleManager.getBeanWhenAvailable(VikiUserService.class, userService -> this.userService = userService);
    }

    public CashierMeta createMetaFromUserEntity(final UserEntity user) {
        // An unknown tab number yields an empty UserInfo, so the result still carries the entity's
        // inn.
        UserInfo userInfo = Optional.ofNullable(userService.findUserInfoByTabNumber(user.getTabNum())).orElse(new UserInfo());
        // Replaces the name and inn taken from the user info with the status name and the entity's
        // own inn.
        return createMetaFromUserInfo(userInfo)
                .setName(userInfo.getNameForStatus())
                .setInn(user.getInn());
    }

    public CashierMeta createMeta(String name, String inn) {
        return new CashierMeta()
                .setName(name)
                .setInn(inn);
    }

    private CashierMeta createMetaFromUserInfo(final UserInfo user) {
        return new CashierMeta().setTabNumber(checkPositiveTabNumberOrNull(user.getTabNum()))
                .setName(user.getName())
                .setInn(user.getInn())
                .setPassword(user.getHashedPin())
                .setCard(user.getCardNumber())
                .setRights(user.getRights());
    }

    private String checkPositiveTabNumberOrNull(String tabNumber) {
        // Only all-digit strings pass: "0042" is returned unchanged, while null, empty, "-1" or
        // "12a" give null.
        if (StringUtils.isNumeric(tabNumber)) {
            long number = Long.parseLong(tabNumber);
            if (number >= 0L) {
                return tabNumber;
            }
        }
        return null;
    }
}
