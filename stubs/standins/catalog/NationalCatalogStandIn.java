package standins.catalog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;

/**
 * Stand-in for the national catalog of goods as NationalCatalogConnectorImpl asks it (crpt.properties
 * national_catalog_url and national_catalog_apikey): GET /v3/product?gtin=&amp;apikey= answers the card of the
 * product it holds under that GTIN (name, brand, alcohol codes as attribute 15844, volume in litres as attribute
 * 23792), with an empty result for a GTIN it does not hold. The cards are read at every request from
 * {@code <data>/catalog/products.txt}, one a line: GTIN, name, brand, alcohol codes (comma separated), volume in
 * litres, separated by tabs.
 */
public class NationalCatalogStandIn extends StandInHttp.Server {

    private static final ObjectMapper JSON = new ObjectMapper();

    private final String apiKey;
    private final Path file;

    public NationalCatalogStandIn(int port, String apiKey, Path dataDir) throws IOException {
        super(port);
        this.apiKey = apiKey;
        this.file = dataDir.resolve("catalog").resolve("products.txt");
        Files.createDirectories(file.getParent());
        if (Files.notExists(file)) {
            Files.write(file, "# GTIN<TAB>name<TAB>brand<TAB>alcohol codes, comma separated<TAB>volume, litres\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    protected void handle(HttpExchange ex) throws Exception {
        Map<String, String> query = StandInHttp.query(ex);
        if (!ex.getRequestURI().getPath().equals("/v3/product") || !"GET".equals(ex.getRequestMethod())) {
            StandInHttp.json(ex, 404, "{\"error\":{\"code\":404,\"message\":\"Not found\"}}");
            return;
        }
        if (!StringUtils.equals(apiKey, query.get("apikey"))) {
            StandInHttp.json(ex, 401, "{\"error\":{\"code\":401,\"message\":\"Invalid apikey\"}}");
            return;
        }
        String gtin = StringUtils.leftPad(StringUtils.defaultString(query.get("gtin")), 14, '0');
        ObjectNode answer = JSON.createObjectNode().put("apiversion", 3);
        ArrayNode result = answer.putArray("result");
        long id = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            id++;
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 2 || !StringUtils.leftPad(f[0].trim(), 14, '0').equals(gtin)) {
                continue;
            }
            ObjectNode good = result.addObject().put("goodId", id).put("goodName", f[1].trim()).put("brandName", f.length > 2 ? f[2].trim() : "")
                    .put("goodStatus", "published");
            good.putArray("identifiedBy").addObject().put("value", gtin).put("type", "gtin").put("multiplier", 1).put("level", "trade-unit");
            ArrayNode attrs = good.putArray("goodAttrs");
            if (f.length > 3) {
                for (String code : StringUtils.split(f[3], ',')) {
                    attrs.addObject().put("attrId", 15844).put("attrName", "Код алкогольной продукции (КАП)").put("attrValue", code.trim());
                }
            }
            if (f.length > 4 && StringUtils.isNotBlank(f[4])) {
                attrs.addObject().put("attrId", 23792).put("attrName", "Объем").put("attrValue", f[4].trim()).put("attrValueType", "л");
            }
        }
        StandInHttp.json(ex, 200, answer.toString());
    }
}
