package ru.vallera.viki.touch.daemons;

import static org.junit.Assert.fail;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import ru.cynelin.start.configuration.SafeConfiguration;
import ru.cynelin.start.server.crpt.CRPTConnectorImpl;
import ru.cynelin.start.server.crpt.settings.CRPTSettings;
import ru.vallera.pos.settings.SettingsManager;

/**
 * "Send logs to the marking system" (the daemon the marked goods settings call) puts the register's log, with the
 * marking exchange in it, on the FTP server of crpt.properties (Debian's pyftpdlib here, with a login).
 */
public class CRPTLogsDaemonTest {

    private Path dir;
    private Process ftp;
    private int port;
    private SafeConfiguration crpt;

    @Before
    public void setUp() throws Exception {
        assumeTrue("Debian's python3-pyftpdlib", new ProcessBuilder("/usr/bin/python3", "-c", "import pyftpdlib").start().waitFor() == 0);
        dir = Files.createTempDirectory("crpt_logs_ftp");
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ftp = new ProcessBuilder("/usr/bin/python3", "-m", "pyftpdlib", "-i", "127.0.0.1", "-p", String.valueOf(port), "-w",
                "-d", dir.toString(), "-u", "viki", "-P", "secret").redirectErrorStream(true)
                .redirectOutput(dir.resolveSibling(dir.getFileName() + ".log").toFile()).start();
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
        crpt = SettingsManager.getSettings(CRPTSettings.class).getConfig();
        crpt.setString("logs_ftp_url", "ftp://viki:secret@127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() throws Exception {
        if (crpt != null) {
            crpt.removeProperty("logs_ftp_url");
        }
        if (ftp != null) {
            ftp.destroy();
            ftp.waitFor(10, TimeUnit.SECONDS);
        }
        if (dir != null) {
            FileUtils.deleteDirectory(dir.toFile());
            Files.deleteIfExists(dir.resolveSibling(dir.getFileName() + ".log"));
        }
    }

    @Test(timeout = 60000)
    public void sendLogsPutsTheLogOnTheFtpServer() throws Exception {
        String exchange = "code check " + UUID.randomUUID();
        LoggerFactory.getLogger(CRPTConnectorImpl.class).info(exchange);

        new CRPTLogsDaemon().forceSendLogsToFtp();

        for (int i = 0; i < 200; i++) {
            File[] files = dir.toFile().listFiles((d, name) -> name.endsWith("_viki.log"));
            if (files != null && files.length == 1 && FileUtils.readFileToString(files[0], StandardCharsets.UTF_8).contains(exchange)) {
                return;
            }
            Thread.sleep(100);
        }
        fail("no log with the exchange on the FTP server");
    }

    private boolean listening() {
        try (Socket ignored = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
