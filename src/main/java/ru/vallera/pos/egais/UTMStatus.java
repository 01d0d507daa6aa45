/*
 * Builds a status snapshot of a UTM instance from its HTML status page and, optionally, text dumps
 * of its certificates. The constructor first takes the FSRAR id from the CN entry of a certificate
 * subject. It then parses the page with one of two parsers: the newer layout of "info-line" rows,
 * or the older flat run of headings and pre blocks. Both parsers fill the shared items map with
 * caption, description and StatusType per StatusElementType, and set version, build and the
 * earliest certificate expiry. Callers then read elements, compare versions, pick the waybill
 * format, and may attach an INN through setInn to check it against the shop settings.
 */
package ru.vallera.pos.egais;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.egais.documents.FormatType;
import ru.vallera.pos.settings.CashSettings;
import ru.vallera.pos.settings.EgaisSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.utils.EgaisUtils;
import ru.vallera.utils.PropertyUtil;
import ru.vallera.utils.StatusType;
import ru.vallera.viki.lang.V;
import ru.cynelin.semver.Version;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

public class UTMStatus {

    private static final Logger log = LoggerFactory.getLogger(UTMStatus.class);

    /**
     * Versions at or above this one unlock WAY_BILL_V_4 in getMaxFormatType; lower, missing or
     * unparsable versions fall back to V_3.
     */
    private static final Version FORMAT_TYPE_V4_VERSION = Version.of(4, 0, 2);

    /**
     * DTF reads timestamps with milliseconds, used for unsent-document dates; DTE reads
     * second-precision certificate end dates in getDateTime.
     */
    private static final DateTimeFormatter DTF = Pattern.YYYYMMDD_HHmmssSSS_Z_dash_colon.formatter();
    private static final DateTimeFormatter DTE = Pattern.YYYYMMDD_HHmmss_Z_dash_colon.formatter();

    /**
     * Holds one entry per StatusElementType; a later put for the same type replaces the earlier
     * one, so the last matching block on the page wins.
     */
    private final Map<StatusElementType, UTMStatusElement> items = new HashMap<>();

    private String version;
    private String build;
    /**
     * Read once per instance; the local-UTM flag, host and port decide the VERSION caption and
     * description.
     */
    private final EgaisSettings settings = SettingsManager.getSettings(EgaisSettings.class);
    private final CashSettings cashSettings = SettingsManager.getSettings(CashSettings.class);
    private String fsrarId;
    private ZonedDateTime expire;
    private String inn;

    /**
     * A null HTML string throws at once. A null rsaInfo skips the certificate-based id, and the
     * parsers may then take it from the certificate name. rsaNew is only read when rsaInfo has no
     * CN.
     */
    UTMStatus(String htmlNewString, @Nullable String rsaInfo, @Nullable String rsaNew) throws Exception {
        if (htmlNewString == null) throw new Exception("Cant'n get UTM data. HTML not exists");
        if (rsaInfo != null) {
            // The subject section between "Subject:" and "Signature Algorithm:" is split on commas
            // into properties, and the CN entry becomes the FSRAR id.
            String fsrarId = PropertyUtil.parseProperties(StringUtils.substringBetween(rsaInfo, "Subject:", "Signature Algorithm:"), ",")
                    .getProperty("CN");
            if (fsrarId == null)
                fsrarId = PropertyUtil.parseProperties(StringUtils.substringBetween(rsaNew, "Subject:", "Signature Algorithm:"), ",")
                        .getProperty("CN");
            // Setting the id here also adds the FSRAR_ID element. Both parsers only derive an id
            // from a certificate name while fsrarId is still null, so this value takes precedence.
            setFsrarId(fsrarId);
        }

        Element body = Jsoup.parse(htmlNewString).body();
        Element homeTab = body.getElementById("home");
        // The presence of any "info-line" element in the home tab chooses the newer layout;
        // otherwise the older one is parsed from the tab's direct children.
        Elements infoLines = homeTab.getElementsByClass("info-line");
        if (infoLines.isEmpty())
            parseOldPage(homeTab.children());
        else
            parseNewPage(infoLines, body.getElementById("menu1"));
    }

    /**
     * Walks the children in page order. A matching heading raises valueInNextElement, so the next
     * pre block is read as the oldest unsent retail document date. PKI and GOST expiries stay
     * local until the loop ends.
     */
    private void parseOldPage(Elements elements) {
        boolean valueInNextElement;
        ZonedDateTime expirePKI = null;
        ZonedDateTime expireGOST = null;
        valueInNextElement = false;
        for (Element e : elements) {
            // Non-breaking spaces become ordinary spaces before trimming, so the prefix and
            // equality checks below match the page text.
            String text = StringUtils.trim(StringUtils.replace(e.text(), "\u00A0", " "));

            if (StringUtils.startsWith(e.tagName(), "h") && StringUtils.equalsIgnoreCase(text,
                    "Дата самого старого неотправленного розничного документа:")) {
                valueInNextElement = true;
                continue;
            }

            // Only pre blocks carry values; every other tag is skipped, apart from the
            // unsent-documents heading handled just above.
            if (!StringUtils.equalsIgnoreCase(e.tagName(), "pre")) continue;

            Element img = e.getElementsByTag("img").first();
            // The alt text of the first image serves as the circuit check mark; with no image the
            // alt is null and the circuit check fails.
            String imgAlt = img != null ? img.attributes().get("alt") : null;

            // The flag is consumed by the first pre block after the heading, whatever that block
            // contains.
            if (valueInNextElement) {
                valueInNextElement = false;
                boolean hasUnsent = false;
                String description = null;
                if (!StringUtils.equalsIgnoreCase(text, "Отсутствуют неотправленные розничные документы.")) {
                    try {
                        ZonedDateTime date = ZonedDateTime.parse(text, DTF);
                        // Only a document more than a day old counts as unsent: a date 25 hours
                        // old gives WARNING, one 23 hours old gives SUCCESS. Unparsable text is
                        // logged and also leaves SUCCESS.
                        hasUnsent = date.compareTo(Now.zonedDateTime().minusDays(1)) < 0;
                        if (hasUnsent) {
                            description = "Дата самого старого неотправленного розничного документа: " + date.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter());
                        }
                    } catch (Exception parsingError) {
                        log.warn("Parsing error '{}'", text, parsingError);
                    }
                }

                items.put(StatusElementType.LAST_DOCUMENT_DATE, new UTMStatusElement(
                        V.L(hasUnsent ? "Settings.UTM.Status.Unsent.Exists" : "Settings.UTM.Status.Unsent.Absent"),
                        description,
                        hasUnsent ? StatusType.WARNING : StatusType.SUCCESS
                ));
            }
            // This chain is separate from the unsent block, so the same pre is also tested for the
            // prefixes below. The version is the text between "version:" and "changeSet", and the
            // build is everything after "buildNumber:".
            if (StringUtils.startsWith(text, "version")) {
                version = StringUtils.substringBetween(text, "version:", "changeSet");
                build = StringUtils.substringAfter(text, "buildNumber:");
                // This local shadows the build field and holds the localized build label used in
                // the description.
                String build = V.L("Settings.UTM.Status.Build", this.build);
                // With a local UTM the description is empty; otherwise it is host:port followed by
                // the version and build labels.
                String description = settings.isUseLocalUTM() ? "" :
                        settings.getUTMHost() + ":" + settings.getUTMPort() + " " + V.L
                                ("Settings.UTM.Status.Version", version, build);
                items.put(StatusElementType.VERSION, new UTMStatusElement(V.L("Settings.UTM",
                        settings.isUseLocalUTM() ? V.L("Settings.UTM.Status.Working") : V.L("Settings.UTM.Status" +
                                ".Available")),
                        description, StatusType.SUCCESS));
            } else if (StringUtils.startsWith(text, "Проблемы")) {
                // The caption is the text before the first colon and the description the text
                // inside the first square brackets; this element is always FAIL.
                items.put(StatusElementType.PROBLEMS,
                        new UTMStatusElement(StringUtils.substringBefore(text, ":"), StringUtils.substringBetween(text, "[", "]"), StatusType.FAIL));
            } else if (StringUtils.startsWith(text, "Используется")) {
                String description = null;
                StatusType statusType = StatusType.SUCCESS;
                // The alt text must equal "OK" (case ignored); anything else, including a missing
                // image, marks the certificate as not matching the circuit.
                if (!StringUtils.equalsIgnoreCase(imgAlt, "OK")) {
                    description = "Сертификат не соответствует контуру";
                    statusType = StatusType.FAIL;
                }
                items.put(StatusElementType.CIRCUIT, new UTMStatusElement(StringUtils.substringBefore(text, ". "), description,
                        statusType));
            } else if (StringUtils.startsWith(text, "PKI:")) {
                // Both range ends must be found before " +" for the certificate to count as
                // available; the expiry itself is parsed from the whole line by getDateTime.
                String from = StringUtils.substringBetween(text, " действителен с ", " +");
                String to = StringUtils.substringBetween(text, " по ", " +");
                boolean available = from != null && to != null;
                if (available) {
                    expirePKI = getDateTime(text);
                }
                // The name is the first word after "PKI: ". For example, "FSRAR-RSA-ABC_1" gives
                // the FSRAR id "ABC": the text after the prefix, up to the last underscore.
                String certificateName = StringUtils.substringBetween(text, "PKI: ", " ");
                if (fsrarId == null)
                    setFsrarId(StringUtils.substringBeforeLast(StringUtils.substringAfter(certificateName, "FSRAR-RSA-"), "_"));
                items.put(StatusElementType.CERTIFICATE_RSA,
                        new UTMStatusElement(V.L("Settings.UTM.Status.Certificate.PKI", available ? certificateName : V.L
                                ("Settings.UTM.Status.Unavailable")),
                                available ? formatRange(from, to) : "",
                                available ? EgaisUtils.getUtmTokenCertificateExpirationType(Now.zonedDateTime(),
                                        expirePKI) : StatusType.FAIL));
            } else if (StringUtils.startsWith(text, "ГОСТ:")) {
                String from = StringUtils.substringBetween(text, " действителен с ", " +");
                String to = StringUtils.substringBetween(text, " по ", " +");
                boolean available = from != null && to != null;
                if (available) {
                    expireGOST = getDateTime(text);
                }
                items.put(StatusElementType.CERTIFICATE_GOST,
                        new UTMStatusElement(V.L("Settings.UTM.Status.Certificate.GOST", available ? StringUtils.substringBetween
                                (text, "ГОСТ: ", " ") : V.L("Settings.UTM.Status.Unavailable")),
                                available ? formatRange(from, to) : "",
                                available ? EgaisUtils.getUtmTokenCertificateExpirationType(Now.zonedDateTime(),
                                        expireGOST) : StatusType.FAIL));
            }
        }
        // The earlier of the two expiries, or null unless both certificates yielded a date.
        expire = getMinDate(expireGOST, expirePKI);
    }

    /**
     * In each row, the value is the first col-md-8 cell and the label is the row text before that
     * value. The status comes from the first glyphicon element. certificateTab must contain
     * elements with ids RSA and GOST, which give the certificate names.
     */
    private void parseNewPage(Elements elements, Element certificateTab) {
        ZonedDateTime expirePKI = null;
        ZonedDateTime expireGOST = null;
        boolean rsaProblem = false;
        for (Element e : elements) {
            String value = e.getElementsByClass("col-md-8").first().text();
            String text = StringUtils.trim(StringUtils.substringBefore(e.text(), value));
            StatusType status = StatusType.of(e.getElementsByClass("glyphicon").first());
            if (StringUtils.equalsIgnoreCase(text, "Версия ПО")) {
                version = value;
                String description = (settings.isUseLocalUTM() ? "" : settings.getUTMHost() + ":" + settings
                        .getUTMPort() + " ")
                        + StringUtils.trimToEmpty(V.L("Settings.UTM.Status.Version", version, ""));
                items.put(StatusElementType.VERSION, new UTMStatusElement(V.L("Settings.UTM",
                        settings.isUseLocalUTM() ? V.L("Settings.UTM.Status.Working") : V.L("Settings.UTM.Status" +
                                ".Available")), description,
                        StatusType.SUCCESS));
            } else if (StringUtils.equalsIgnoreCase(text, "BuildNumber")) {
                build = value;
                UTMStatusElement item = items.get(StatusElementType.VERSION);
                if (item != null)
                    item.setDescription(item.getDescription() + " " + V.L("Settings.UTM.Status.Build", build));
            } else if (StringUtils.startsWith(text, "Проблемы")) {
                // The flag carries over to the RSA certificate row, so it forces FAIL there only
                // when the problems row appears before it.
                rsaProblem = StringUtils.contains(text, "RSA");
                items.put(StatusElementType.PROBLEMS, new UTMStatusElement(text, value, status));
            } else if (StringUtils.endsWithIgnoreCase(text, "контур")) {
                items.put(StatusElementType.CIRCUIT, new UTMStatusElement(text, value, status));
            } else if (StringUtils.endsWithIgnoreCase(text, "Статус лицензии")) {
                // A license ending in "не действует" gives WARNING, with a note that receipts are
                // not sent when selling excise alcohol; any other value gives SUCCESS.
                if (StringUtils.endsWithIgnoreCase(value, "не действует"))
                    items.put(StatusElementType.LICENSE, new UTMStatusElement(value, "Чеки не отправляются. Актуально" +
                            " при продаже акцизного алкоголя", StatusType.WARNING));
                else
                    items.put(StatusElementType.LICENSE, new UTMStatusElement(value, "", StatusType.SUCCESS));
            } else if (StringUtils.equalsIgnoreCase(text, "Неотправленные чеки")) {
                // The timestamp after the prefix is parsed with DTF. Unlike the older layout, no
                // one-day threshold applies, and a parse error is not caught, so it leaves the
                // constructor as an exception.
                if (StringUtils.startsWithIgnoreCase(value, "Чеки не отправлялись с ")) {
                    ZonedDateTime date = ZonedDateTime.parse(StringUtils.substringAfter(value,
                            "Чеки не отправлялись с "), DTF);
                    text = V.L("Settings.UTM.Status.Unsent.Exists");
                    value = "Дата самого старого неотправленного розничного документа: " + date.format
                            (Pattern.DDMMYYYY_HHmm_dots_colon.formatter());
                    status = StatusType.WARNING;
                } else {
                    text = V.L("Settings.UTM.Status.Unsent.Absent");
                    value = "";
                    status = StatusType.SUCCESS;
                }

                items.put(StatusElementType.LAST_DOCUMENT_DATE, new UTMStatusElement(text, value, status));
            } else if (StringUtils.equalsIgnoreCase(text, "Сертификат RSA")) {
                // In this layout the range starts with a capitalised "Действителен с " inside the
                // value, not inside the label.
                String from = StringUtils.substringBetween(value, "Действителен с ", " +");
                String to = StringUtils.substringBetween(value, " по ", " +");
                boolean available = from != null && to != null;
                String certificateName = null;
                if (available) {
                    expirePKI = getDateTime(value);
                    // The name is the RSA element's text after "RSA "; the FSRAR id is derived
                    // from it the same way as in the older layout.
                    certificateName = StringUtils.substringAfter(certificateTab.getElementById("RSA").text(), "RSA ");
                    if (fsrarId == null)
                        setFsrarId(StringUtils.substringBeforeLast(StringUtils.substringAfter(certificateName, "FSRAR-RSA-"), "_"));
                }
                items.put(StatusElementType.CERTIFICATE_RSA,
                        new UTMStatusElement(V.L("Settings.UTM.Status.Certificate.PKI", available ? certificateName : V.L
                                ("Settings.UTM.Status.Unavailable")),
                                available ? formatRange(from, to) : "",
                                available && rsaProblem == false ? EgaisUtils.getUtmTokenCertificateExpirationType(Now.zonedDateTime(),
                                        expirePKI) : StatusType.FAIL));
            } else if (StringUtils.equalsIgnoreCase(text, "Сертификат ГОСТ")) {
                // The GOST name is read from the certificates tab only when the dates were found.
                String certificateName = null;
                String from = StringUtils.substringBetween(value, "Действителен с ", " +");
                String to = StringUtils.substringBetween(value, " по ", " +");
                boolean available = from != null && to != null;
                if (available) {
                    expireGOST = getDateTime(value);
                    certificateName = StringUtils.substringAfter(certificateTab.getElementById("GOST").text(), "ГОСТ ");
                }
                // Unlike the RSA row, the GOST status ignores rsaProblem.
                items.put(StatusElementType.CERTIFICATE_GOST,
                        new UTMStatusElement(V.L("Settings.UTM.Status.Certificate.GOST", available ? certificateName : V.L
                                ("Settings.UTM.Status.Unavailable")),
                                available ? formatRange(from, to) : "",
                                available ? EgaisUtils.getUtmTokenCertificateExpirationType(Now.zonedDateTime(),
                                        expireGOST) : StatusType.FAIL));
            }
        }
        expire = getMinDate(expireGOST, expirePKI);
    }

    /**
     * Both ends, already cut before their " +" offsets, are parsed as local date-times and
     * reformatted as day.month.year hours:minutes; a parse failure propagates to the caller.
     */
    private String formatRange(String from, String to) {
        return formatRange(
                LocalDateTime.parse(from, Pattern.YYYYMMDD_HHmmss_dash_colon.formatter()),
                LocalDateTime.parse(to, Pattern.YYYYMMDD_HHmmss_dash_colon.formatter()));
    }

    /**
     * A null end is rendered as an empty string, leaving that side of the sentence blank.
     */
    private String formatRange(LocalDateTime from, LocalDateTime to) {
        return String.format("Действителен c %s по %s",
                from == null ? "" : from.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter()),
                to == null ? "" : to.format(Pattern.DDMMYYYY_HHmm_dots_colon.formatter())
        );
    }

    // Takes the end date of the validity range: the text after " по " up to the last " -"
    private ZonedDateTime getDateTime(String value) {
        // The end date is parsed with DTE, the second-precision pattern.
        try {
            return ZonedDateTime.parse(
                    StringUtils.substringBeforeLast(StringUtils.substringAfter(value, " по "), " -"), DTE);
        } catch (Exception ignored) {
            return null;
        }
    }

    private ZonedDateTime getMinDate(ZonedDateTime date1, ZonedDateTime date2) {
        // Returns null if either date is null; for equal instants the second argument is returned.
        return (date1 == null || date2 == null) ? null : date1.isBefore(date2) ? date1 : date2;
    }

    @Override
    public String toString() {
        // One tab-indented line per entry; entries come out in HashMap order, which is
        // unspecified.
        return String.format("UTMStatus: [\n%s\n]", items.entrySet().stream()
                .map(e -> "\t" + e.getKey() + ": " + e.getValue()).collect(Collectors.joining("\n")));
    }

    public UTMStatusElement getElement(StatusElementType type) {
        return items.get(type);
    }

    public String getUTMVersion() {
        return version;
    }

    public String getBuild() {
        return build;
    }

    @NotNull
    public Version getFullVersion() {
        // Tries "version-build" first, then the version alone, and finally a fixed 3.0.8, so the
        // result is never null.
        try {
            return Version.of(version + "-" + build);
        } catch (Exception e) {
            try {
                return Version.of(version);
            } catch (Exception e2) {
                return Version.of(3, 0, 8);
            }
        }
    }

    public boolean isNeedUpdateUTM() {
        // The full version, including the 3.0.8 fallback for unparsable text, is compared with
        // EgaisSettings.VERSION_EXPECTED.
        return getFullVersion().lt(EgaisSettings.VERSION_EXPECTED);
    }

    String getFsrarId() {
        return fsrarId;
    }

    private void setFsrarId(String fsrarId) {
        this.fsrarId = fsrarId;
        // Each call replaces the FSRAR_ID element with a caption built from the new id.
        items.put(StatusElementType.FSRAR_ID, new UTMStatusElement(V.L("Settings.UTM.Status.FSRARID", this.fsrarId)));
    }

    ZonedDateTime getExpire() {
        return expire;
    }

    boolean isTestCircuit() {
        UTMStatusElement element = getElement(StatusElementType.CIRCUIT);
        // False when no circuit element exists; otherwise the caption must contain "тестовый
        // контур", case ignored.
        return element != null && StringUtils.containsIgnoreCase(element.getCaption(), "тестовый контур");
    }

    public FormatType getMaxFormatType() {
        try {
            // A null version or one that fails to parse gives WAY_BILL_V_3; 4.0.2 and above give
            // V_4.
            return version != null && Version.of(version).compareTo(FORMAT_TYPE_V4_VERSION) >= 0
                    ? FormatType.WAY_BILL_V_4 : FormatType.WAY_BILL_V_3;
        } catch (Exception e) {
            return FormatType.WAY_BILL_V_3;
        }
    }

    /**
     * Returns this, so calls can be chained. A null INN clears the field but leaves any existing
     * INN element in the map.
     */
    public UTMStatus setInn(String inn) {
        this.inn = inn;
        if (this.inn != null) {
            String shopInn = cashSettings.getShopINN();
            // An exact string comparison with the shop INN from CashSettings: any difference in
            // characters, spacing included, yields FAIL.
            boolean equivalent = StringUtils.equals(this.inn, shopInn);
            items.put(StatusElementType.INN, new UTMStatusElement(V.L("Settings.UTM.Status.INN", this.inn),
                    equivalent ? "ИНН организации соответствует сертификату" :
                            "ИНН организации (" + shopInn + ") не соответствует сертификату",
                    equivalent ? StatusType.SUCCESS : StatusType.FAIL));
        }

        return this;
    }

    public String getInn() {
        return inn;
    }
}
