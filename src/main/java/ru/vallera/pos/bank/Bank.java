package ru.vallera.pos.bank;

import java.util.List;
import java.util.function.Consumer;

import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.BankCard;
import ru.vallera.pos.bank.datastruct.BankOperation;
import ru.vallera.pos.bank.datastruct.DailyLogData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.datastruct.ReversalData;
import ru.vallera.pos.bank.datastruct.SaleData;
import ru.vallera.pos.bank.datastruct.ServiceBankOperation;
import ru.vallera.pos.bank.datastruct.SlipHeader;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.check.PurchaseEntity;
import ru.vallera.pos.techprocess.CloseShiftListener;

/**
 *
 *
 * HardwareModule и ProtectedModule для всех производных классов модулей оборудования предусмотрена аннотация @CashPlugin,
 * по которой ПО на старте POS машины находит все доступные модули оборудования или их заглушки, рассматривая весь classpath POS-приложения
 * Вся конфигурация взаимодействия с POS-приложением находится в pos-java-config. Конфиг представляет собой xml файл.
 */
public interface Bank extends BankCommon {

    /**
     * Заполняет заголовок банковских чеков(merchant.txt, customer.txt и др).
     * @param header
     */
    void setSlipHeader(SlipHeader header);

    /**
     * Обновляет заголовок банковских чеков для указанного чека
     *
     * @param purchase
     * @param headerLines
     */
    void updateBankSlipHeader(PurchaseEntity purchase, List<String> headerLines);

    /**
     * Boxed Boolean, so callers that unbox the result into a boolean must be ready for null.
     */
    Boolean moduleIsAvailable();

    /**
     * Проверяем состояние плагинов - будет ли в данном состоянии доступен к использованию
     *
     * @return
     */
    boolean pluginCheckState(String provider);

    List<String> getBankPaymentProviders();

    List<String> getServiceOperationProviders();

    /**
     * Get list of providers for dailyLog
     */
    List<String> getDailyLogProviders();

    /**
     * Checked by plugin class, whereas pluginCheckState takes a provider name.
     */
    boolean isPluginAvailable(Class pluginClass);

    /**
     * Данный метод возвращает id банковского терминала (поставьте число 0, если это поле не требуется),
     * в параметр Parameter методы sale() передается значение 'A'+getChildCardBankId().
     * Заметьте, что сумма по картам не выше уровня родителя
     *
     * @return
     */
    String getChildCardBankId();

    /**
     * Same position as cashType in BankPlugin.dailyLog, with a provider name added.
     */
    DailyLogData dailyLog(Long dailyLogId, String provider) throws BankException;

    /**
     * Возвращает состояние банковского счета в зависимости от типа платежного вида (кредитный
     * лимит, счет клиента на затратном счете и т.д.)
     *
     * @return
     */
    BankCard getBankCardInfo() throws BankException;

    /**
     * Возвращает состояние банковского счета в зависимости от типа платежного вида (кредитный
     * лимит, счет клиента на затратном счете и т.д.)
     *
     * @return
     */
    AuthorizationData getBankCardBalance() throws BankException;

    /**
     * These take a provider name where the BankPlugin counterparts take none.
     */
    List<? extends ServiceBankOperation> getAvailableServiceOperations(String provider);

    void addDialogListener(BankDialogEvent listener, String provider);

    void sendDialogResponse(BankDialogType dialogType, String response, String provider);

    void closeDialog(String provider);

    boolean isSecondBankPaymentAllowed(String provider);

    /** Работа с банковским терминалом включена в настройках. */
    boolean isEnabled();

    void setEnabled(boolean enabled);

    /** Выбранный терминал. */
    BankTerminal getBankTerminal();

    void setBankTerminal(BankTerminal bankTerminal);

    List<BankTerminal> getSupportedTerminals();

    /** @return терминал плагина provider или null */
    BankTerminal getByProvider(String provider);

    /** Применяет изменённые настройки (перезапускает модуль); showStatus получает текст для кассира. */
    void onSettingsChanged(Consumer<String> showStatus) throws BankException;

    /** Служебные операции выбранного терминала. */
    List<? extends BankOperation> getAvailableOperations();

    /**
     * Оплата, отмена и возврат на выбранном терминале; showMessage получает сообщения терминала
     * для кассира.
     */
    AuthorizationData sale(SaleData saleData, Consumer<String> showMessage) throws BankException;

    AuthorizationData reversal(ReversalData reversalData, Consumer<String> showMessage) throws BankException;

    AuthorizationData refund(RefundData refundData, Consumer<String> showMessage) throws BankException;

    /** Служебные операции терминала для меню настроек. */
    List<? extends BankOperation> getAvailableServiceOperations();

    /**
     * Сверка итогов на выбранном терминале; listener получает сообщения терминала.
     * @return слипы для печати
     */
    List<List<String>> dailyLog(CloseShiftListener listener) throws BankException;

    /** @return слипы для печати */
    List<List<String>> processServiceOperation(BankOperation operation, CloseShiftListener listener) throws BankException;
}
