package ru.cynelin.start;

import java.time.LocalDate;

import ru.cynelin.semver.Version;

/**
 * Сведения о запущенном продукте: исполнение, версия, дата выпуска.
 */
public interface ProductInfo {

    /** Исполнение продукта */
    enum Type {
        /** Встроенная касса (программа на собственном оборудовании) */
        EMBEDDED,
        /** Программа, установленная на компьютер пользователя */
        STANDALONE
    }

    Type getType();

    default boolean isEmbedded() {
        return getType() == Type.EMBEDDED;
    }

    default boolean isStandalone() {
        return getType() == Type.STANDALONE;
    }

    /** Имя продукта */
    String getProduct();

    Version getVersion();

    LocalDate getReleaseDate();

    /** Дата выпуска "дд.мм.гггг" или пустая строка, если она неизвестна */
    String getReleaseDateAsString();

    /** Имя продукта и версия без сборки */
    String getShortVersionWithProductName();

    /** Имя продукта и версия со сборкой */
    String getFullVersionWithProductName();
}
