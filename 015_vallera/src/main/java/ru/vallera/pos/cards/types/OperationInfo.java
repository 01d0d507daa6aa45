package ru.vallera.pos.cards.types;

public class OperationInfo {
}
