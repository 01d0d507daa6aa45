/*
 * Holds the string keys, names and path pieces used to read and write the XML configuration:
 * module and provider names, bank pinpad and connection settings, config folders and file
 * suffixes, installer defaults, and the module and processing names of several external bridges.
 * Nothing here runs; other code only reads these compile-time constants, and several values are
 * built by joining others, so changing one piece changes the file names that depend on it.
 */
package ru.vallera.pos.configurator.core;

/**
 * Interface fields are implicitly public static final, so the written modifiers change nothing,
 * and a class that implements this interface can use the names without qualifying them.
 */
public interface Constants {

    //===================================================================
    // Работа с XML-файлами, используемыми в Tools
    //===================================================================

    //Модули
    public static final String CASH = "cash";
    public static final String CASH_NUMBER = "cashNumber";
    public static final String SHOP_INDEX = "shopIndex";
    public static final String FISCAL_PRINTER = "fiscalPrinter";
    public static final String CUSTOMER_DISPLAY = "customerDisplay";
    /**
     * The key is the singular "scale" and the scanner key is "barcodeScanner", both unlike their
     * constant names, so XML lookups must go through the constants and not guess from the names.
     */
    public static final String SCALES = "scale";
    public static final String CASH_DRAWER = "cashDrawer";
    public static final String SCANNER = "barcodeScanner";
    public static final String EXTERNAL_MSR = "externalMSR";
    public static final String GOODS = "goods";
    public static final String PAYMENTS = "payments";
    public static final String VISUALIZATION = "visualization";

    //Провайдеры
    public static final String PS2 = "PS/2";
    public static final String D2 = "d2";
    public static final String VIASCALE = "viascale";
    public static final String SERIAL = "serial";

    //Базовые ресурсы
    public static final String LOYALTY = "loyalty";
    public static final String BANK = "bank";
    public static final String BANK_PINPAD_TERMINAL_ID = "terminalID";
    /**
     * BANK_PINPAD_PORT holds the same string "port" as PORT, and BANK_PINPAD_BAUDRATE the same
     * "baudRate" as BAUD_RATE, so either constant finds the same XML key.
     */
    public static final String BANK_PINPAD_PORT = "port";
    public static final String BANK_PINPAD_BAUDRATE = "baudRate";
    //настройки для банка, определяемые по файлу
    public static final String BANK_FILETOOL_PROCESSING = "processing";
    public static final String BANK_FILETOOL_FILIAL_ID = "filialID"; //номер филиала
    //настройки для банка, определяемые по соединению
    public static final String BANK_ETHERNET_TERMINAL_IP = "terminalIp";
    public static final String BANK_ETHERNET_TERMINAL_PORT = "terminalPort";
    public static final String BANK_EMULATOR = "bankEmulator";

    public static final String SCO = "sco";

    public static final String PROVIDER = "provider";
    public static final String PROVIDERS = "providers";
    public static final String MODEL = "model";
    public static final String LOGIN = "login";
    public static final String PORT = "port";
    public static final String BAUD_RATE = "baudRate";

    public static final String LEGALS = "legalEntities";
    public static final String LEGAL = "legalEntity";
    public static final String NAME = "name";
    public static final String VALUE = "value";

    public static final String SERVICES = "services";
    public static final String CARDS = "cards";
    public static final String LOCALIZED_NAME = "localizedName";
    public static final String LAYOUT = "layout";

    public static final String CONFIG = "config";
    public static final String CONFIG_SEPARATOR = "-";
    public static final String CONFIG_EXTENSION = ".xml";
    /**
     * Every path prefix ends in "/", so a file name can be appended directly, for example
     * PATH_CONFIG_MODULES + "x.xml" gives "config/modules/x.xml".
     */
    public static final String PATH_CONFIG = "config/";
    public static final String PATH_CONFIG_PLUGINS = "config/plugins/";
    public static final String PATH_CONFIG_MODULES = "config/modules/";
    public static final String PATH_UPDATE = "update/";
    public static final String PATH_MODULES = "modules/";
    /**
     * Equals CONFIG_SEPARATOR + CONFIG + CONFIG_EXTENSION, that is "-" + "config" + ".xml"; a
     * change to any of those three needs a matching change here.
     */
    public static final String CONFIG_SUFFIX = "-config.xml";

    public static final String KEYBOARD = "keyboard";
    public static final String KEYBOARD_SUFFIX = "kbd";
    
    public static final String JAVAPOS_PREFIX = "javapos";
    public static final String JPOS_PREFIX = "jpos";

    //===================================================================
    //Стандартные значения для инсталлятора
    //===================================================================
    public static final String STANDARD_KEYBOARD = "standard-0";
    /**
     * Worked out from the pieces above: PATH_CONFIG_PLUGINS + KEYBOARD + CONFIG_SEPARATOR +
     * STANDARD_KEYBOARD + CONFIG_SEPARATOR + KEYBOARD_SUFFIX + CONFIG_EXTENSION gives
     * "config/plugins/" + "keyboard" + "-" + "standard-0" + "-" + "kbd" + ".xml", which is this
     * string.
     */
    public static final String STANDARD_KEYBOARD_LAYOUT = "config/plugins/keyboard-standard-0-kbd.xml";

    //Возможные типы ПС
    public static final String CYBERPLAT = "cyberplat";

    public static final String BANK_ID = "bankid";
    public static final String TIME_ZONE_ID = "timeZoneId";
    public static final String SERVER_TIME_ZONE = "serverTimeZone";
    public static final String SERVER_IP = "serverIP";

    /**
     * Digit limits: a cash number has at most 3 digits, so 999 is the largest, and a shop number
     * at most 5 digits, so 99999 is the largest.
     */
    public static final int MAX_DIGITTS_CASH_NUMBER = 3;
    public static final int MAX_DIGITTS_SHOP_NUMBER = 5;
    
    //===================================================================
    // Константы для CFT.
    //===================================================================
    public enum CFTType{sberbankBonuses, CFTGiftCards};
    public static final String CFT_MODULE_CONFIG_CONNECTION_ENABLED_KEY = "enabled";
    public static final String CFT_MODULE_NAME = "cftBridge";
    /**
     * This string matches the CFTType constant sberbankBonuses, and CFT_GIFTCARDS_PROCESSING_NAME
     * below matches CFTGiftCards, so CFTType.valueOf on either string returns that constant;
     * renaming one side breaks the match.
     */
    public static final String CFT_PROCESSING_NAME = "sberbankBonuses";
    
    public static final String CFT_GIFTCARDS_PROCESSING_NAME = "CFTGiftCards";
    public static final String CFT_GIFTCARDS_BARCODE_PREFIXES_KEY_NAME = "barCodePrefixes";
    public static final String CFT_GIFTCARDS_CARDS_PREFIXES_KEY_NAME = "cardPrefixes";
    
    //===================================================================
    // Константы для PTCard.
    //===================================================================
    public static final String PT_MODULE_NAME = "ptBridge";
    public static final String PT_PROCESSING_NAME = "plasTechBonuses";
    
    //===================================================================
    // Константы для SIEBEL.
    //===================================================================
    public static final String SIEBEL_MODULE_NAME = "siebelBridge";
    public static final String SIEBEL_PROCESSING_NAME = "siebelCRM";

    
    //===================================================================
    // Константы для Informix. 
    //===================================================================
    public static final String INFORMIX_MODULE_NAME = "informixBridge";
    public static final String INFORMIX_PROCESSING_NAME = "informix";
    
    // весовое меню
    public static final String WEIGHT_CATALOG = "weightCatalog";
    
    // СОФТЧЕК
    public static final String SOFT_CHECK_PROCESSING_NAME = "softCheck";
    public static final String SOFT_CHECK_MODULE_NAME = "softCheckBridge";
    //настройки для аппаратов самоинкассации
    public static final String CASH_MACHINE = "cashMachine";
}
