package ru.vallera.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Биты, байты и файлы: флаги в числах, шестнадцатеричные строки, MD5 файла
 */
public final class BytesUtils {

    private static final Logger log = LoggerFactory.getLogger(BytesUtils.class);

    private BytesUtils() {
    }

    /**
     * @return true, если бит с номером bit (с нуля) установлен
     */
    public static boolean hasBit(long value, int bit) {
        return (value & (1L << bit)) != 0;
    }

    /**
     * @return value с установленным (set == true) или сброшенным битом bit
     */
    public static int setBit(int value, int bit, boolean set) {
        return set ? value | (1 << bit) : value & ~(1 << bit);
    }

    /**
     * «43525054» - байты 0x43 0x52 0x50 0x54
     *
     * @throws IllegalArgumentException если строка не шестнадцатеричная
     */
    public static byte[] hexStringToByteArray(String hex) {
        try {
            return Hex.decodeHex(hex);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a hex string: " + hex, e);
        }
    }

    /**
     * Байты шестнадцатеричной строкой (строчные буквы) с префиксом, разделителем между байтами и суффиксом
     * (null - без них): ({0x0A, 0xFF}, "[", " ", "]") - «[0a ff]»
     */
    public static String toString(byte[] bytes, String prefix, String separator, String suffix) {
        StringBuilder result = new StringBuilder(prefix == null ? "" : prefix);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                result.append(separator);
            }
            result.append(Character.forDigit((bytes[i] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[i] & 0xF, 16));
        }
        return result.append(suffix == null ? "" : suffix).toString();
    }

    /**
     * MD5 файла шестнадцатеричной строкой; null, если файл не прочитан
     */
    public static String calcMD5(Path file) {
        try (InputStream in = Files.newInputStream(file)) {
            return DigestUtils.md5Hex(in);
        } catch (IOException e) {
            log.warn("Unable to calc MD5 of {}", file, e);
            return null;
        }
    }

    /**
     * Содержимое первого (по имени) файла каталога, подходящего под условие; null, если такого нет или он не прочитан
     */
    public static byte[] getChildContent(Path folder, Predicate<Path> filter) {
        try (Stream<Path> files = Files.list(folder)) {
            Path file = files.filter(Files::isRegularFile).filter(filter).sorted().findFirst().orElse(null);
            return file == null ? null : Files.readAllBytes(file);
        } catch (IOException e) {
            log.warn("Unable to read {}", folder, e);
            return null;
        }
    }
}
