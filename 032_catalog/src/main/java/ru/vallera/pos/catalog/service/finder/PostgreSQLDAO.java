package ru.vallera.pos.catalog.service.finder;

public class PostgreSQLDAO {
}
