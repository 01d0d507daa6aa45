package ru.vallera.transport;

public interface AmfTransferable {
}
