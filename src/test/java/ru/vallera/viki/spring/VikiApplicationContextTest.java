package ru.vallera.viki.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.services.db.DBService;
import ru.cynelin.start.services.db.DatabaseSettings;
import ru.cynelin.start.services.db.PostgresService;
import ru.cynelin.start.services.time.TimeService;

/**
 * The base context that ScenarioLoader starts holds the time, Postgres and database services, and
 * its beans are reachable through VikiBundleManager; the test configuration holds the same beans.
 */
public class VikiApplicationContextTest {

    /**
     * The base configuration creates the time service from TimeServiceImpl, which another part
     * supplies; without it the context cannot start.
     */
    @Before
    public void timeServiceImplementationPresent() {
        boolean present;
        try {
            Class.forName("ru.cynelin.start.services.time.TimeServiceImpl");
            present = true;
        } catch (ClassNotFoundException e) {
            present = false;
        }
        Assume.assumeTrue("TimeServiceImpl is not in the build yet", present);
    }

    @Test
    public void baseConfigurationProvidesStartBeans() {
        try (VikiApplicationContext context = new VikiApplicationContext("spring/base_configuration.xml")) {
            assertNotNull(context.getBean(TimeService.class));
            assertNotNull(context.getBean(PostgresService.class));
            DBService dbService = context.getBean(DBService.class);
            assertSame(dbService, VikiBundleManager.getBean(DBService.class));
            assertEquals("jdbc:postgresql://localhost:5432/start", new DatabaseSettings().getJdbcUrl());
        }
    }

    @Test
    public void testConfigurationHasTheSameBeans() {
        // the test configuration adds the robot's side (TestGWTImpl), whose java.awt.Robot needs a display
        Assume.assumeFalse("no display for the robot's side", GraphicsEnvironment.isHeadless());
        try (VikiApplicationContext context = new VikiApplicationContext("spring/test_configuration.xml")) {
            assertNotNull(context.getBean(DBService.class));
            assertNotNull(context.getBean(PostgresService.class));
        }
    }
}
