// Stand-in for the ATOL driver interface ru.atol.drivers10.fptr.IFptr (ATOL "Drivers 10" native library,
// not served by any Maven registry). Holds only the members AtolPrinter and AtolPrinterInfo call.
package ru.atol.drivers10.fptr;

import java.util.Date;

/**
 * Интерфейс драйвера ККТ АТОЛ: команды возвращают 0 при успехе, иначе код ошибки берётся из errorCode().
 */
public interface IFptr {

    String version();

    boolean isOpened();

    int close();

    void destroy();

    int errorCode();

    String errorDescription();

    void setSingleSetting(String key, String value);

    String getSingleSetting(String key);

    int applySingleSettings();

    int commitSettings();

    void setParam(int paramId, int value);
    void setParam(int paramId, long value);
    void setParam(int paramId, double value);
    void setParam(int paramId, boolean value);
    void setParam(int paramId, String value);
    void setParam(int paramId, byte[] value);
    void setParam(int paramId, Date value);

    long getParamInt(int paramId);
    double getParamDouble(int paramId);
    boolean getParamBool(int paramId);
    String getParamString(int paramId);
    byte[] getParamByteArray(int paramId);
    Date getParamDateTime(int paramId);

    int acceptMarkingCode();
    int beginMarkingCodeValidation();
    int beginNonfiscalDocument();
    int beginReadRecords();
    int cancelMarkingCodeValidation();
    int cancelReceipt();
    int cashIncome();
    int cashOutcome();
    int checkDocumentClosed();
    int clearMarkingCodeValidationResult();
    int clearPictures();
    int closeReceipt();
    int continuePrint();
    int endNonfiscalDocument();
    int endReadRecords();
    int fnOperation();
    int fnQueryData();
    int getMarkingCodeValidationStatus();
    int open();
    int openDrawer();
    int openReceipt();
    int openShift();
    int operatorLogin();
    int parseMarkingCode();
    int payment();
    int printBarcode();
    int printPicture();
    int printText();
    int processJson();
    int queryData();
    int readDeviceSetting();
    int readModelFlags();
    int readNextRecord();
    int registration();
    int report();
    int updateFnmKeys();
    int uploadPictureCliche();
    int utilFormTlv();
    int writeDateTime();
    int writeDeviceSetting();
    int writeSalesNotice();
}
