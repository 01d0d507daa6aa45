package ru.cynelin.server.crpt;

import java.util.ArrayList;
import java.util.List;

/**
 * Отчет об обращениях к серверу Честного ЗНАКа в рамках одной операции: журнал обмена и сведения для файла
 * отчета.
 */
public class CRPTReportData {

    private final String operation;
    private final List<HistoryData> history = new ArrayList<>();
    private String fileName;
    private String reportHeader;
    private String buttonCaption;

    public String getFileName() {
        return fileName;
    }

    public CRPTReportData setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getReportHeader() {
        return reportHeader;
    }

    public CRPTReportData setReportHeader(String reportHeader) {
        this.reportHeader = reportHeader;
        return this;
    }

    public String getButtonCaption() {
        return buttonCaption;
    }

    public CRPTReportData setButtonCaption(String buttonCaption) {
        this.buttonCaption = buttonCaption;
        return this;
    }

    public CRPTReportData(String operation) {
        this.operation = operation;
    }

    /** Название операции */
    public String getOperation() {
        return operation;
    }

    public List<HistoryData> getHistory() {
        return history;
    }
}
