package ru.vallera.pos.fiscalprinter.datastruct.state;

public class FatalStatus {
}
