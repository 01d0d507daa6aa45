package ru.vallera.pos.catalog.service;

public class TapInfoReportExcel {
}
