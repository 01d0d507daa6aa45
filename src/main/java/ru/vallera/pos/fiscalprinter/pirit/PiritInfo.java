package ru.vallera.pos.fiscalprinter.pirit;

import ru.vallera.pos.fiscalprinter.FiscalPrinterInfo;
import ru.vallera.pos.start.VikiFiscalModel;

/**
 * Сведения о ККТ на основе Пирит (Вики Принт).
 */
public interface PiritInfo extends FiscalPrinterInfo {

    /** Порт прямого подключения (COM, tty, USB); порт, не подходящий под шаблон, означает подключение по сети */
    java.util.regex.Pattern PORT_NOT_WIFI = java.util.regex.Pattern.compile("(?i)^(COM\\d+|/dev/tty\\w+|USB\\d*)$");

    /** ККТ подключена по сети (Wi-Fi / Ethernet) */
    boolean isConnectByNetwork();

    /** Модель регистратора (имя константы - каталог ее прошивок принтера) */
    default VikiFiscalModel getModel() {
        return getFiscalModel();
    }
}
