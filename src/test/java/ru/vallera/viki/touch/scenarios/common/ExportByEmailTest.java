package ru.vallera.viki.touch.scenarios.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.cynelin.start.configuration.SafeConfiguration;
import ru.vallera.pos.key.Key;
import ru.vallera.pos.settings.ServerSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.viki.core.scenarios.common.ExportScenario;
import ru.vallera.viki.core.scenarios.reports.Report;
import ru.vallera.viki.core.scenarios.reports.ReportType;
import ru.vallera.viki.gwt.entities.dialog.card.CardDialogEntity;
import ru.vallera.viki.gwt.entities.dialog.card.CardInput;
import ru.vallera.viki.gwt.entities.dialog.simple.SimpleDialogEntity;
import ru.vallera.viki.lang.V;
import ru.vallera.viki.touch.scenarios.ScenarioTestSupport;

/**
 * An EGAIS rests export sent by e-mail from the export's dialog arrives, with its file, at the SMTP server of the
 * settings (Debian's aiosmtpd, which keeps what it receives as a Maildir).
 */
public class ExportByEmailTest {

    private Path dir;
    private Process smtp;
    private int port;
    private SafeConfiguration servers;
    private ScenarioTestSupport support;

    @Before
    public void setUp() throws Exception {
        assumeTrue("Debian's python3-aiosmtpd", new ProcessBuilder("/usr/bin/python3", "-c", "import aiosmtpd").start().waitFor() == 0);
        dir = Files.createTempDirectory("export_email");
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        smtp = new ProcessBuilder("/usr/bin/python3", "-m", "aiosmtpd", "-n", "-l", "127.0.0.1:" + port,
                "-c", "aiosmtpd.handlers.Mailbox", dir.resolve("mail").toString()).inheritIO().start();
        waitForPort();
        servers = SettingsManager.getSettings(ServerSettings.class).getConfig();
        servers.setString("smtpHost", "127.0.0.1");
        servers.setString("smtpPort", String.valueOf(port));
        support = new ScenarioTestSupport();
    }

    @After
    public void tearDown() throws Exception {
        if (support != null) {
            support.close();
        }
        if (servers != null) {
            servers.removeProperty("smtpHost");
            servers.removeProperty("smtpPort");
        }
        if (smtp != null) {
            smtp.destroy();
            smtp.waitFor(10, TimeUnit.SECONDS);
        }
        if (dir != null) {
            FileUtils.deleteDirectory(dir.toFile());
        }
    }

    @Test(timeout = 60000)
    public void restsExportArrivesByEmail() throws Exception {
        Path file = dir.resolve("rests_export.xlsx");
        Files.write(file, "rests of the shop".getBytes(StandardCharsets.UTF_8));
        CompletableFuture<?> done = CompletableFuture.runAsync(
                () -> support.scenario(ExportScenario.class).runWith(new Report(ReportType.RESTS, file)));

        support.nextDialog(SimpleDialogEntity.class, 20).getLeftAction().get().execute();
        CardDialogEntity address = support.nextDialog(CardDialogEntity.class, 20);
        ((CardInput) address.getItems().get(0)).setInputValue("buyer@example.com");
        address.getRightAction().execute();
        SimpleDialogEntity sent = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals(V.L("Edo.Acceptance.Email.Success"), sent.getInfo().getInformation());
        sent.getLeftAction().get().execute();
        done.get(20, TimeUnit.SECONDS);

        File[] mails = dir.resolve("mail/new").toFile().listFiles();
        assertEquals(1, mails.length);
        String mail = FileUtils.readFileToString(mails[0], StandardCharsets.UTF_8);
        assertTrue(mail, mail.contains("buyer@example.com") && mail.contains("filename=rests_export.xlsx")
                && mail.contains("rests of the shop"));
    }

    @Test(timeout = 60000)
    public void usbButtonAsksForStickBeforeUsbDaemonIsAvailable() throws Exception {
        // the daemons start only with the UI: the export's USB daemon is not there yet
        Path file = dir.resolve("rests_export.xlsx");
        Files.write(file, "rests of the shop".getBytes(StandardCharsets.UTF_8));
        CompletableFuture<?> done = CompletableFuture.runAsync(
                () -> support.scenario(ExportScenario.class).runWith(new Report(ReportType.RESTS, file)));

        support.nextDialog(SimpleDialogEntity.class, 20).getRightAction().get().execute();
        SimpleDialogEntity insert = support.nextDialog(SimpleDialogEntity.class, 20);
        assertEquals(ReportType.RESTS.getInsertUsbTitle(), insert.getInfo().getInformation());
        assertTrue(insert.applyRawKey(Key.ofChar((char) 27)));
        done.get(20, TimeUnit.SECONDS);
    }

    private void waitForPort() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("SMTP server did not start on " + port);
    }
}
