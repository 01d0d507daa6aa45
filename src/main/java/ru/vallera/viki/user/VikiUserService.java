package ru.vallera.viki.user;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.user.UserEntity;
import ru.vallera.pos.user.exception.UserException;

/**
 * Пользователи кассы: вход, права текущего пользователя, управление пользователями.
 * Карта пользователя кассы кодируется как "X-" + номер карты: так записан штрихкод карты пользователя
 * (us_user.barcode), и так же читается дорожка магнитной карты пользователя.
 */
public interface VikiUserService {

    /** Признак карты пользователя кассы */
    String USER_CARD_PREFIX = "X-";

    void logout();

    UserEntity getCurrentUser();

    UserEntity getOwner();

    void loginAsOwner();

    UserInfo loginByBarcode(String barcode);

    UserInfo loginByPin(String pin);

    UserInfo loginByCard(String card);

    boolean checkUserRight(VikiRight right);

    boolean checkUserRights(Set<VikiRight> rights);

    UserInfo createUser(UserInfo userToCreate) throws UserException;

    UserInfo getUserInfo(UserInfo userInfo);

    UserInfo findUserInfoByTabNumber(String tabNumber);

    UserInfo duplicateUser(UserInfo userToDuplicate) throws UserException;

    UserInfo updateUser(UserInfo modifiedUser, EnumSet<VikiRight> defaultRights) throws UserException;

    void deleteUser(UserInfo userToDelete) throws UserException;

    List<UserInfo> getVisibleUsers();

    List<UserInfo> getAllVisibleUsers();

    Map<VikiRight, Boolean> getAllRightsForUser(UserInfo user);

    boolean isAllowAnyCardUser();

    boolean isUserDivisionMode();

    void setUserDivisionMode(boolean isUserDivisionMode);

    UserInfo getCurrentUserInfo();

    /**
     * @param code штрихкод
     * @return true - штрихкод карты пользователя кассы ("X-" + номер)
     */
    static boolean isVikiCardBarcode(String code) {
        return StringUtils.startsWith(code, USER_CARD_PREFIX) && code.length() > USER_CARD_PREFIX.length();
    }

    /**
     * @return номер карты из штрихкода карты пользователя
     */
    static String getCardNumberFromRawBarcode(String code) {
        return StringUtils.removeStart(code, USER_CARD_PREFIX);
    }

    /**
     * @param track дорожка магнитной карты (с разделителями начала и конца или без них)
     * @return true - карта пользователя кассы
     */
    static boolean isVikiCard(String track) {
        return isVikiCardBarcode(stripSentinels(track));
    }

    /**
     * @return номер карты пользователя из дорожки магнитной карты
     */
    static String getCardNumberFromRawCardNumber(String track) {
        return getCardNumberFromRawBarcode(stripSentinels(track));
    }

    /**
     * Убирает символы начала (% или ;) и конца (?) дорожки
     */
    static String stripSentinels(String track) {
        String result = StringUtils.trimToEmpty(track);
        result = StringUtils.removeStart(StringUtils.removeStart(result, "%"), ";");
        return StringUtils.removeEnd(result, "?");
    }
}
