/*
 * Represents the cashier named on printed documents, built from separate name parts or copied from
 * a CashierInterface user. Besides the name parts it keeps a ready full name, a personnel number
 * and a taxpayer number, and offers formatted variants: initials, surname with initials, and full
 * name in surname-first order. getDefault builds the cashier from UserEntity.DEFAULT_USER.
 */
package ru.vallera.pos.fiscalprinter.datastruct.documents;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.check.UserEntity;
import ru.vallera.pos.user.CashierInterface;

/**
 * Объект кассира
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class Cashier implements CashierInterface, Serializable {

    private String firstName;
    private String middleName;
    private String lastName;
    private String tabNum = null;
    private String name = null;
    /** ИНН кассира (тег 1203) */
    private String inn;

    public Cashier() {
    }

    public Cashier(String firstName, String middleName, String lastName) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
    }

    // A null user leaves every field null. Otherwise name is assembled as surname, first name,
    // middle name, skipping null parts; the first two parts are each followed by a space, so
    // Ivanov, Ivan and no middle name give "Ivanov Ivan " with a trailing space.
    public Cashier(CashierInterface user) {
        if (user != null) {
            firstName = user.getFirstName();
            middleName = user.getMiddleName();
            lastName = user.getLastName();

            StringBuilder builder = new StringBuilder();
            if (user.getLastName() != null) {
                builder.append(user.getLastName()).append(" ");
            }
            if (user.getFirstName() != null) {
                builder.append(user.getFirstName()).append(" ");
            }
            if (user.getMiddleName() != null) {
                builder.append(user.getMiddleName());
            }
            setName(builder.toString());

            setTabNum(user.getTabNum());
        }
    }

    /**
     * Возвращает инициалы
     * @return инициалы (Иван Иванович Иванов - И. И.)
     */
    public String getInitials() {
        // Ivan Ivanovich gives "I. I."; without a middle name the result is "I. " with a trailing
        // space, and with no first name only "I." from the middle name remains.
        StringBuilder stringBuilder = new StringBuilder(5);
        if (firstName != null && firstName.length() > 0) {
            stringBuilder.append(firstName.charAt(0)).append(". ");
        }
        if (middleName != null && middleName.length() > 0) {
            stringBuilder.append(middleName.charAt(0)).append('.');
        }
        return stringBuilder.toString();
    }

    /**
     * Возвращает фамилию с инициалами
     * @return фамилия вместе с инициалами (Иван Иванович Иванов - Иванов И. И.)
     */
    public String getLastnameAndInitials() {
        StringBuilder stringBuilder = new StringBuilder();
        // A null surname becomes empty, so the result then starts with a space, for example " I.
        // I.".
        stringBuilder.append(((lastName == null) ? "" : lastName)).append(' ').append(getInitials());
        return stringBuilder.toString();
    }

    public String getLastnameFirstnameMiddleName() {
        StringBuilder stringBuilder = new StringBuilder();
        // Parts are always joined in surname, first, middle order with one space between each,
        // whatever their values.
        stringBuilder.append(lastName).append(' ').append(firstName).append(' ').append(middleName);
        return stringBuilder.toString();
    }

    /**
     * Возвращает имя
     * @return имя
     */
    @Override
    public String getFirstName() {
        return firstName;
    }

    /**
     * Устанавливает имя
     * @param firstName имя
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Возвращает отчество
     * @return отчество
     */
    @Override
    public String getMiddleName() {
        return middleName;
    }

    /**
     * Устанавливает отчество
     * @param middleName отчество
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * Возвращает фамилию
     * @return фамилию
     */
    @Override
    public String getLastName() {
        return lastName;
    }

    /**
     * Устанавливает фамилию
     * @param lastName фамилия
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Возвращает табельный номер кассира
     * @return   табельный номер кассира
     */
    @Override
    public String getTabNum() {
        return tabNum;
    }

    /**
     * Устанавливает табельный номер кассира
     * @param tabNum табельный номер кассира
     */
    public void setTabNum(String tabNum) {
        this.tabNum = tabNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getTabNumLong() {
        final String num = getTabNum();

        // Values longer than two characters give 1, as do null, empty and non-numeric values
        // through the NumberFormatException from Long.parseLong: "7" gives 7, "123" gives 1, "ab"
        // gives 1.
        if(num != null && num.length() > 2){
            return 1L;
        }

        Long number;
        try {
            number = Long.parseLong(num);
        } catch (NumberFormatException e) {
            number = 1L;
        }
        return number;
    }

    /**
     * @return кассир по умолчанию (UserEntity.DEFAULT_USER) для документов без пользователя
     */
    public static Cashier getDefault() {
        Cashier cashier = new Cashier(UserEntity.DEFAULT_USER);
        // Trimming removes the trailing space the constructor leaves when the default user has no
        // middle name.
        cashier.setName(StringUtils.trim(cashier.getName()));
        return cashier;
    }

    /**
     * @return имя кассира или пустая строка
     */
    public String getNullSafeName() {
        // StringUtils.defaultString turns a null name, as left by the no-argument or three-part
        // constructors, into an empty string.
        return StringUtils.defaultString(name);
    }

    public String getInn() {
        return inn;
    }

    public void setInn(String inn) {
        this.inn = inn;
    }
}
