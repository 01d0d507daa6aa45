package ru.vallera.utils;

import java.io.File;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;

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
     * Отправка письма через почтовый сервер из настроек (smtpHost, smtpPort, smtpFrom в server.properties)
     *
     * @param attachment файл вложения или null
     * @throws IOException если сервер не задан или письмо не отправлено
     */
    public static void sendEmail(String subject, String text, File attachment, String email) throws IOException {
        ServerSettings settings = SettingsManager.getSettings(ServerSettings.class);
        if (StringUtils.isBlank(settings.getSmtpHost())) {
            throw new IOException("Почтовый сервер не задан (smtpHost в server.properties)");
        }
        Properties properties = new Properties();
        properties.put("mail.smtp.host", settings.getSmtpHost());
        properties.put("mail.smtp.port", String.valueOf(settings.getSmtpPort()));
        if (StringUtils.isNotBlank(settings.getSmtpFrom())) {
            properties.put("mail.from", settings.getSmtpFrom());
        }
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(properties));
            message.setFrom();
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(email));
            message.setSubject(subject, "UTF-8");
            if (attachment == null) {
                message.setText(StringUtils.defaultString(text), "UTF-8");
            } else {
                MimeBodyPart body = new MimeBodyPart();
                body.setText(StringUtils.defaultString(text), "UTF-8");
                MimeBodyPart file = new MimeBodyPart();
                file.attachFile(attachment);
                message.setContent(new MimeMultipart(body, file));
            }
            Transport.send(message);
        } catch (MessagingException e) {
            throw new IOException("Письмо не отправлено: " + e.getMessage(), e);
        }
    }

    public static void sendEmail(String subject, String text, String email) throws IOException {
        sendEmail(subject, text, null, email);
    }
}
