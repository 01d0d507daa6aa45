/*
 * Pairs a ZoneId with a localized description and reports its current GMT offset for the time-zone
 * settings. The list of zones is read once from an XML file in the config directory and cached in
 * a static field. Lookups by ZoneId fall back to a fixed default zone when there is no match.
 * format combines lookup and toString to give the text "description, offset".
 */
package ru.vallera.viki.touch.scenarios.settings.date;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ru.vallera.viki.lang.VikiLang;

public class DisplayedTimeZone {

    private static final Logger log = LoggerFactory.getLogger(DisplayedTimeZone.class);

    /**
     * A relative path, so it is resolved against the process working directory.
     */
    private static final Path TIME_ZONES_PATH = Paths.get("config", "timezone-list.xml");
    /**
     * Four Z letters give the localized offset form, for example GMT+03:00, or just GMT for a zero
     * offset.
     */
    private static final DateTimeFormatter timeZoneFormatter = DateTimeFormatter.ofPattern("ZZZZ");

    private final ZoneId zoneId;
    private final String description;

    private static ArrayList<DisplayedTimeZone> availableTimeZones;
    /**
     * Returned by getTimeZone when the zone is not in the list, including when the file failed to
     * load.
     */
    private static final DisplayedTimeZone DEFAULT = new DisplayedTimeZone("Europe/Moscow");

    public DisplayedTimeZone(String stringZoneId) {
        // ZoneId.of throws for an unknown id. The description key is the common prefix followed by
        // the id itself.
        zoneId = ZoneId.of(stringZoneId);
        description = VikiLang.getString("Settings.DateAndTime.TimeZone." + stringZoneId);
    }

    public static ArrayList<DisplayedTimeZone> getAvailableTimeZones() {
        // The field is assigned before parsing starts. After a failed load, later calls therefore
        // return that empty or partly filled list and never retry the file.
        if(availableTimeZones != null) {
            return availableTimeZones;
        }
        availableTimeZones = new ArrayList<>();

        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // external entities and DTDs are not resolved
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            documentBuilderFactory.setExpandEntityReferences(false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document dom = documentBuilder.parse(TIME_ZONES_PATH.toFile());

            NodeList timezones = dom.getDocumentElement().getElementsByTagName("timezone");
            if (timezones.getLength() > 0) {
                for (int i = 0; i < timezones.getLength(); i++) {
                    Element timezone = (Element) timezones.item(i);
                    try {
                        // A bad entry is logged and skipped, so one broken zone does not drop the
                        // rest of the list.
                        availableTimeZones.add(new DisplayedTimeZone(timezone.getAttribute("javaid")));
                    } catch (Exception e) {
                        log.warn("Unable to parse time zone", e);
                    }
                }
            }
            return availableTimeZones;
        } catch (Exception e) {
            log.warn("Unable to load available time zones", e);
            // On failure this call returns a fresh empty list, while the cached field keeps
            // whatever was added before the error.
            return new ArrayList<>();
        }
    }

    public static DisplayedTimeZone getTimeZone(ZoneId zoneId) {
        // A linear search over the cached list. The first match is taken, and a miss yields
        // DEFAULT.
        return getAvailableTimeZones().stream()
                .filter(tz -> tz.getZoneId().equals(zoneId))
                .findAny().orElse(DEFAULT);
    }

    public ZoneId getZoneId() {
        return zoneId;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return description + ", " + getTimeZoneAsGMTOffset();
    }

    public String getTimeZoneAsGMTOffset() {
        // The offset is computed for the current instant, so zones with daylight saving report
        // whichever offset applies now.
        return ZonedDateTime.now(zoneId).format(timeZoneFormatter);
    }

    public static String format(ZoneId nextTimeZone) {
        return getTimeZone(nextTimeZone).toString();
    }
}
