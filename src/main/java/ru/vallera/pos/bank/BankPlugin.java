package ru.vallera.pos.bank;

import java.util.List;

import ru.vallera.pos.bank.datastruct.DailyLogData;
import ru.vallera.pos.bank.datastruct.ServiceBankOperation;
import ru.vallera.pos.bank.exception.BankException;

/**
 * Плагин является "тупым" прокси для исполнения команд банковского процессинга.
 * Реального расчета кредитных лимитов (и проверки лимитов вообще), проверка карт,
 * оповещение пользователей и т.д. проиходят в EMV-терминале и на стороне процессингового центра
 * Дополнение к Bank
 */
public interface BankPlugin extends BankCommon {

    /**
     * Нужно ли запрашивать состояние терминала (проверки и пользователи) при появлении связи
     * с центром
     * @return 
     */
    boolean requestTerminalStateIfOnline();
    
    /**
     * Нужно ли запрашивать состояние терминала (проверки и пользователи) при потере связи
     * с центром
     * @return 
     */
    boolean requestTerminalStateIfOffline();

    /**
     * Интервал проверки терминала при наличии связи с центром
     * @return  
     */
    long getCheckIntervalWhenOnline();

    /**
     * Сеттер для интервала проверки терминала при наличии связи с центром
     * @param checkIntervalWhenOnline
     */
    void setCheckIntervalWhenOnline(long checkIntervalWhenOnline);

    /**
     * Интервал проверки тернимала при отсутствии связи с центром
     * @return 
     */
    long getCheckIntervalWhenOffline();

    /**
     * Сеттер для интервала проверки терминала при отсутствии связи с центром
     * @param checkIntervalWhenOffline
     */
    void setCheckIntervalWhenOffline(long checkIntervalWhenOffline);

    /**
     * Получение данных ежедневного отчета от банка
     *
     * @return
     * @throws BankException
     */
    DailyLogData dailyLog(Long cashType) throws BankException;

    /**
     * These are the operations Bank offers, but with no provider argument.
     */
    List<? extends ServiceBankOperation> getAvailableServiceOperations();

    void addDialogListener(BankDialogEvent dialogEvent);

    void sendDialogResponse(BankDialogType bankDialogType, String result);

    void closeDialog();

    /**
     * Разрешение проведения (в ТЧ) нескольких банковских платежей подряд, то есть, можно ли ввести несколько сумм платежа, если нажата
     * кнопка "Банковская карта" или "Несколько банковских оплат"

     * @return 
     */
    boolean isSeveralBankPaymentsAllowed();
    
    /**
     * Fits PluginsLoader's set<Name> convention, so a severalBankPaymentsAllowed property can set
     * it; any value but "true" gives false.
     */
    public void setSeveralBankPaymentsAllowed(boolean severalBankPaymentsAllowed);
}
