package ru.cynelin.start;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.cynelin.semver.Version;
import ru.cynelin.utils.formatters.Pattern;

/**
 * Сведения о продукте кассы. Читаются один раз из ресурса {@value #RESOURCE} (ключи product, type, version,
 * release_date в виде гггг-мм-дд, brand, artifact.windows, artifact.linux); чего в нем нет - берется по умолчанию.
 */
public final class StartProductInfo implements ProductInfo {

    private static final Logger log = LoggerFactory.getLogger(StartProductInfo.class);

    static final String RESOURCE = "/ru/cynelin/start/product.properties";

    private static volatile StartProductInfo instance;

    private final String product;
    private final Type type;
    private final Version version;
    private final LocalDate releaseDate;
    private final BrandType brandType;
    private final UpdateArtifacts windowsArtifacts;
    private final UpdateArtifacts linuxArtifacts;

    /** Имя артефакта продукта на сервере обновлений */
    public static final class UpdateArtifacts {

        private final String targetArtifact;

        UpdateArtifacts(String targetArtifact) {
            this.targetArtifact = targetArtifact;
        }

        public String getTargetArtifact() {
            return targetArtifact;
        }
    }

    StartProductInfo(Properties properties) {
        product = StringUtils.defaultIfBlank(properties.getProperty("product"), "Viki");
        type = Type.valueOf(StringUtils.defaultIfBlank(properties.getProperty("type"), Type.STANDALONE.name()).trim().toUpperCase());
        version = Version.of(StringUtils.defaultIfBlank(properties.getProperty("version"), "0.0.0"));
        String date = StringUtils.trimToNull(properties.getProperty("release_date"));
        releaseDate = date == null ? null : LocalDate.parse(date);
        brandType = BrandType.valueOf(StringUtils.defaultIfBlank(properties.getProperty("brand"), BrandType.EMPTY.name()).trim().toUpperCase());
        windowsArtifacts = new UpdateArtifacts(StringUtils.defaultIfBlank(properties.getProperty("artifact.windows"), "start_windows"));
        linuxArtifacts = new UpdateArtifacts(StringUtils.defaultIfBlank(properties.getProperty("artifact.linux"), "start_linux"));
    }

    public static StartProductInfo getInstance() {
        if (instance == null) {
            synchronized (StartProductInfo.class) {
                if (instance == null) {
                    instance = new StartProductInfo(readProperties());
                }
            }
        }
        return instance;
    }

    private static Properties readProperties() {
        Properties properties = new Properties();
        try (InputStream in = StartProductInfo.class.getResourceAsStream(RESOURCE)) {
            if (in != null) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } else {
                log.warn("Resource {} is absent, default product info is used", RESOURCE);
            }
        } catch (IOException e) {
            log.error("Can't read {}", RESOURCE, e);
        }
        return properties;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public String getProduct() {
        return product;
    }

    @Override
    public Version getVersion() {
        return version;
    }

    /** Версия в прежнем виде, через точки: "major.minor.patch[.build]" */
    public String getOldVersion() {
        return version.hasBuild() ? version.toComparableString() + "." + version.getBuild() : version.toComparableString();
    }

    @Override
    public LocalDate getReleaseDate() {
        return releaseDate;
    }

    @Override
    public String getReleaseDateAsString() {
        return releaseDate == null ? "" : releaseDate.format(Pattern.DDMMYYYY_dots.formatter());
    }

    @Override
    public String getShortVersionWithProductName() {
        return product + " " + version.toComparableString();
    }

    @Override
    public String getFullVersionWithProductName() {
        return product + " " + version.getVersionWithBuild();
    }

    public BrandType getBrandType() {
        return brandType;
    }

    public UpdateArtifacts getUpdateArtifacts(boolean windows) {
        return windows ? windowsArtifacts : linuxArtifacts;
    }

    @Override
    public String toString() {
        return getFullVersionWithProductName() + " (" + type + ")";
    }
}
