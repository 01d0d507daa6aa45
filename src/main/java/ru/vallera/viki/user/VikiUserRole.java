package ru.vallera.viki.user;

import java.util.function.Predicate;

import ru.vallera.viki.lang.V;

/**
 * Роли пользователей кассы. Встроенные роли имеют постоянный отрицательный guid; он же guid встроенного
 * пользователя роли (инженер -1, пользователь по любой карте -2, владелец -3). Роли, созданные
 * пользователем, - CUSTOM. Как предикат роль истинна для самой себя.
 */
public enum VikiUserRole implements Predicate<VikiUserRole> {
    SERVICE_ENGINEER(-1L, true),
    ANY_CARD_ADMIN(-2L, true),
    OWNER(-3L, true),
    ANY_CARD_SUPER(-4L, true),
    ERP_CASHIER(-5L, false),
    ERP_ADMINISTRATOR(-6L, false),
    CUSTOM(0L, false);

    private final long roleGuid;
    private final boolean specialRole;

    VikiUserRole(long roleGuid, boolean specialRole) {
        this.roleGuid = roleGuid;
        this.specialRole = specialRole;
    }

    public long getRoleGuid() {
        return roleGuid;
    }

    public String getName() {
        return V.L("Settings.Users.Role." + name());
    }

    /**
     * @return true - встроенная роль, права которой не редактируются
     */
    public boolean isSpecialRole() {
        return specialRole;
    }

    /**
     * @return PIN встроенного пользователя роли при первом запуске; у ролей кассы его нет, PIN задается в настройках
     */
    public String getDefaultPin() {
        return null;
    }

    @Override
    public boolean test(VikiUserRole role) {
        return this == role;
    }

    /**
     * @return роль с таким guid; роль, созданная пользователем, - CUSTOM
     */
    public static VikiUserRole getRoleByGuid(long guid) {
        for (VikiUserRole role : values()) {
            if (role != CUSTOM && role.roleGuid == guid) {
                return role;
            }
        }
        return CUSTOM;
    }

    /**
     * Роль пользователя по любой карте: при разделении пользователей - администратор, без разделения - все права
     */
    public static VikiUserRole getAnyCardUserRole(boolean isUserDivisionMode) {
        return isUserDivisionMode ? ANY_CARD_ADMIN : ANY_CARD_SUPER;
    }
}
