/*
 * Reacts to a USB storage insertion by listing the files in the device root that match goods*.xlsx
 * or goods*.txt. It then passes that set to EventManager so a goods import can be offered.
 */
package ru.vallera.viki.touch.daemons;

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.viki.core.EventManager;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.core.events.USBStorageEventListener;
import ru.cynelin.utils.concurrent.ThreadUtils;

public class GoodsImportDaemon implements Daemon, USBStorageEventListener {

	private static final Logger log = LoggerFactory.getLogger(GoodsImportDaemon.class);

	private static final String GOODS_XLSX_TXT = "goods*.{xlsx,txt}";

	@Override
	public void eventInsert(Path root) {
		try {
			// On Windows it waits 100 ms before reading the new root.
			if (SystemUtils.IS_OS_WINDOWS) {
				ThreadUtils.sleep(100);
			}
			// The glob is matched against entries directly in root only, not subdirectories; an
			// empty set is still passed on.
			try (DirectoryStream<Path> paths = Files.newDirectoryStream(root, GOODS_XLSX_TXT)) {
				Set<Path> files = StreamSupport.stream(paths.spliterator(), false).collect(Collectors.toSet());
				EventManager.eventGoodsImportUSBExists(files);
			}
		} catch (Exception e) {
			// Any failure, such as an unreadable root, is logged and not propagated to the event
			// caller.
			log.error("", e);
		}
	}
}
