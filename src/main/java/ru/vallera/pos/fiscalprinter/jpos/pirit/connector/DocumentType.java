package ru.vallera.pos.fiscalprinter.jpos.pirit.connector;

/**
 * Service variants all keep low nibble 0x01 (0x01, 0x11 to 0x51) and differ only in the upper
 * nibble.
 */
public class DocumentType {
    /* SERVICE - Служебный документ. */
    public static int SERVICE = 0x01;
    public static int CHECK_SALE = 0x02;
    /**
     * Same code as CHECK_SALE with bit 0x80 set: 0x80 | 0x02 = 0x82.
     */
    public static int CHECK_SALE_PRINT_OFF = 0x82;
    public static int CHECK_REFUND = 0x03;
    public static int CASH_IN = 0x04; // Внесение денег.
    public static int CASH_OUT = 0x05; // Выплата денег.

    //Печать пакетом служебного чека
    public static int PACKET_PRINT_SERVICE = 0x11;
    //Печать нефискального чека (служебный).
    public static int NO_FNS_SERVICE = 0x21;
    //Печать пакетом нефискального чека (служебный).
    public static int PACKET_PRINT_NO_FNS_SERVICE = 0x31;
    //Пакетная печать нефискального чека без обрезки
    public static int PACKET_PRINT_NO_CUT = 0x51;
    //Непакетная печать нефискального чека без обрезки
    public static int NO_PACKET_PRINT_NO_CUT = 0x41;
    //Печать пакета чеков в биты
    public static int PACKET_PRINT_ON_BIT = 0x10; //(16)
}
