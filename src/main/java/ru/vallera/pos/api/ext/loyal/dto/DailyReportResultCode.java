/*
 * Outcome of a daily report: success, timeout or error.
 */
package ru.vallera.pos.api.ext.loyal.dto;

public enum DailyReportResultCode {
    SUCCESS, TIMEOUT, ERROR
}
