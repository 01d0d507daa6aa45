package standins;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import standins.catalog.NationalCatalogStandIn;
import standins.crpt.CrptStandIn;
import standins.crpt.LocalModuleStandIn;
import standins.edo.EdoStandIn;
import standins.egais.UtmStandIn;
import standins.esm.EsmStandIn;
import standins.kabinet.KabinetTokenStandIn;
import standins.rutoken.RutokenStandIn;
import standins.vikibox.VikiBoxStandIn;

/**
 * Starts, on loopback, the stand-ins of the EGAIS transport module (UTM), the marking system's API and CDN, its
 * local module, the ESM service, the EDO operator, the national catalog and the remote Rutoken, and announces the
 * Viki.BOX that holds the remote Rutoken, the UTM and the local module over DNS-SD on loopback. Argument: the data
 * folder (default config/standins), whose standins.properties holds ports, logins and the organisation's ids
 * (written with defaults on first start).
 */
public final class EgaisMarkingStandIns {

    private EgaisMarkingStandIns() {
    }

    public static void main(String[] args) throws Exception {
        Path data = new File(args.length > 0 ? args[0] : "config/standins").toPath().toAbsolutePath();
        Files.createDirectories(data);
        Properties p = settings(data.resolve("standins.properties"));
        String inn = p.getProperty("inn");

        UtmStandIn utm = new UtmStandIn(port(p, "utm.port"), data, p.getProperty("fsrarId"), inn);
        utm.start();
        RutokenStandIn rutoken = new RutokenStandIn(port(p, "rutoken.port"), p.getProperty("rutoken.user"), p.getProperty("rutoken.password"),
                inn, p.getProperty("organisation"), p.getProperty("rutoken.surname"), p.getProperty("rutoken.givenName"), p.getProperty("rutoken.certificateSerial"));
        rutoken.start();
        CrptStandIn crpt = new CrptStandIn(port(p, "crpt.port"), data, p.getProperty("mod.address"), p.getProperty("mod.kpp"), p.getProperty("mod.fiasId"));
        crpt.start();
        LocalModuleStandIn local = new LocalModuleStandIn(port(p, "crptLocal.port"), p.getProperty("crptLocal.login"), p.getProperty("crptLocal.password"), crpt);
        local.start();
        EsmStandIn esm = new EsmStandIn(port(p, "esm.servicePort"), port(p, "esm.apiPort"), p.getProperty("esm.kktSerial"), p.getProperty("esm.fnSerial"),
                inn, crpt);
        esm.start();
        EdoStandIn edo = new EdoStandIn(port(p, "edo.port"), data, p.getProperty("edo.ownId", "2BM-" + inn + "-1"));
        edo.start();
        NationalCatalogStandIn catalog = new NationalCatalogStandIn(port(p, "catalog.port"), p.getProperty("catalog.apikey"), data);
        catalog.start();
        KabinetTokenStandIn kabinet = new KabinetTokenStandIn(port(p, "kabinet.port"), p.getProperty("kabinet.login"), p.getProperty("kabinet.password"));
        kabinet.start();
        new VikiBoxStandIn(InetAddress.getLoopbackAddress(), p.getProperty("vikibox.name"), p.getProperty("vikibox.version"),
                port(p, "rutoken.port"), port(p, "utm.port"), port(p, "crptLocal.port"));

        System.out.println("Stand-ins started, data in " + data);
        System.out.println("  UTM            http://localhost:" + p.getProperty("utm.port") + "  (waybills in " + data.resolve("utm/in") + ")");
        System.out.println("  marking API    http://localhost:" + p.getProperty("crpt.port") + "/api  (codes in " + data.resolve("crpt/codes.txt") + ")");
        System.out.println("  local module   http://localhost:" + p.getProperty("crptLocal.port"));
        System.out.println("  ESM            service http://127.0.0.1:" + p.getProperty("esm.servicePort") + "/api/v1, module http://localhost:"
                + p.getProperty("esm.apiPort") + " (cash register " + p.getProperty("esm.kktSerial") + ", FN " + p.getProperty("esm.fnSerial") + ")");
        System.out.println("  EDO operator   http://localhost:" + p.getProperty("edo.port") + "/  (sellers' documents in " + data.resolve("edo/in") + ")");
        System.out.println("  national catalog http://localhost:" + p.getProperty("catalog.port") + "  (cards in " + data.resolve("catalog/products.txt") + ")");
        System.out.println("  Kabinet tokens http://localhost:" + p.getProperty("kabinet.port"));
        System.out.println("  remote Rutoken http://localhost:" + p.getProperty("rutoken.port") + "/rutoken/  certificate serial " + rutoken.getCertificateSerial());
        System.out.println("  Viki.BOX       " + p.getProperty("vikibox.name") + " " + p.getProperty("vikibox.version")
                + " announced over DNS-SD on loopback (remote Rutoken, UTM, local module)");
    }

    private static int port(Properties p, String key) {
        return Integer.parseInt(p.getProperty(key).trim());
    }

    private static Properties settings(Path file) throws IOException {
        Properties p = new Properties();
        p.setProperty("fsrarId", "030000000001");
        p.setProperty("inn", "7700000001");
        p.setProperty("organisation", "Stand-in shop");
        p.setProperty("mod.address", "Москва, ул. Тестовая, 1");
        p.setProperty("mod.kpp", "770001001");
        p.setProperty("mod.fiasId", "00000000-0000-0000-0000-000000000001");
        p.setProperty("utm.port", "18080");
        p.setProperty("crpt.port", "18101");
        p.setProperty("crptLocal.port", "5995");
        p.setProperty("crptLocal.login", "admin");
        p.setProperty("crptLocal.password", "admin");
        p.setProperty("esm.servicePort", "51077");
        p.setProperty("esm.apiPort", "18103");
        p.setProperty("esm.kktSerial", "00106300000001");
        p.setProperty("esm.fnSerial", "9960440300001234");
        p.setProperty("edo.port", "18104");
        p.setProperty("catalog.port", "18105");
        p.setProperty("catalog.apikey", "standin-apikey");
        p.setProperty("kabinet.port", "18106");
        p.setProperty("kabinet.login", "shop");
        p.setProperty("kabinet.password", "shop");
        p.setProperty("rutoken.port", "18102");
        p.setProperty("rutoken.user", "viki");
        p.setProperty("rutoken.password", "viki");
        p.setProperty("rutoken.certificateSerial", "1001");
        p.setProperty("rutoken.surname", "Иванов");
        p.setProperty("rutoken.givenName", "Иван Иванович");
        p.setProperty("vikibox.name", "viki-box-standin");
        p.setProperty("vikibox.version", "1.0");
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                p.load(in);
            }
        }
        try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            p.store(out, "EGAIS, marking and EDO stand-ins: ports, logins, the organisation's FSRAR ID and INN");
        }
        return p;
    }
}
