/*
 * Downloads pending tile images listed by the catalog service and refreshes the affected tiles in
 * the UI. An executor built with a 30-second duration runs downloadImages, and hook() is called
 * whenever new images may be pending. Each failing URL gets an attempt count, and once that count
 * reaches COUNT_OF_ATTEMPTS the next run deletes the URL's image from the catalog. The catalog
 * service and tile model arrive asynchronously in init, where this daemon also registers itself as
 * the tile update listener whose notify methods refresh matching tiles.
 */
package ru.vallera.viki.touch.daemons;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.kabinet.KabinetProductMeta;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.pos.start.catalog.TileUpdateListener;
import ru.vallera.viki.catalog.CatalogTileModel;
import ru.vallera.viki.catalog.VikiCatalogServiceImpl;
import ru.vallera.viki.core.daemons.Daemon;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.gwt.core.client.dto.Tile;
import ru.vallera.viki.gwt.core.client.dto.TileProduct;
import ru.vallera.viki.gwt.main.UI;
import ru.vallera.viki.gwt.places.sale.TilesManager;
import ru.cynelin.start.server.hub.KabinetImageLoader;
import ru.cynelin.utils.concurrent.executors.ScheduledHookExecutor;
import ru.cynelin.utils.time.StopTimer;

public class UpdateTilesDaemon implements Daemon, TileUpdateListener {
	private static final Logger log = LoggerFactory.getLogger(UpdateTilesDaemon.class);
	private static final int COUNT_OF_ATTEMPTS = 10;

	private CatalogTileModel catalogTileModel;
	private StartCatalogService catalogService;
	/**
	 * Consecutive failed download count per image URL. An entry is removed on success, and the
	 * whole map is cleared after a run with no failures.
	 */
	private final Map<String, Integer> downloadAttempts = new HashMap<>();

	private final ScheduledHookExecutor<Void> executor = new ScheduledHookExecutor<Void>(Duration.ofSeconds(30))
			.hookOnStart(true)
			.repeatOnError(true)
			.sleepOnError(true);

	@UI
	private TilesManager tileManager;

	@Override
	public void init() {
		// Both fields are assigned only once their beans become available, so they stay null until
		// then.
		VikiBundleManager.getBeanWhenAvailable(VikiCatalogServiceImpl.class, vs -> catalogTileModel = vs.getCatalogTileModel());
		VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, cs -> {cs.setTilesUpdateListener(this); catalogService = cs;});
	}

	@Override
	public void start() {
		executor.execute(this::downloadImages);
	}

	private synchronized Void downloadImages() throws ExecutionException {
		log.debug("Image download attempts {}", downloadAttempts);
		// A URL that has failed ten times has count 10, which meets the threshold, so its image is
		// deleted at the start of the following run.
		Set<String> needToRemove = downloadAttempts.entrySet().stream()
				.filter(e -> e.getValue() >= COUNT_OF_ATTEMPTS)
				.map(Map.Entry::getKey).collect(Collectors.toSet());
		log.debug("Need to remove images {}", needToRemove);
		needToRemove.forEach(url -> catalogService.deleteImage(url));
		// Dropping the counters means that a URL listed again later starts counting from zero.
		downloadAttempts.keySet().removeAll(needToRemove);

		Exception cachedException = null;
		for (Map.Entry<String, List<String>> imagesToDownload : catalogService.getImagesToDownload().entrySet()) {
			final String url = imagesToDownload.getKey();
			final List<String> items = imagesToDownload.getValue();

			try {
				// The lowercase check accepts either scheme in any case. Other keys are not
				// downloaded, but their tiles are still notified and they count as successes.
				if (StringUtils.startsWithAny(url.toLowerCase(), "https://", "http://")) {
					String content = KabinetImageLoader.loadTileImage(url);
					catalogService.updateImage(url, content);
				}

				// Tiles are refreshed per URL, so images that load successfully show up even if a
				// later URL fails.
				notifyImageLoad(items);
				downloadAttempts.remove(url);
			} catch (Exception e) {
				log.error("Downloading image '{}' failed with", url, e);
				// A failure does not stop the loop. Only the last exception is kept, to be
				// rethrown after all URLs have been tried.
				downloadAttempts.put(url, downloadAttempts.getOrDefault(url, 0) + 1);
				cachedException = e;
			}
		}

		// The throw skips the clear below, so failure counts carry over to the next run, and the
		// executor sees a failed run.
		if (cachedException != null)
			throw new ExecutionException("Image downloading exception", cachedException);

		// URLs that succeeded were already removed, so this drops counts for URLs that are no
		// longer pending.
		downloadAttempts.clear();
		return null;
	}

	public synchronized void notifyUpsert(KabinetProductMeta productMeta) {
		StopTimer timer = new StopTimer();
		// The download run is requested only when the product has a non-blank image URL, while
		// tile names are refreshed in every case.
		if (StringUtils.isNotBlank(productMeta.getImageUrl()))
			executor.hook();

		final Set<String> kabinetItems = catalogService.getProductItemsByRemoteId(productMeta.getRemId());
		final Set<String> erpItems = catalogService.getProductItemsByErpId(productMeta.getErpId());

		catalogTileModel.getProductTilesStream()
				.filter(t -> {
					TileProduct tileData = t.getTileData();
					// A tile matches by item in either lookup set, or by a non-null remoteId equal
					// to the product's remote or ERP id. The && binds tighter than ||.
					return kabinetItems.contains(tileData.getItem()) || erpItems.contains(tileData.getItem()) ||
							tileData.getRemoteId() != null && StringUtils.equalsAny(tileData.getRemoteId(), productMeta.getRemId(), productMeta.getErpId());
				})
				.forEach(t -> {
					// Only the tile name is refreshed here, whereas the other notify paths call
					// updateAndGetTile.
					Tile<?> updatedTile = catalogTileModel.updateTileName(t);
					tileManager.updateTile(updatedTile);
				});

		log.debug("Notify on upsert product: item = {}, remId = {}, erpId = {} in {}", productMeta.getItem(),
				productMeta.getRemId(), productMeta.getErpId(), timer.getElapsedTimeAsString());
	}

	private void notifyImageLoad(List<String> items) {
		log.debug("Notify on image loaded for {}", items);
		catalogTileModel.getProductTilesStream()
				.filter(t -> items.contains(t.getTileData().getItem()))
				.forEach(t -> {
					Tile<?> updatedTile = catalogTileModel.updateAndGetTile(t);
					tileManager.updateTile(updatedTile);
				});
	}

	public void notifyUpdateAllTiles() {
		log.debug("Notify on disconnect");
		// Requests a download run and then refreshes every product tile, matched or not.
		executor.hook();
		catalogTileModel.getProductTilesStream()
				.forEach(t -> {
					Tile<?> updatedTile = catalogTileModel.updateAndGetTile(t);
					tileManager.updateTile(updatedTile);
				});
	}

	public void notifyDelete(Set<String> items) {
		log.debug("Notify on delete products {}", items);
		catalogTileModel.getProductTilesStream()
				.filter(t -> items.contains(t.getTileData().getItem()))
				.forEach(t -> {
					Tile<?> updatedTile = catalogTileModel.updateAndGetTile(t);
					tileManager.updateTile(updatedTile);
				});

	}

	
}
