package ru.vallera.pos.fiscalprinter.datastruct.documents;

public class DepartmentReport {
}
