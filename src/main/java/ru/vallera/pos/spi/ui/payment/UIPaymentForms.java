package ru.vallera.pos.spi.ui.payment;

import ru.vallera.pos.api.ui.listener.SumToPayFormListener;
import ru.vallera.pos.spi.IncorrectStateException;
import ru.vallera.pos.spi.Injectable;

/**
 * Формы ввода/показа информации о платеже.
 */
public interface UIPaymentForms extends Injectable {

    /**
     * Отображает форму с полем ввода суммы платежа.
     *
     * @param sumToPayFormParameters параметры формы
     * @param listener обработчик
     */
    void showSumToPayForm(SumToPayFormParameters sumToPayFormParameters, SumToPayFormListener listener) throws IncorrectStateException;
}
