/*
 * Describes one produced report: its ReportType, a file path, an optional email object, a title
 * override, information text and content. Setters return this, so a Report is built by chaining
 * them after either constructor. The title and the email subject come from the type unless
 * overridden or absent.
 */
package ru.vallera.viki.core.scenarios.reports;

import java.nio.file.Path;
import java.util.Optional;

public class Report {

    private final ReportType type;
    private Path file;
    private Object objectForEmail;
    private String customTitle;
    private String information;
    private String content = "";
    private boolean attachFileToEmail = true;

    public Report(ReportType type, Path fileFolder) {
        this.type = type;
        this.file = fileFolder;
    }

    public Report(ReportType type, Path file, String customTitle) {
        this(type, file);
        this.customTitle = customTitle;
    }

    public ReportType getType() {
        return type;
    }

    public String getSubjectForEmail() {
        // The type's subject wins whenever type is non-null, even when it is empty. Only with no
        // type, or a null subject, does it fall back to the file name and then to an empty string.
        return Optional.ofNullable(type).map(ReportType::getSubjectForEmail).orElse(Optional.ofNullable(file).map(f -> f.getFileName().toString()).orElse(""));
    }

    public Object getObjectForEmail() {
        return objectForEmail;
    }

    public Report setObjectForEmail(Object objectForEmail) {
        this.objectForEmail = objectForEmail;
        return this;
    }

    public Path getFile() {
        return file;
    }

    public Report setFile(Path file) {
        this.file = file;
        return this;
    }

    public String getCompleteTitle() {
        // customTitle overrides the type's title; without one, type must be non-null.
        return customTitle != null ? customTitle : type.getCompleteTitle();
    }

    public String getInformation() {
        return information;
    }

    public Report setInformation(String information) {
        this.information = information;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Report setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean isAttachFileToEmail() {
        return attachFileToEmail;
    }

    public Report setAttachFileToEmail(boolean attachFileToEmail) {
        this.attachFileToEmail = attachFileToEmail;
        return this;
    }
}
