package servers.update;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

import ru.cynelin.semver.Version;
import servers.StandInServer;

/**
 * Stand-in for the update server (UpdateServerHelper, UpdateServerBridgeImpl; paths of UpdateMethodMapping,
 * GET with the uuid and licenseActive headers, replies {"status": 0, "data"}): the update check, the list of
 * patches, the distribution of a version and the changelog, made from the files put into its folder, and the
 * download of those files by the URL it gives. A request whose licenseActive header is FALSE gets no newer version:
 * the check names none, the list has no patches and says some were withheld (hasForbidden), the distribution is
 * refused.
 * <p>
 * Folder: PROJECT/PRODUCT/VERSION/ (for example start/start_linux/1.2.0/) holds the files of that version and an
 * optional info.txt, its description: a line "# Header" starts a section, the other lines are its content.
 */
public class UpdateStandIn extends StandInServer {

    private static final String INFO = "info.txt";

    public UpdateStandIn(Path home, int port) throws IOException {
        super(home, port);
    }

    @Override
    protected void serve(Call call) throws Exception {
        // v1|v2/projects/PROJECT/products/PRODUCT/(updates/check|updates|distrib|changelog)[/VERSION]
        String[] parts = StringUtils.strip(call.path, "/").split("/");
        if (parts.length >= 5 && "download".equals(parts[0])) {
            Path file = home.resolve(String.join("/", java.util.Arrays.copyOfRange(parts, 1, parts.length)));
            if (Files.isRegularFile(file)) {
                call.replyBytes(200, "application/octet-stream", Files.readAllBytes(file));
            } else {
                call.reply(404, error(404, "Нет файла " + call.path));
            }
            return;
        }
        if (parts.length < 6 || !"projects".equals(parts[1]) || !"products".equals(parts[3])) {
            call.reply(404, error(404, "Unknown path " + call.path));
            return;
        }
        Path product = home.resolve(parts[2]).resolve(parts[4]);
        String method = parts[5];
        boolean check = method.equals("updates") && parts.length > 6 && parts[6].equals("check");
        int versionIndex = check ? 7 : 6;
        Version version = parts.length > versionIndex ? Version.of(parts[versionIndex]) : null;
        List<Version> versions = versions(product);
        boolean licenseInactive = "FALSE".equalsIgnoreCase(call.header("licenseActive"));
        boolean forbidden = licenseInactive && versions.stream().anyMatch(v -> version == null || v.gt(version));
        ObjectNode reply = JSON.createObjectNode().put("status", 0);
        if (check && forbidden) {
            reply.putObject("data").put("hasForbidden", true);
        } else if (check) {
            Version newest = versions.isEmpty() ? null : versions.get(versions.size() - 1);
            if (newest != null && (version == null || newest.gt(version))) {
                reply.set("data", distribution(call, product, newest).put("info", infoText(product.resolve(newest.toString()))));
            }
        } else if (method.equals("updates")) {
            reply.set("data", forbidden ? JSON.createObjectNode().put("hasForbidden", true)
                    : patches(call, product, versions, version));
        } else if (method.equals("distrib") && licenseInactive) {
            call.reply(error(403, "Лицензия на обновления не активна"));
            return;
        } else if (method.equals("distrib")) {
            Version wanted = version != null ? version : versions.isEmpty() ? null : versions.get(versions.size() - 1);
            if (wanted == null || !versions.contains(wanted)) {
                call.reply(error(404, "Нет дистрибутива версии " + wanted));
                return;
            }
            reply.set("data", distribution(call, product, wanted));
        } else if (method.equals("changelog")) {
            ArrayNode changelog = reply.putArray("data");
            for (Version v : versions) {
                if (version == null || !v.gt(version)) {
                    ObjectNode item = changelog.insertObject(0).put("version", v.toString())
                            .put("date", Files.getLastModifiedTime(product.resolve(v.toString())).toInstant()
                                    .atZone(ZoneId.systemDefault()).toLocalDate().toString());
                    item.set("info", sections(product.resolve(v.toString())));
                }
            }
        } else {
            call.reply(404, error(404, "Unknown method " + method));
            return;
        }
        call.reply(reply);
    }

    private static ObjectNode error(int status, String message) {
        return JSON.createObjectNode().put("status", status).put("message", message);
    }

    /**
     * Versions that have files, in ascending order
     */
    private static List<Version> versions(Path product) throws IOException {
        if (!Files.isDirectory(product)) {
            return new ArrayList<>();
        }
        try (Stream<Path> dirs = Files.list(product)) {
            return dirs.filter(Files::isDirectory)
                    .filter(dir -> !files(dir).isEmpty())
                    .map(dir -> Version.of(dir.getFileName().toString()))
                    .sorted()
                    .collect(Collectors.toList());
        }
    }

    private static List<Path> files(Path versionDir) {
        try (Stream<Path> files = Files.list(versionDir)) {
            return files.filter(Files::isRegularFile).filter(f -> !f.getFileName().toString().equals(INFO))
                    .sorted(Comparator.comparing(Path::toString)).collect(Collectors.toList());
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    private String url(Call call, Path file) {
        return "http://" + StringUtils.defaultIfBlank(call.header("Host"), "127.0.0.1") + "/download/"
                + home.relativize(file).toString().replace('\\', '/');
    }

    private ObjectNode fileData(Call call, Path file) throws IOException {
        byte[] bytes = Files.readAllBytes(file);
        return JSON.createObjectNode().put("url", url(call, file)).put("md5", DigestUtils.md5Hex(bytes)).put("size", bytes.length);
    }

    /**
     * The first file of the version
     */
    private ObjectNode distribution(Call call, Path product, Version version) throws IOException {
        Path file = files(product.resolve(version.toString())).get(0);
        return fileData(call, file).put("fileName", file.getFileName().toString()).put("version", version.toString());
    }

    /**
     * Each file of every version newer than the one given is a patch from the version before it; its path is the
     * file's name, under which the register moves it into the product's install folder
     */
    private ObjectNode patches(Call call, Path product, List<Version> versions, Version from) throws IOException {
        ObjectNode data = JSON.createObjectNode();
        ArrayNode patches = data.putArray("patches");
        ObjectNode description = data.putObject("description");
        ArrayNode info = description.putArray("info");
        Version previous = from;
        for (Version version : versions) {
            if (from != null && !version.gt(from)) {
                continue;
            }
            Path dir = product.resolve(version.toString());
            for (Path file : files(dir)) {
                ObjectNode patch = patches.addObject();
                patch.set("file", fileData(call, file).put("path", file.getFileName().toString()));
                ObjectNode versionData = patch.putObject("version").put("to", version.toString());
                if (previous != null) {
                    versionData.put("from", previous.toString());
                }
            }
            info.addAll(sections(dir));
            description.put("notificationText", "Доступна версия " + version);
            previous = version;
        }
        return data;
    }

    private static ArrayNode sections(Path versionDir) throws IOException {
        ArrayNode sections = JSON.createArrayNode();
        Path info = versionDir.resolve(INFO);
        if (!Files.exists(info)) {
            return sections;
        }
        ObjectNode section = null;
        for (String line : Files.readAllLines(info, StandardCharsets.UTF_8)) {
            if (line.startsWith("#")) {
                section = sections.addObject().put("header", line.substring(1).trim());
                section.putArray("content");
            } else if (StringUtils.isNotBlank(line)) {
                if (section == null) {
                    section = sections.addObject().put("header", versionDir.getFileName().toString());
                    section.putArray("content");
                }
                ((ArrayNode) section.get("content")).add(line.trim());
            }
        }
        return sections;
    }

    private static String infoText(Path versionDir) throws IOException {
        Path info = versionDir.resolve(INFO);
        return Files.exists(info) ? new String(Files.readAllBytes(info), StandardCharsets.UTF_8).trim() : null;
    }
}
