package ru.vallera.pos;

/**
 *
 *
 * HardwareModule для всех производных классов модулей оборудования предусмотрена аннотация @CashPlugin,
 * по которой ПО на старте POS машины находит все доступные модули оборудования или их заглушки, рассматривая весь classpath POS-приложения
 * Вся конфигурация взаимодействия с POS-приложением находится в pos-java-config. Конфиг представляет собой xml файл.
 */
public interface HardwareModule {

    /**
     * Этот метод вызывается ПО в методе initModule
     * Поднимает соединение с физическим модулем оборудования и прокидывает в физическое устройство конфигурации,
     * прописанные в pos-java-config. О поднятии соединения ПО оповестит методом
     * ru.vallera.pos.spi.event.CashListener#eventHardwareStatus(ru.vallera.pos.technology.HardwareStatus)
     * <p>
     * Важно! Неперехваченная ошибка выброшенная с метода предотвращает запуск POS машины.
     * Дополнительную защиту POS машины от возможных ошибок оборудования можно найти посредством интерфейса ProtectedModule
     *
     * @throws CashException
     */
    void start() throws CashException;

    /**
     * Этот метод вызывается ПО в методе destroyModule
     * Останавливает поток, ответственный за общение с оборудованием
     * Возникновение неперехваченной ошибки может вызвать проблемы словить проблему при последующем запуске POS-машины.
     * Рекомендуется внутри метода перехватить ошибки и пробросить CashException.
     * ru.vallera.pos.spi.event.CashListener#eventHardwareStatus(ru.vallera.pos.technology.HardwareStatus).
     * <p>
     * Важно! Верно и для исключений выброшенных с методов eventEnableDevice и eventDisableDevice - при неверной обработке это
     * непоправимо (и не диагностируемо) ломает ПО.
     *
     * @throws CashException
     */
    void stop() throws CashException;

}
