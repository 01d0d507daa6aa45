package ru.cynelin.loyalty;

import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.function.Consumer;

import ru.vallera.pos.check.PurchaseEntity;
import ru.cynelin.loyalty.domain.Gift;
import ru.cynelin.loyalty.domain.welcome.ActiveLoyaltyProgramResponse;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramMeta;
import ru.cynelin.server.CustomerMeta;
import ru.cynelin.start.catalog.Tax;

/**
 * Работа кассы с внешней программой лояльности: выбор провайдера, покупатели, подарки, подтверждение чеков.
 * Ошибки обмена с программой - исключения времени выполнения с текстом для кассира.
 */
public interface ExternalLoyaltyModule {

    /** Выбрана ли программа лояльности */
    boolean isActive();

    /** Провайдеры, которые можно выбрать */
    Collection<ExternalLoyaltyPlugin> getAvailablePlugins();

    ExternalLoyaltyPlugin getPlugin();

    /** Выбирает провайдера (null - отключить лояльность) */
    void setPlugin(ExternalLoyaltyPlugin plugin);

    String getPluginReadableName();

    String getPluginIcon();

    /** Логотип программы для диалогов */
    BufferedImage getPluginImage();

    /** Программа сама считает скидки чека */
    boolean isSelfCalculation();

    /** Для возврата нужен фискальный документ продажи */
    boolean isNeedSaleFDForReturn();

    /** Штрихкод - карта покупателя этой программы */
    boolean isCustomerCard(String barcode);

    /** Покупатель по телефону, почте или карте с данными лояльности для чека check; null, если не найден */
    CustomerMeta getClientInfo(String phone, String email, String card, PurchaseEntity check);

    /** Подтверждает чек в программе лояльности, сообщая ход работы progress */
    void confirmPurchase(PurchaseEntity purchase, boolean registered, Consumer<String> progress);

    boolean hasGiftProgram();

    boolean isGiftAvailable(String phone, String email, String card);

    Collection<Gift> getAvailableGifts(String phone);

    /** Ставка НДС подарков */
    Tax getGiftTax();

    void setGiftTax(Tax tax);

    /** Переводит ставки программы на НДС 22% */
    void switchTax22();

    /** Действующие программы лояльности; null, если сведений нет */
    ActiveLoyaltyProgramResponse getActiveLoyalty();

    /** Запускает программу meta, останавливая действующую программу activeProgramId (если она есть) */
    void startLoyaltyProgram(LoyaltyProgramMeta meta, String activeProgramId);

    void stopLoyaltyProgram(String programId);
}
