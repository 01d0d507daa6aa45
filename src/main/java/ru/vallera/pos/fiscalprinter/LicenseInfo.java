package ru.vallera.pos.fiscalprinter;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import ru.cynelin.utils.time.Now;

/**
 * Лицензия ККТ: код, состояние и срок действия.
 * Состояние: 0 - не активирована, 1 - срок истёк, 2 - активна, срок скоро истечёт, 3 - активна.
 */
public class LicenseInfo {

    public static final int STATUS_NOT_ACTIVATED = 0;
    public static final int STATUS_EXPIRED = 1;
    public static final int STATUS_EXPIRE_SOON = 2;
    public static final int STATUS_ACTIVE = 3;

    /** За сколько дней до окончания срока лицензия считается истекающей. */
    public static final int EXPIRE_SOON_DAYS = 30;

    private static final Map<Integer, String> NAMES;

    static {
        Map<Integer, String> names = new HashMap<>();
        names.put(4, "Продажа маркированных товаров");
        names.put(5, "Электронный документооборот");
        names.put(7, "Касса");
        names.put(8, "ФФД 1.2");
        names.put(10, "Приёмка ЕГАИС");
        NAMES = Collections.unmodifiableMap(names);
    }

    /** Группы лицензий ключа: код группы и коды лицензий ККТ, из которых она складывается. */
    public static final Map<Integer, List<Integer>> CYNELIN_KEYS;

    static {
        Map<Integer, List<Integer>> keys = new HashMap<>();
        keys.put(4, Collections.singletonList(4));
        keys.put(5, Collections.singletonList(5));
        keys.put(7, Collections.singletonList(7));
        keys.put(8, Collections.singletonList(8));
        keys.put(10, Collections.singletonList(10));
        CYNELIN_KEYS = Collections.unmodifiableMap(keys);
    }

    /** Коды лицензий, которые даёт ключ. */
    public static final Set<Integer> CYNELIN_KEY_CODES = Collections.unmodifiableSet(
            CYNELIN_KEYS.values().stream().flatMap(List::stream).collect(Collectors.toSet()));

    private final int code;
    private int status;
    private LocalDate expireDate;

    public LicenseInfo(int code, int status) {
        this.code = code;
        this.status = status;
    }

    public LicenseInfo(int code, int status, LocalDate expireDate) {
        this(code, status);
        this.expireDate = expireDate;
    }

    /**
     * @return название лицензии для сообщений кассиру
     */
    public static String getLicenseName(int code) {
        return NAMES.getOrDefault(code, "Лицензия " + code);
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public LocalDate getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(LocalDate expireDate) {
        this.expireDate = expireDate;
    }

    /** @return true, если лицензия была активирована (возможно, уже истекла) */
    public boolean isActivated() {
        return status != STATUS_NOT_ACTIVATED;
    }

    public boolean isEnabled() {
        return isActive();
    }

    /** @return true, если лицензия действует сегодня */
    public boolean isActive() {
        return status >= STATUS_EXPIRE_SOON && !isDatePassed();
    }

    public boolean isExpired() {
        return status == STATUS_EXPIRED || (isActivated() && isDatePassed());
    }

    /** @return true, если лицензия действует, но срок истекает в ближайшие дни */
    public boolean isExpireSoon() {
        return isActive() && expireDate != null
                && ChronoUnit.DAYS.between(Now.localDate(), expireDate) <= EXPIRE_SOON_DAYS;
    }

    private boolean isDatePassed() {
        return expireDate != null && expireDate.isBefore(Now.localDate());
    }

    public String getDescription() {
        return getLicenseName(code);
    }

    /** @return название группы ключа, к которой относится лицензия */
    public String getCynelinKeyDescription() {
        for (Map.Entry<Integer, List<Integer>> key : CYNELIN_KEYS.entrySet()) {
            if (key.getValue().contains(code)) {
                return getLicenseName(key.getKey());
            }
        }
        return getDescription();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LicenseInfo)) {
            return false;
        }
        LicenseInfo that = (LicenseInfo) o;
        return code == that.code && status == that.status && Objects.equals(expireDate, that.expireDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, status, expireDate);
    }

    @Override
    public String toString() {
        return "LicenseInfo{code=" + code + ", status=" + status + ", expireDate=" + expireDate + '}';
    }
}
