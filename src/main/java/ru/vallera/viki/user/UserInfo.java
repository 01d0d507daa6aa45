package ru.vallera.viki.user;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.user.UserEntity;

/**
 * Пользователь кассы для экранов и сервисов: данные пользователя, его права и результат входа.
 * guid 0 - пользователь еще не сохранен в базе. Списки пользователей упорядочены по имени.
 */
public class UserInfo implements Comparable<UserInfo> {

    private static final String HIDDEN_PIN = "******";

    private long guid;
    private String name;
    private String tabNum;
    private String inn;
    /** новый PIN, введенный в настройках; null - не менялся */
    private String pin;
    /** PIN из базы (в виде хеша) */
    private String hashedPin;
    private String cardNumber;
    private long roleGuid;
    private Set<VikiRight> rights = EnumSet.noneOf(VikiRight.class);
    private boolean currentUser;
    private UserLoginResult loginResult;
    private String anyCardNumber;

    /**
     * Новый пользователь
     */
    public UserInfo() {
    }

    /**
     * Копия пользователя
     */
    public UserInfo(UserInfo other) {
        this.guid = other.guid;
        this.name = other.name;
        this.tabNum = other.tabNum;
        this.inn = other.inn;
        this.pin = other.pin;
        this.hashedPin = other.hashedPin;
        this.cardNumber = other.cardNumber;
        this.roleGuid = other.roleGuid;
        setRights(other.rights);
        this.currentUser = other.currentUser;
        this.loginResult = other.loginResult;
        this.anyCardNumber = other.anyCardNumber;
    }

    public UserInfo(UserEntity user) {
        if (user != null) {
            this.guid = user.getGuid();
            this.name = user.getName();
            this.tabNum = user.getTabNum();
            this.inn = user.getInn();
            this.hashedPin = user.getPasswordUnique();
            this.cardNumber = user.getSet10Card();
            if (user.getRole() != null) {
                this.roleGuid = user.getRole().getGuid();
                if (user.getRole().getRights() != null && !user.getRole().getRights().isEmpty()) {
                    this.rights = EnumSet.copyOf(user.getRole().getRights());
                }
            }
        }
    }

    /**
     * @param currentUserGuid guid пользователя, работающего на кассе
     */
    public UserInfo(UserEntity user, long currentUserGuid) {
        this(user);
        this.currentUser = user != null && user.getGuid() == currentUserGuid;
    }

    /**
     * Результат входа
     * @param user найденный пользователь, null - не найден
     * @param requested данные, по которым искали пользователя
     */
    public UserInfo(UserEntity user, UserLoginResult loginResult, UserEntity requested) {
        this(user != null ? user : requested);
        this.loginResult = loginResult;
        this.currentUser = user != null && loginResult != UserLoginResult.DENIED;
    }

    /**
     * Вход по карте, которой нет в базе, под ролью пользователя по любой карте
     */
    public UserInfo setAnyCardUser(String cardNumber) {
        this.anyCardNumber = cardNumber;
        return this;
    }

    public String getAnyCardNumber() {
        return anyCardNumber;
    }

    public UserLoginResult getLoginResult() {
        return loginResult;
    }

    public long getGuid() {
        return guid;
    }

    public boolean isCreated() {
        return guid != 0;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public String getName() {
        return name;
    }

    public UserInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getTabNum() {
        return tabNum;
    }

    public UserInfo setTabNum(String tabNum) {
        this.tabNum = tabNum;
        return this;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getHashedPin() {
        return hashedPin;
    }

    public void setHashedPin(String hashedPin) {
        this.hashedPin = hashedPin;
    }

    /**
     * @return введенный PIN, скрытый PIN, если он сохранен, или пустая строка
     */
    public String getVisiblePin() {
        if (pin != null) {
            return pin;
        }
        return hashedPin != null ? HIDDEN_PIN : "";
    }

    /**
     * @return true - у роли есть PIN по умолчанию, а свой PIN не задан
     */
    public boolean hasDefaultPin() {
        return getRole().getDefaultPin() != null && pin == null && hashedPin == null;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public long getRoleGuid() {
        return roleGuid;
    }

    public VikiUserRole getRole() {
        return VikiUserRole.getRoleByGuid(roleGuid);
    }

    public Set<VikiRight> getRights() {
        return rights;
    }

    public UserInfo setRights(Set<VikiRight> rights) {
        this.rights = rights == null || rights.isEmpty() ? EnumSet.noneOf(VikiRight.class) : EnumSet.copyOf(rights);
        return this;
    }

    /**
     * @return способы входа: PIN и/или карта; NONE - войти нельзя
     */
    public List<LoginMethod> getLoginMethods() {
        List<LoginMethod> result = new ArrayList<>();
        if (pin != null || hashedPin != null) {
            result.add(LoginMethod.PIN);
        }
        if (StringUtils.isNotBlank(cardNumber)) {
            result.add(LoginMethod.CARD);
        }
        if (result.isEmpty()) {
            result.add(LoginMethod.NONE);
        }
        return result;
    }

    /**
     * @return имя, а без имени - название роли с табельным номером
     */
    public String getNameForList() {
        if (StringUtils.isNotBlank(name)) {
            return name;
        }
        return StringUtils.isNotBlank(tabNum) && isCreated() && guid > 0
                ? getRole().getName() + " " + tabNum
                : getRole().getName();
    }

    /**
     * @return имя для строки состояния
     */
    public String getNameForStatus() {
        return StringUtils.isNotBlank(name) ? name : getRole().getName();
    }

    /**
     * Права нельзя менять себе и встроенным ролям
     */
    public boolean isHasEditableRights() {
        return !currentUser && !getRole().isSpecialRole();
    }

    public boolean isHasEditableTabNumber() {
        return !getRole().isSpecialRole();
    }

    public boolean isHasEditableName() {
        return !getRole().isSpecialRole() || getRole() == VikiUserRole.OWNER;
    }

    public boolean isHasEditableInn() {
        return !getRole().isSpecialRole() || getRole() == VikiUserRole.OWNER;
    }

    public boolean isDeletable() {
        return isCreated() && !currentUser && !getRole().isSpecialRole();
    }

    public boolean isCloneable() {
        return isCreated() && !getRole().isSpecialRole();
    }

    @Override
    public String toString() {
        return "UserInfo{guid=" + guid + ", tabNum=" + tabNum + ", role=" + getRole() + ", loginResult=" + loginResult + "}";
    }

    @Override
    public int compareTo(UserInfo other) {
        return StringUtils.compare(name, other.name);
    }
}
