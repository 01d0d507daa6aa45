/*
 * Contract of a payment-system facade that is also a hardware module. It runs QR sales through
 * code generation, sale start, status waiting and interruption, and it handles refunds. It manages
 * processing plugins grouped as supported, available and active. Per-system queries take a tag or
 * client string to pick the plugin, covering report operations, daily logs and printed or dialog
 * instructions.
 */
package ru.cynelin.payment_systems;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;

import ru.vallera.pos.HardwareModule;
import ru.vallera.pos.bank.BankTerminal;
import ru.vallera.pos.bank.datastruct.AuthorizationData;
import ru.vallera.pos.bank.datastruct.RefundData;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.techprocess.CloseShiftListener;

public interface PaymentSystem extends HardwareModule {

    /**
     * Of all the methods here, only this one declares the checked BankException.
     */
    String getSaleQRCode(PaymentSystemSaleData saleData) throws BankException;

    AuthorizationData initSale(PaymentSystemSaleData saleData);

    AuthorizationData waitOrderStatus(PaymentSystemSaleData saleData);

    void interrupt(PaymentSystemSaleData saleData);

    AuthorizationData refund(RefundData refundData);

    Collection<PaymentSystemPlugin> getActiveProcessings();

    Collection<PaymentSystemPlugin> getAvailableProcessings();

    Collection<PaymentSystemPlugin> getSupportedProcessings();

    void addProcessing(PaymentSystemPlugin processing);

    void removeProcessing(PaymentSystemPlugin processing);

    PaymentSystemPlugin getActivePlugin(String client);

    PaymentSystemPlugin getPlugin(String tag);

    List<BankTerminal> getActiveTerminals();

    /**
     * The wildcard result lets a plugin return a list typed to a ReportOperation subclass.
     */
    List<? extends ReportOperation> getAvailableOperations(String tag);

    /**
     * Получить журнал операций платежной системы
     *
     * @param tag тэг платежной системы
     * @return строки для печати на принтере
     */
    List<String> dailyLog(String tag, LocalDateTime closeDate, CloseShiftListener listener);

    String getPaymentInstructionForDialog(String tag);

    String getPaymentInstructionForPrint(String tag);

    /**
     * @return Подсказка для печатного бланка
     */
    String getPaymentHintForPrint(String tag);
}
