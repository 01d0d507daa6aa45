package ru.vallera.pos.fiscalprinter;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import ru.cynelin.utils.time.Now;

/**
 * Состояние одной лицензии ККТ для проверки доступа к функции. Без сведений из ключа лицензия
 * не активна.
 */
public class LicenseState {

    private final int licenseCode;
    private final boolean active;
    private final LocalDate expireDate;
    /** ККТ не поддерживает эту лицензию */
    private boolean unsupported;

    /** Лицензия, о которой нет сведений: не активна. */
    public LicenseState(int licenseCode) {
        this(licenseCode, false, null);
    }

    public LicenseState(int licenseCode, boolean active, LocalDate expireDate) {
        this.licenseCode = licenseCode;
        this.active = active;
        this.expireDate = expireDate;
    }

    /** Лицензия, которую ККТ не поддерживает: не активна. */
    public static LicenseState unsupported(int licenseCode) {
        LicenseState result = new LicenseState(licenseCode);
        result.unsupported = true;
        return result;
    }

    public boolean isUnsupported() {
        return unsupported;
    }

    public int getLicenseCode() {
        return licenseCode;
    }

    public LocalDate getExpireDate() {
        return expireDate;
    }

    public boolean isExpired() {
        return expireDate != null && expireDate.isBefore(Now.localDate());
    }

    public boolean isActive() {
        return active && !isExpired();
    }

    /**
     * @return true, если лицензия действует, но истекает не позже чем через days дней
     */
    public boolean isExpireSoon(long days) {
        return isActive() && expireDate != null
                && ChronoUnit.DAYS.between(Now.localDate(), expireDate) <= days;
    }

    /**
     * @return причина, по которой функция недоступна, или null, если лицензия действует
     */
    public String getForbiddenText() {
        String name = LicenseInfo.getLicenseName(licenseCode);
        if (isExpired()) {
            return "Срок действия лицензии «" + name + "» истёк";
        }
        if (!isActive()) {
            return "Лицензия «" + name + "» не активирована";
        }
        return null;
    }
}
