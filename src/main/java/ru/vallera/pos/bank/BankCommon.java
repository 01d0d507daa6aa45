package ru.vallera.pos.bank;

import java.util.List;
import java.util.Locale;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.datastruct.ReversalData;
import ru.vallera.pos.bank.datastruct.SaleData;
import ru.vallera.pos.bank.datastruct.ServiceBankOperation;
import ru.vallera.pos.bank.exception.BankException;

/**
 *
 *
 * HardwareModule для всех производных классов модулей оборудования предусмотрена аннотация @CashPlugin,
 * по которой ПО на старте POS машины находит все доступные модули оборудования или их заглушки, рассматривая весь classpath POS-приложения
 * Вся конфигурация взаимодействия с POS-приложением находится в pos-java-config. Конфиг представляет собой xml файл.
 */
public interface BankCommon extends HardwareModule {

    /**
     * Производит авторизацию карты, возвращает результат.
     *
     * @param saleData
     * @return
     * @throws BankException
     */
    AuthorizationData sale(SaleData saleData) throws BankException;

    /**
     * Производит реверсию
     *
     * @param reversalData
     * @return
     * @throws BankException
     */
    AuthorizationData reversal(ReversalData reversalData) throws BankException;

    /**
     * Провести возврат суммы
     *
     * @param refundData
     * @return
     * @throws BankException
     */
    AuthorizationData refund(RefundData refundData) throws BankException;

    /**
     * Платёжный плагин работает в режиме сверки итогов
     * <p>
     * Метод служит для указания режима сверки итогов.
     * Режим указывается в pos-java-config для bank плагина в параметре "dialy log".
     *
     * @return
     */
    boolean isDailyLog();

    /**
     * Gets the same change both as a language code string and as a Locale.
     */
    void eventLocalizationChanged(String languageCode, Locale swtLocale);

    /**
     * Запрос на подготовительный этап операции - проверка кред лимита, получение QR кода для клиента. Если null, пустой список - постановка
     * в очередь и возрат null.
     * @param serviceOperation
     * @return списрки строк, которые попадут в слипы. 1-й внутренний список - для клиентского слипа, второй - для мерчантского.
     * @throws ru.vallera.pos.bank.exception.BankException
     */
    List<List<String>> processServiceOperation(ServiceBankOperation serviceOperation) throws BankException;
}
