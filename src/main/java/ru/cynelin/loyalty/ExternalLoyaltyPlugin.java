package ru.cynelin.loyalty;

import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.function.Consumer;

import ru.vallera.pos.check.PurchaseEntity;
import ru.cynelin.loyalty.domain.Gift;
import ru.cynelin.loyalty.domain.welcome.ActiveLoyaltyProgramResponse;
import ru.cynelin.loyalty.domain.welcome.classes.LoyaltyProgramMeta;
import ru.cynelin.server.CustomerMeta;

/**
 * Внешняя программа лояльности (провайдер). ExternalLoyaltyModule передает вызовы выбранному провайдеру;
 * ошибки обмена с программой - исключения времени выполнения с текстом для кассира.
 */
public interface ExternalLoyaltyPlugin {

    /** Название программы для пользователя */
    String getReadableName();

    /** Значок (для кнопок и списков) */
    String getIcon();

    /** Логотип (для диалогов) */
    BufferedImage getImage();

    /** Название действия программы (акции лояльности) */
    String getActionName();

    /** Не работают службы, без которых программа недоступна (например, не подключен Кабинет) */
    boolean isDependentServicesInactive();

    /** Программа сама считает скидки чека */
    boolean isSelfCalculation();

    /** Для возврата нужен фискальный документ продажи */
    boolean isNeedSaleFDForReturn();

    /** Штрихкод - карта покупателя этой программы */
    boolean isCustomerCard(String barcode);

    /** Покупатель по телефону, почте или карте с данными лояльности для чека check; null, если не найден */
    CustomerMeta getClientInfo(String phone, String email, String card, PurchaseEntity check);

    /** Подтверждает чек в программе, сообщая ход работы progress */
    void confirmPurchase(PurchaseEntity purchase, boolean registered, Consumer<String> progress);

    boolean hasGiftProgram();

    boolean isGiftAvailable(String phone, String email, String card);

    Collection<Gift> getAvailableGifts(String phone);

    /** Действующие программы лояльности; null, если сведений нет */
    ActiveLoyaltyProgramResponse getActiveLoyalty();

    /** Запускает программу meta, останавливая действующую программу activeProgramId (если она есть) */
    void startLoyaltyProgram(LoyaltyProgramMeta meta, String activeProgramId);

    void stopLoyaltyProgram(String programId);
}
