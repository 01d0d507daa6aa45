/*
 * Replaces or deletes the custom banner kept by the start catalog service. Each task goes through
 * processTask, which maps its data to ModifyBannerRequestMeta. A delete request removes the
 * banner. Otherwise the request is checked for content and finish date, and the image is
 * downloaded and must be exactly 820x150. The banner is then stored as ModifyBannerTaskData in
 * place of the old one. A single updateShift event follows all tasks, whatever their outcome.
 */
package ru.cynelin.start.server.hub.taskprocessor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.kabinet.BannerTextDialogInfo;
import ru.vallera.pos.kabinet.ModifyBannerTaskData;
import ru.vallera.pos.start.catalog.StartCatalogService;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.cynelin.start.server.DefaultServerMapper;
import ru.cynelin.start.server.hub.KabinetImageLoader;
import ru.cynelin.start.server.hub.domain.modify_banner.ModifyBannerRequestMeta;
import ru.cynelin.start.server.hub.events.TaskEvent;
import ru.cynelin.start.server.hub.task.Task;
import ru.cynelin.start.server.hub.task.TaskResult;
import ru.cynelin.utils.time.Now;

public class ModifyBannerRequestProcessor implements TaskProcessor {

    private static final Logger log = LoggerFactory.getLogger(ModifyBannerRequestProcessor.class);

    private StartCatalogService cs;

    /**
     * Sizes are compared exactly, with no scaling, so an 820x151 image is rejected.
     */
    private static final int BANNER_WIDTH = 820;
    private static final int BANNER_HEIGHT = 150;

    public ModifyBannerRequestProcessor() {
        VikiBundleManager.getBeanWhenAvailable(StartCatalogService.class, it -> cs = it);
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks) {
        return process(taskSource, tasks, task -> {});
    }

    @Override
    public List<TaskResult> process(TaskSource taskSource, List<Task> tasks, Consumer<TaskEvent> eventListener) {
        List<TaskResult> results = new ArrayList<>();
        tasks.forEach(task -> results.add(processTask(task)));
        // Fired once per call, even for an empty task list or when every task failed.
        eventListener.accept(TaskEvent.updateShift());
        return results;
    }

    private TaskResult processTask(Task task) {
        try {
            ModifyBannerRequestMeta banner =
                    DefaultServerMapper.getInstance().createAnyData(task.getData(), ModifyBannerRequestMeta.class);

            // The delete path skips every check below and reports success once deletion returns.
            if (banner.doDelete()) {
                cs.deleteModifiedBanner();
            } else {
                if (!banner.hasEnoughInfo()) {
                    return TaskResult.error(task, "Not enough info for banner. image must be not empty");
                }

                // Only a finish date strictly before today fails. A finish date equal to today
                // passes, and a null finish date is allowed.
                if (banner.getFinishDate() != null && Now.localDate().isAfter(banner.getFinishDate())) {
                    return TaskResult.error(task, "'Finish date' is before today");
                }

                // Any download failure, including a null body, surfaces here as a RuntimeException
                // "Cannot download image", which the outer catch turns into an error result.
                byte[] imageBinary = downloadImage(banner.getImage());

                if (!isImageCorrect(imageBinary)) {
                    return TaskResult.error(task, "Image size is not correct");
                }

                ModifyBannerTaskData taskData = new ModifyBannerTaskData()
                        .setImageUrl(banner.getImage())
                        .setImageBinary(imageBinary)
                        .setButtonText(banner.getButtonText())
                        .setButtonTextColor(banner.getButtonTextColor())
                        .setButtonColor(banner.getButtonColor())
                        .setPriority(ObjectUtils.defaultIfNull(banner.getPriority(), 0))
                        .setPromoCode(banner.getPromoCode())
                        .setTag(banner.getTag())
                        .setStartOnDate(ObjectUtils.defaultIfNull(banner.getStartDate(), LocalDate.now()))
                        .setFinishOnDate(banner.getFinishDate());

                // The dialog text is set only when the request carries dialog info; otherwise
                // taskData keeps no BannerTextDialogInfo.
                Optional.ofNullable(banner.getBannerDialogInfo())
                        .ifPresent(bannerInfo -> taskData.setBannerTextDialogInfo(
                                new BannerTextDialogInfo(bannerInfo.getHeader(), bannerInfo.getText())
                        ));

                // The existing banner is deleted before the new one is saved.
                cs.deleteModifiedBanner();
                cs.saveModifiedBanner(taskData);
            }

            return TaskResult.success(task);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return TaskResult.error(task, e.getMessage());
        }
    }

    private byte[] downloadImage(String imageUrl) {
        try {
            byte[] contentImage = KabinetImageLoader.loadBannerImage(imageUrl);
            if (contentImage == null) {
                // Thrown only to be caught just below and replaced by the generic download error.
                throw new IllegalArgumentException("Image is null");
            }
            return contentImage;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Cannot download image");
        }
    }

    /**
     * Returns true only for a decodable image of exactly BANNER_WIDTH by BANNER_HEIGHT.
     * Undecodable data and an IOException both give false.
     */
    private boolean isImageCorrect(byte[] imageBytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(imageBytes));
            // ImageIO.read returns null when the data is not a readable image
            return img != null &&
                    img.getWidth() == BANNER_WIDTH &&
                    img.getHeight() == BANNER_HEIGHT;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
