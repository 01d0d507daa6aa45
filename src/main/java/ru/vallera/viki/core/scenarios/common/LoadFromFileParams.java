/*
 * Bundles the settings for loading a file: header, description, image, a semicolon-separated
 * filename mask and a validator for the loaded bytes. applyFilter decides for each candidate path
 * whether it qualifies, and validateResult passes loaded content through the validator, returning
 * the same array or throwing a CashException with a localized message. An optional scan callback
 * can be attached after construction through a chaining setter, and its getter wraps it in an
 * Optional that is empty when none was set.
 */
package ru.vallera.viki.core.scenarios.common;

import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import org.apache.commons.io.FilenameUtils;
import org.jetbrains.annotations.NotNull;

import ru.vallera.pos.CashException;
import ru.vallera.viki.core.base.UIScenario;
import ru.vallera.viki.gwt.core.client.dto.DialogImage;
import ru.vallera.viki.lang.V;

public class LoadFromFileParams {
    private final String header;
    private final String fileMask;
    private final String description;
    private final Predicate<byte[]> resultValidator;
    private final DialogImage dialogImage;
    private BiConsumer<UIScenario<?, ?>, String> scanConsumer;

    public LoadFromFileParams(String header, String description, String fileMask, DialogImage dialogImage, Predicate<byte[]> resultValidator) {
        this.header = header;
        this.fileMask = fileMask;
        this.description = description;
        this.resultValidator = resultValidator;
        this.dialogImage = dialogImage;
    }

    /**
     * Accepts only regular files whose name matches at least one mask after splitting on
     * semicolons; with mask "*.xml;*.csv", "goods.csv" passes but a directory named "a.xml" does
     * not. Matching is case-sensitive, so "GOODS.CSV" fails.
     */
    public boolean applyFilter(Path path, BasicFileAttributes attributes) {
        return attributes.isRegularFile() &&
                Arrays.stream(fileMask.split(";"))
                        .anyMatch(mask -> FilenameUtils.wildcardMatch(path.getFileName().toString(), mask));
    }

    public String getHeader() {
        return header;
    }

    public String getDescription() {
        return description;
    }

    public DialogImage getDialogImage() {
        return dialogImage;
    }

    /**
     * A rejected array throws instead of returning, so callers get either valid bytes or an
     * exception.
     */
    public byte[] validateResult(byte[] result) {
        if (!resultValidator.test(result)) {
            throw new CashException(V.L("Settings.SelectFile.RequirementsError"));
        }
        return result;
    }

    @NotNull
    public Optional<BiConsumer<UIScenario<?, ?>, String>> getScanConsumer() {
        return Optional.ofNullable(scanConsumer);
    }

    public LoadFromFileParams setScanConsumer(BiConsumer<UIScenario<?, ?>, String> scanConsumer) {
        this.scanConsumer = scanConsumer;
        return this;
    }
}
