package ru.cynelin.start.server.kontur_market;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import ru.vallera.pos.settings.PropertiesSettings;

/**
 * Хранятся в kontur_market.properties в каталоге настроек
 */
public class KonturMarketSettings extends PropertiesSettings<KonturMarketSettings> {

    public KonturMarketSettings() {
        super("kontur_market.properties");
    }

    /** Токен кассы в Контур.Маркете; null, если касса не зарегистрирована */
    public UUID getToken() {
        String token = settings.getString("token");
        try {
            return StringUtils.isBlank(token) ? null : UUID.fromString(token.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setToken(UUID token) {
        setString("token", token == null ? null : token.toString());
    }

    /** Адрес сервера Контур.Маркета (ключ host); пусто - сервер не задан */
    public String getHost() {
        return StringUtils.removeEnd(StringUtils.trimToNull(settings.getString("host")), "/");
    }

    /** Имя и пароль для входа на сервер (ключи login, password); пустые - без авторизации */
    public String getLogin() {
        return settings.getString("login");
    }

    public String getPassword() {
        return settings.getString("password");
    }

    /** Время закрытия последнего отправленного чека; null - чеки еще не отправлялись */
    public LocalDateTime getLastSentPurchaseTime() {
        String value = settings.getString("lastSentPurchaseTime");
        return StringUtils.isBlank(value) ? null : LocalDateTime.parse(value.trim());
    }

    public void setLastSentPurchaseTime(LocalDateTime time) {
        setDateTime("lastSentPurchaseTime", time);
    }

    /** Пауза между опросами при наличии связи (по умолчанию 10 секунд) */
    public Duration getOnlineInterval() {
        return Duration.ofSeconds(settings.getLongSafe("onlineIntervalSeconds", 10));
    }

    /** Пауза между попытками связаться при отсутствии связи (по умолчанию минута) */
    public Duration getOfflineInterval() {
        return Duration.ofSeconds(settings.getLongSafe("offlineIntervalSeconds", 60));
    }
}
