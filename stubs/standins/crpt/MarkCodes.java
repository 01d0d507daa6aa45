package standins.crpt;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Part of the stand-ins of the marking system (its API/CDN and the local module): the marking codes they hold,
 * read from {@code <data>/crpt/codes.txt} at every check, one code a line: the code (its identifier part, e.g.
 * 0104600000000017215abcde), a tab, its status: {@code introduced} (in circulation, may be sold), {@code sold}
 * (sold out), {@code emitted} (not yet in circulation), {@code blocked}; optionally a tab and the maximum retail
 * price in kopecks. Lines starting with # are comments.
 */
final class MarkCodes {

    static final class Code {
        String cis;
        String status;
        Long mrp;

        String gtin() {
            return cis.startsWith("01") && cis.length() >= 16 ? cis.substring(2, 16) : null;
        }
    }

    private final Path file;

    MarkCodes(Path dataDir) throws IOException {
        this.file = dataDir.resolve("crpt").resolve("codes.txt");
        Files.createDirectories(file.getParent());
        if (Files.notExists(file)) {
            Files.write(file, "# code<TAB>introduced|sold|emitted|blocked[<TAB>max retail price, kopecks]\n".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Code> read() throws IOException {
        Map<String, Code> result = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (StringUtils.isBlank(line) || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\t");
            Code code = new Code();
            code.cis = normalize(parts[0]);
            code.status = parts.length > 1 ? parts[1].trim().toLowerCase() : "introduced";
            code.mrp = parts.length > 2 && StringUtils.isNumeric(parts[2].trim()) ? Long.valueOf(parts[2].trim()) : null;
            result.put(code.cis, code);
        }
        return result;
    }

    /** The code it holds for a scanned code (which may carry the crypto tail after the identifier), or null */
    Code find(String scanned) throws IOException {
        String s = normalize(scanned);
        for (Code code : read().values()) {
            if (s.equals(code.cis) || s.startsWith(code.cis)) {
                return code;
            }
        }
        return null;
    }

    /** Gives a code it holds another status (what an accepted withdrawal document does) */
    synchronized void setStatus(String cis, String status) throws IOException {
        java.util.List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String[] parts = lines.get(i).split("\t");
            if (!lines.get(i).startsWith("#") && normalize(parts[0]).equals(normalize(cis))) {
                lines.set(i, parts[0] + "\t" + status + (parts.length > 2 ? "\t" + parts[2] : ""));
            }
        }
        Files.write(file, lines, StandardCharsets.UTF_8);
    }

    private static String normalize(String code) {
        return StringUtils.remove(StringUtils.trimToEmpty(code), '\u001D');
    }
}
