package ru.vallera.pos.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.PluginsLoader;
import ru.vallera.pos.bank.datastruct.SaleData;
import ru.vallera.pos.bank.exception.BankException;
import ru.vallera.pos.bank.ingenico.BankIngenicoArcusImpl;
import ru.vallera.pos.settings.BankSettings;

/**
 * The bank terminal service: terminals come from config/plugins/bank-*-config.xml, the chosen one from the bank
 * settings; operations need a started terminal.
 */
public class BankImplTest {

    private Path dir;
    private BankSettings settings;
    private BankImpl bank;

    @Before
    public void setUp() throws IOException {
        dir = Files.createTempDirectory("bank");
        Files.createDirectories(dir.resolve("modules"));
        Files.createDirectories(dir.resolve("plugins"));
        Files.write(dir.resolve("modules/bank-config.xml"), "<moduleConfig/>".getBytes(StandardCharsets.UTF_8));
        Files.write(dir.resolve("plugins/bank-ingenico-config.xml"), ("<moduleConfig>"
                + "<property key=\"provider\" value=\"ingenico\"/>"
                + "<property key=\"serviceClass\" value=\"" + BankIngenicoArcusImpl.class.getName() + "\"/>"
                + "</moduleConfig>").getBytes(StandardCharsets.UTF_8));
        settings = mock(BankSettings.class);
        bank = new BankImpl(new PluginsLoader<>("bank", null,
                dir.resolve("modules") + File.separator, dir.resolve("plugins") + File.separator), settings);
    }

    @After
    public void tearDown() throws IOException {
        FileUtils.deleteDirectory(dir.toFile());
    }

    @Test
    public void configuredTerminalIsChosenFromSettings() {
        when(settings.getProvider()).thenReturn("ingenico");

        List<String> providers = bank.getSupportedTerminals().stream().map(BankTerminal::getProvider).collect(Collectors.toList());
        assertEquals(2, providers.size());
        assertTrue(providers.contains("ingenico"));
        assertTrue(providers.contains(ExternalBankTerminal.PROVIDER));
        assertEquals("ingenico", bank.getBankTerminal().getProvider());
        assertFalse(bank.getBankTerminal().isExternal());
        assertNull(bank.getByProvider("sberbank"));
    }

    @Test
    public void unknownProviderFallsBackToExternalTerminal() {
        when(settings.getProvider()).thenReturn("sberbank");

        assertTrue(bank.getBankTerminal().isExternal());
    }

    @Test
    public void saleNeedsStartedTerminal() throws Exception {
        when(settings.getProvider()).thenReturn("ingenico");
        when(settings.isBankEnabled()).thenReturn(false);

        bank.start();

        assertFalse(bank.moduleIsAvailable());
        assertTrue(bank.getAvailableOperations().isEmpty());
        try {
            bank.sale(new SaleData(), message -> { });
            throw new AssertionError("sale without a terminal");
        } catch (BankException expected) {
            assertEquals("Банковский терминал не подключён", expected.getMessage());
        }
    }
}
