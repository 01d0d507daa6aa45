// Stand-in for the ATOL driver class ru.atol.drivers10.fptr.Fptr, which loads the native fptr10 library
// (not served by any Maven registry). With no library and no device it behaves like the driver with no
// device attached: settings are kept in memory, every device command fails with "no connection" and
// output parameters stay empty. It returns no fiscal data.
package ru.atol.drivers10.fptr;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Fptr implements IFptr {

    /** Код ошибки «нет связи с ККТ» */
    public static final int ERROR_NO_CONNECTION = 2;

    private static final String NO_CONNECTION = "Нет связи";

    private final String libraryPath;
    private final Map<String, String> settings = new HashMap<>();
    private int errorCode;
    private String errorDescription = "Ошибок нет";

    /**
     * @param libraryPath путь к каталогу нативной библиотеки драйвера (в заглушке только запоминается)
     */
    public Fptr(String libraryPath) {
        this.libraryPath = libraryPath;
    }

    private int ok() {
        errorCode = 0;
        errorDescription = "Ошибок нет";
        return 0;
    }

    private int noConnection() {
        errorCode = ERROR_NO_CONNECTION;
        errorDescription = NO_CONNECTION;
        return -1;
    }

    @Override
    public String version() {
        return "stub (" + libraryPath + ")";
    }

    @Override
    public boolean isOpened() {
        return false;
    }

    @Override
    public int close() {
        return ok();
    }

    @Override
    public void destroy() {
    }

    @Override
    public int errorCode() {
        return errorCode;
    }

    @Override
    public String errorDescription() {
        return errorDescription;
    }

    @Override
    public void setSingleSetting(String key, String value) {
        settings.put(key, value);
    }

    @Override
    public String getSingleSetting(String key) {
        return settings.getOrDefault(key, "");
    }

    @Override
    public int applySingleSettings() {
        return ok();
    }

    @Override
    public int commitSettings() {
        return noConnection();
    }

    @Override
    public void setParam(int paramId, int value) {
    }

    @Override
    public void setParam(int paramId, long value) {
    }

    @Override
    public void setParam(int paramId, double value) {
    }

    @Override
    public void setParam(int paramId, boolean value) {
    }

    @Override
    public void setParam(int paramId, String value) {
    }

    @Override
    public void setParam(int paramId, byte[] value) {
    }

    @Override
    public void setParam(int paramId, Date value) {
    }

    @Override
    public long getParamInt(int paramId) {
        return 0;
    }

    @Override
    public double getParamDouble(int paramId) {
        return 0;
    }

    @Override
    public boolean getParamBool(int paramId) {
        return false;
    }

    @Override
    public String getParamString(int paramId) {
        return "";
    }

    @Override
    public byte[] getParamByteArray(int paramId) {
        return new byte[0];
    }

    @Override
    public Date getParamDateTime(int paramId) {
        return null;
    }

    @Override
    public int acceptMarkingCode() {
        return noConnection();
    }

    @Override
    public int beginMarkingCodeValidation() {
        return noConnection();
    }

    @Override
    public int beginNonfiscalDocument() {
        return noConnection();
    }

    @Override
    public int beginReadRecords() {
        return noConnection();
    }

    @Override
    public int cancelMarkingCodeValidation() {
        return noConnection();
    }

    @Override
    public int cancelReceipt() {
        return noConnection();
    }

    @Override
    public int cashIncome() {
        return noConnection();
    }

    @Override
    public int cashOutcome() {
        return noConnection();
    }

    @Override
    public int checkDocumentClosed() {
        return noConnection();
    }

    @Override
    public int clearMarkingCodeValidationResult() {
        return noConnection();
    }

    @Override
    public int clearPictures() {
        return noConnection();
    }

    @Override
    public int closeReceipt() {
        return noConnection();
    }

    @Override
    public int continuePrint() {
        return noConnection();
    }

    @Override
    public int endNonfiscalDocument() {
        return noConnection();
    }

    @Override
    public int endReadRecords() {
        return noConnection();
    }

    @Override
    public int fnOperation() {
        return noConnection();
    }

    @Override
    public int fnQueryData() {
        return noConnection();
    }

    @Override
    public int getMarkingCodeValidationStatus() {
        return noConnection();
    }

    @Override
    public int open() {
        return noConnection();
    }

    @Override
    public int openDrawer() {
        return noConnection();
    }

    @Override
    public int openReceipt() {
        return noConnection();
    }

    @Override
    public int openShift() {
        return noConnection();
    }

    @Override
    public int operatorLogin() {
        return noConnection();
    }

    @Override
    public int parseMarkingCode() {
        return noConnection();
    }

    @Override
    public int payment() {
        return noConnection();
    }

    @Override
    public int printBarcode() {
        return noConnection();
    }

    @Override
    public int printPicture() {
        return noConnection();
    }

    @Override
    public int printText() {
        return noConnection();
    }

    @Override
    public int processJson() {
        return noConnection();
    }

    @Override
    public int queryData() {
        return noConnection();
    }

    @Override
    public int readDeviceSetting() {
        return noConnection();
    }

    @Override
    public int readModelFlags() {
        return noConnection();
    }

    @Override
    public int readNextRecord() {
        return noConnection();
    }

    @Override
    public int registration() {
        return noConnection();
    }

    @Override
    public int report() {
        return noConnection();
    }

    @Override
    public int updateFnmKeys() {
        return noConnection();
    }

    @Override
    public int uploadPictureCliche() {
        return noConnection();
    }

    @Override
    public int utilFormTlv() {
        return noConnection();
    }

    @Override
    public int writeDateTime() {
        return noConnection();
    }

    @Override
    public int writeDeviceSetting() {
        return noConnection();
    }

    @Override
    public int writeSalesNotice() {
        return noConnection();
    }
}
