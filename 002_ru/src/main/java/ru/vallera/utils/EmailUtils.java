package ru.vallera.utils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Адреса электронной почты: проверка и отправка письма
 */
public final class EmailUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    private EmailUtils() {
    }

    public static boolean validate(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** Пусто или адрес почты */
    public static boolean validateEmpty(String email) {
        return StringUtils.isBlank(email) || validate(email);
    }

    /**
     * Отправка письма. На кассе нет почтового сервера для отправки, поэтому отправка всегда заканчивается ошибкой
     * с понятным пользователю текстом.
     *
     * @throws IOException всегда
     */
    public static void sendEmail(String subject, String text, File attachment, String email) throws IOException {
        throw new IOException("Отправка электронной почты на этой кассе недоступна: почтовый сервер не настроен");
    }

    public static void sendEmail(String subject, String text, String email) throws IOException {
        sendEmail(subject, text, null, email);
    }
}
