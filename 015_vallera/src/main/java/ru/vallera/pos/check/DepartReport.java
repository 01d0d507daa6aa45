package ru.vallera.pos.check;

public class DepartReport {
}
