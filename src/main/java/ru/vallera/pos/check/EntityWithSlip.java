/*
 * Lets an entity expose a printable slip, and turns multi-line slip text into a
 * SimpleServiceDocument holding one string per line.
 */
package ru.vallera.pos.check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vallera.pos.fiscalprinter.datastruct.documents.ServiceDocument;
import ru.vallera.pos.fiscalprinter.datastruct.documents.SimpleServiceDocument;

public interface EntityWithSlip {
    public ServiceDocument getEntitySlip();

    public static class SlipCreator {
        private final static String defaultSplitter = "\n";

        public static SimpleServiceDocument createSimpleServiceDocument(String slipText) {
            return new SimpleServiceDocument(splitString(slipText, defaultSplitter));
        }

        /**
         * Null or empty text gives an empty list; split drops trailing empty lines, so "a\nb\n"
         * yields [a, b], and "\r\n" line endings leave "\r" at the end of each line.
         */
        private static List<String> splitString(String splitText, String splitter) {
            if (splitText == null || splitText.length() == 0)
                return Collections.emptyList();

            String[] lines = splitText.split(splitter);
            List<String> slip = new ArrayList<String>(lines.length);
            Collections.addAll(slip, lines);
            return slip;
        }
    }
}
