package ru.vallera.pos;

/** Класс для хранения текущей версии Crystal POS
 */

public class Version {
     private final static String version        = "1.18.0";
     /**
      * Reported separately from getVersion(); the two values differ.
      */
     private final static String serviceVersion = "1.13.31";

     public static String getVersion() {
         return version;
    }

     public static String getServiceVersion() {
         return serviceVersion;
    }
}
