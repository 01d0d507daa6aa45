package ru.vallera.pos.check;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.PKGenerated;
import ru.vallera.pos.user.CashierInterface;

/**
 * Кассир, под которым открыта кассовая сессия (копия данных пользователя на момент входа).
 */
@Entity
@Table(name = "ch_user")
public class UserEntity extends PKGenerated implements Serializable, CashierInterface {

    private static final long serialVersionUID = 1L;

    /** Кассир по умолчанию, когда у документа нет сессии с пользователем. */
    public static final UserEntity DEFAULT_USER = new UserEntity("0", null, "Кассир", null);

    @Column(name = "tabNum")
    private String tabNum;

    @Column(name = "firstName")
    private String firstName;

    @Column(name = "middleName")
    private String middleName;

    @Column(name = "lastName")
    private String lastName;

    @Column(name = "inn")
    private String inn;

    public UserEntity() {
    }

    public UserEntity(String tabNum, String lastName, String firstName, String middleName) {
        this.tabNum = tabNum;
        this.lastName = lastName;
        this.firstName = firstName;
        this.middleName = middleName;
    }

    @Override
    public String getTabNum() {
        return tabNum;
    }

    public void setTabNum(String tabNum) {
        this.tabNum = tabNum;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }

    /**
     * @return фамилия, имя и отчество через пробел, без пустых частей
     */
    @Transient
    public String getName() {
        return StringUtils.normalizeSpace(StringUtils.joinWith(" ",
                StringUtils.defaultString(lastName), StringUtils.defaultString(firstName), StringUtils.defaultString(middleName)));
    }

    /**
     * Идентификатор кассира в Контур.Маркете - табельный номер.
     */
    @Transient
    public String getTabNumberForKonturMarket() {
        return tabNum;
    }

    /**
     * Имя кассира для Контур.Маркета: ФИО или табельный номер, если ФИО не задано.
     */
    @Transient
    public String getNameForKonturMarket() {
        return StringUtils.defaultIfBlank(getName(), tabNum);
    }

    /**
     * Имя кассира для строки состояния: ФИО или табельный номер, если ФИО не задано.
     */
    @Transient
    public String getNameForStatus() {
        return StringUtils.defaultIfBlank(getName(), tabNum);
    }

    @Override
    public String toString() {
        return "UserEntity [tabNum=" + tabNum + ", name=" + getName() + "]";
    }
}
