package ru.cynelin.utils.formatters;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Шаблоны даты и времени, которыми программа выводит и разбирает даты.
 * Имя говорит о виде: DD/MM/YYYY/HH/mm/ss - поля, dots/dash/colon - разделители, T - буква 'T' между датой
 * и временем, Z - смещение пояса. Месяцы и дни недели словами - по-русски.
 */
public enum Pattern {

    DDMMYYYY_dots("dd.MM.yyyy"),
    DDMMYYYY_HHmm_dots_colon("dd.MM.yyyy HH:mm"),
    DDMMYYYY_HHmmss_dots_colon("dd.MM.yyyy HH:mm:ss"),
    DDMMYY_HHmm_dots_colon("dd.MM.yy HH:mm"),
    DDMMYYYY_HHmmss_dash_colon("dd-MM-yyyy HH:mm:ss"),
    DDMMMMYYYY_HHmmss_dots_colon("dd MMMM yyyy HH:mm:ss"),
    D_MMMM_YYYY("d MMMM yyyy"),
    D_MMMM("d MMMM"),
    HHmm_colon("HH:mm"),
    HHmmss_colon("HH:mm:ss"),
    HHmmss("HHmmss"),
    YYYYMMDD("yyyyMMdd"),
    YYYYMMDDHHmmss("yyyyMMddHHmmss"),
    YYYYMMDD_dash("yyyy-MM-dd"),
    YYYYMMDD_HHmm_dash_colon("yyyy-MM-dd HH:mm"),
    YYYYMMDD_HHmmss_dash_colon("yyyy-MM-dd HH:mm:ss"),
    YYYYMMDD_HHmmss_dash_colon_T("yyyy-MM-dd'T'HH:mm:ss"),
    YYYYMMDD_HHmmss_Z_dash_colon("yyyy-MM-dd HH:mm:ss Z"),
    YYYYMMDD_HHmmssSSS_Z_dash_colon("yyyy-MM-dd HH:mm:ss.SSS Z"),
    EEE_MMM_dd_HHmmss_zzz_yyyy("EEE MMM dd HH:mm:ss zzz yyyy");

    private final String pattern;
    private final DateTimeFormatter formatter;

    Pattern(String pattern) {
        this.pattern = pattern;
        this.formatter = DateTimeFormatter.ofPattern(pattern, new Locale("ru", "RU"));
    }

    public String pattern() {
        return pattern;
    }

    public DateTimeFormatter formatter() {
        return formatter;
    }

    @Override
    public String toString() {
        return pattern;
    }
}
