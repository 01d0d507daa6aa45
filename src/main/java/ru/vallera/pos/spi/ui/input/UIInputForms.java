package ru.vallera.pos.spi.ui.input;

import java.util.List;
import java.util.Map;

import ru.vallera.pos.api.ui.listener.InputListener;
import ru.vallera.pos.api.ui.listener.InputScanNumberFormListener;
import ru.vallera.pos.api.ui.listener.ScanFormListener;
import ru.vallera.pos.spi.IncorrectStateException;
import ru.vallera.pos.spi.Injectable;

/**
 * Формы ввода
 */
public interface UIInputForms extends Injectable {

    /**
     * Показывает форму сканирования информации
     * @param message  сообщение на форме
     * @param options  опции формы
     * @param listener при клике пользователя открывается данный обработчик
     */
    void showScanForm(String message, String options, ScanFormListener listener) throws IncorrectStateException;

    /**
     * Показывает форму ввода числа
     * @param caption  заголовок формы
     * @param inputHint    пояснение к вводимому числу
     * @param placeholder  подсказка, пример ввода числа
     * @param maxLength  максимально допустимая длина числа
     * @param listener при клике пользователя открывается данный обработчик
     */
    void showInputNumberForm(String caption, String inputHint, String placeholder, int maxLength, InputListener listener) throws IncorrectStateException;

    /**
     * Показывает форму ввода текста с расширенным функционалом по валидации.
     * @param caption  заголовок формы
     * @param inputHint    пояснение к вводимым данным
     * @param placeholder  подсказка, пример ввода текста
     * @param inputRegExp регулярное выражение, которое будет проверять введенное значение
     * @param errorOnInvalidValue сообщение при неправильном (неподходящем под regExp) вводе
     * @param listener при клике пользователя открывается данный обработчик
     */
    void showPatternInputForm(String caption, String inputHint, String placeholder, String inputRegExp, String errorOnInvalidValue, InputListener listener) throws IncorrectStateException;

    /**
     * Показывает форму ввода и сканирования числа
     * @param caption  заголовок формы
     * @param inputHint    пояснение к вводимому/сканируемому числу
     * @param placeholder  подсказка, пример ввода числа
     * @param maxLength  максимально допустимая длина числа
     * @param listener при клике пользователя открывается данный обработчик
     */
    void showInputScanNumberForm(String caption, String inputHint, String placeholder, int maxLength, InputScanNumberFormListener listener) throws IncorrectStateException;

    /**
     * Показывает форму выбора значения пользователем
     * @param caption    заголовок формы
     * @param categories категории и их значения
     * @param listener   при клике пользователя открывается данный обработчик
     */
    void showSelectionForm(String caption, Map<String, List<String>> categories, InputListener listener) throws IncorrectStateException;
}
