package ru.vallera.pos.spi.ui;

import ru.vallera.pos.api.ui.listener.CancelListener;
import ru.vallera.pos.api.ui.listener.ConfirmListener;
import ru.vallera.pos.api.ui.listener.DialogListener;
import ru.vallera.pos.api.ui.listener.TimeoutListener;
import ru.vallera.pos.spi.IncorrectStateException;
import ru.vallera.pos.spi.Injectable;
import ru.vallera.pos.spi.ui.input.UIInputForms;
import ru.vallera.pos.spi.ui.payment.UIPaymentForms;

/**
 * Формы взаимодействия с пользователем
 */
public interface UIForms extends Injectable {

    /**
     * Input forms (scan, number, pattern text, selection), grouped separately. Their show methods
     * declare IncorrectStateException just like the forms here.
     */
    UIInputForms getInputForms();

    /**
     * Payment forms, grouped separately. Here that is the sum-to-pay form, which gets its caption,
     * receipt and sum limits from SumToPayFormParameters rather than from separate arguments.
     */
    UIPaymentForms getPaymentForms();

    /**
     * Показывает форму с сообщением, закрывающуюся по истечении времени
     * @param message      сообщение
     * @param timeout      время показа окна
     * @param timeoutListener обработчик закрытия окна
     */
    void showTimingOutForm(String message, int timeout, TimeoutListener timeoutListener);

    /**
     * Показывает загрузочную форму с сообщением
     * @param message      сообщение
     */
    void showSpinnerForm(String message) throws IncorrectStateException;

    /**
     * Показывает загрузочную форму с сообщением и кнопкой отмены операции
     * @param message      сообщение
     */
    void showSpinnerFormWithCancel(String message, CancelListener cancelListener) throws IncorrectStateException;

    /**
     * Показывает форму с сообщением об ошибке
     * @param message      сообщение
     */
    void showErrorForm(String message, ConfirmListener confirmListener) throws IncorrectStateException;

    /**
     * Показывает форму с сообщением
     * @param message      сообщение
     */
    void showMessageForm(String message, ConfirmListener confirmListener) throws IncorrectStateException;

    /**
     * Показывает форму с сообщением и кнопками управления
     * @param dfp          параметры формы уведомления/вопроса
     * @param listener     при клике пользователя открывается данный обработчик
     */
    void showDialogForm(DialogFormParameters dfp, DialogListener listener) throws IncorrectStateException;
}
