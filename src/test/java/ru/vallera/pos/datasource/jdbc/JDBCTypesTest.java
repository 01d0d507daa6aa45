package ru.vallera.pos.datasource.jdbc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ru.vallera.pos.egais.rests.ProducerEntity;
import ru.vallera.pos.egais.rests.RestsActEntity;

/**
 * A column that refers to another entity takes the type of that entity's id: the EGAIS producer is kept by its
 * registration id (text), a rests act by its number.
 */
public class JDBCTypesTest {

    @Test
    public void referenceColumnHasTheTypeOfTheReferencedId() {
        assertEquals("VARCHAR", JDBCTypes.columnType(ProducerEntity.class));
        assertEquals("BIGINT", JDBCTypes.columnType(RestsActEntity.class));
    }
}
