package ru.vallera.pos.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.persistence.cards.CardsDaoImpl;

/**
 * Поиск карты через CardsService над базой карт CardsDaoImpl (Hibernate) на настоящем PostgreSQL:
 * карта - номер из неудаленного диапазона номеров. Нужен сервер PostgreSQL (по умолчанию localhost:5432,
 * postgres/postgres; адрес - свойство cards.test.jdbc); без него тест пропускается. Работает в своей
 * схеме cards_test, которую создает и удаляет.
 */
public class CardsServiceImplTest {

    private static final String SCHEMA = "cards_test";

    private String url;
    private CardsDaoImpl dao;
    private CardsService cards;

    @Before
    public void setUp() throws Exception {
        url = System.getProperty("cards.test.jdbc", "jdbc:postgresql://localhost:5432/postgres");
        try {
            sql("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE", "CREATE SCHEMA " + SCHEMA);
        } catch (Exception e) {
            Assume.assumeNoException("PostgreSQL is not available at " + url, e);
        }
        Properties hibernate = new Properties();
        hibernate.setProperty("hibernate.connection.driver_class", "org.postgresql.Driver");
        hibernate.setProperty("hibernate.connection.url", url);
        hibernate.setProperty("hibernate.connection.username", "postgres");
        hibernate.setProperty("hibernate.connection.password", "postgres");
        hibernate.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQL82Dialect");
        hibernate.setProperty("hibernate.current_session_context_class", "thread");
        hibernate.setProperty("hibernate.default_schema", SCHEMA);
        dao = new CardsDaoImpl();
        dao.setHibernateProperties(hibernate);
        dao.setMapping(new String[] {"ru.vallera.cards.CardTypeEntity", "ru.vallera.cards.CardEntity", "ru.vallera.cards.CardRangeEntity"});
        dao.start(); // таблиц нет: схема создается (hbm2ddl update)
        cards = new CardsServiceImpl(dao);

        sql("INSERT INTO " + SCHEMA + ".cards_card_type (guid, name, deleted) VALUES (1, 'Дисконтная', false)",
                "INSERT INTO " + SCHEMA + ".cards_card_range (guid, start, count, deleted, card_type_guid) VALUES"
                        + " (1, '2000000000000', 100, false, 1), (2, '2000000001000', 100, true, 1)");
    }

    @After
    public void tearDown() throws Exception {
        if (dao != null) {
            dao.stop();
            sql("DROP SCHEMA IF EXISTS " + SCHEMA + " CASCADE");
        }
    }

    private void sql(String... statements) throws Exception {
        try (Connection c = DriverManager.getConnection(url, "postgres", "postgres"); Statement st = c.createStatement()) {
            for (String statement : statements) {
                st.execute(statement);
            }
        }
    }

    @Test
    public void cardOfRangeIsFound() {
        assertEquals("2000000000017", cards.findCardByNumber("2000000000017"));
        assertTrue(cards.isCardExists("2000000000099"));
    }

    @Test
    public void numbersOutsideLiveRangesAreNoCards() {
        assertNull(cards.findCardByNumber("2000000000100")); // за концом диапазона
        assertNull(cards.findCardByNumber("2000000001005")); // диапазон удален
        assertNull(cards.findCardByNumber("4600000000011")); // обычный товарный штрихкод
        assertFalse(cards.isCardExists(""));
    }
}
