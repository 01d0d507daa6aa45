/*
 * Wraps a native token library, loaded through JNA, and a remote alternative, looked up as a
 * RemoteRutokenInterface bean, behind one enum singleton. The singleton lists devices and
 * certificates, picks a signing certificate, signs, decrypts, creates certificate requests and
 * imports certificates. Creating the instance extends jna.library.path and, depending on the OS,
 * refreshes a system DLL or starts pcscd. The native library is loaded lazily by getDevice, so
 * every local operation uses it only after getDevice has run, directly or through
 * getCertificatesNative. Most public operations check RutokenSettings.isUseRemoteRutoken to choose
 * between the remote bean and the native path. A static main is a separate file utility that never
 * touches the token.
 */
package ru.cynelin.rutoken;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ru.vallera.pos.settings.RutokenSettings;
import ru.vallera.pos.settings.SettingsManager;
import ru.vallera.pos.settings.TestSettings;
import ru.vallera.utils.BytesUtils;
import ru.vallera.viki.dependencies.VikiBundleManager;
import ru.vallera.viki.executors.CoreExecutor;
import ru.cynelin.edo.Certificate;
import ru.cynelin.edo.CertificateInfo;
import ru.cynelin.start.services.commandline.CommandLine;
import ru.cynelin.start.services.commandline.CommandLineException;
import ru.cynelin.utils.formatters.Pattern;
import ru.cynelin.utils.time.Now;

/**
 * The single INSTANCE makes all state shared: the library handle and the settings objects serve
 * every caller. The synchronized methods lock on this one instance, so nested calls such as
 * getCertificates into getCertificatesNative re-enter the same monitor.
 */
public enum Rutoken {
    INSTANCE;

    private static final String WINDIR = "WINDIR";
    private static final String SYSTEM_32 = "system32";
    private static final String RTPKCS_11_ECP_DLL = "rtpkcs11ecp.dll";

    private static final int GOST_2012_256 = 1;
    /**
     * Flat name/value list that createCertificateRequest places in front of caller-supplied
     * extensions; the key usage value is one comma-separated string.
     */
    private static final String[] KEY_USAGE;

    /**
     * Fetched once, when INSTANCE is created; getCertificateNative also writes the chosen serial
     * back into rutokenSettings.
     */
    private final RutokenSettings rutokenSettings = SettingsManager.getSettings(RutokenSettings.class);
    private final TestSettings testSettings = SettingsManager.getSettings(TestSettings.class);

    private final Logger log = LoggerFactory.getLogger(Rutoken.class);
    /**
     * Null until the first successful getDevice call loads the native library; a failed load
     * leaves it null, so the next getDevice call tries again.
     */
    private RutokenLib token;

    static {
        // Assigned in a static block, which runs after the enum constant has been built, so the
        // constructor and anything it calls must not read KEY_USAGE, which is still null then.
        KEY_USAGE = new String[]{"keyUsage", "digitalSignature,nonRepudiation,keyEncipherment,dataEncipherment"};
    }

    /**
     * Runs once on first use of INSTANCE. Appends the bundled library directory to any existing
     * jna.library.path, adding a path separator only when the current value is non-blank and lacks
     * one; for example "/opt/jna" on Linux becomes "/opt/jna:lib/rutoken/armhf".
     */
    Rutoken() {
        String jnaLibPath = StringUtils.trimToEmpty(System.getProperty("jna.library.path"));
        if (StringUtils.isNoneBlank(jnaLibPath) && !StringUtils.endsWith(jnaLibPath, File.pathSeparator)) {
            jnaLibPath += File.pathSeparator;
        }
        jnaLibPath += getLibraryPath();

        // Must be set before Native.load in getDevice, because JNA reads this property when it
        // searches for a library by name.
        System.setProperty("jna.library.path", jnaLibPath);
        log.debug("jna.library.path = {}", System.getProperty("jna.library.path"));
    }


    /**
     * Builds the relative directory lib/rutoken/<platform> and performs OS-specific setup as a
     * side effect; setup failures are only logged and never stop the path from being returned.
     */
    private String getLibraryPath() {
        Path result = Paths.get("lib", "rutoken");
        if (SystemUtils.IS_OS_WINDOWS) {
            // Any OS_ARCH containing "64", such as amd64, selects win64; anything else selects
            // win32.
            Path libPath = Paths.get(SystemUtils.OS_ARCH.contains("64") ? "win64" : "win32");
            result = result.resolve(libPath);

            Path system32 = Paths.get(System.getenv(WINDIR), SYSTEM_32);
            Path actualEcpLib =  system32.resolve(RTPKCS_11_ECP_DLL);
            Path expectedEcpLib =  result.resolve(RTPKCS_11_ECP_DLL);
            // The DLL in the Windows system32 directory is left alone only when it exists and its
            // MD5 equals that of the bundled copy; otherwise the bundled file overwrites it.
            if (Files.exists(actualEcpLib) && StringUtils.equals(BytesUtils.calcMD5(actualEcpLib), BytesUtils.calcMD5(expectedEcpLib)))   {
                log.debug("Library {} found in {}", RTPKCS_11_ECP_DLL, system32);
            }
            else {
                try {
                    log.debug("Try to copy {} to {}", RTPKCS_11_ECP_DLL, system32);
                    Files.copy(expectedEcpLib, actualEcpLib, StandardCopyOption.REPLACE_EXISTING);
                }
                catch (IOException e) {
                    log.warn("Can't copy {} to {} directory. {}.Message is '{}'", RTPKCS_11_ECP_DLL, system32, e.getClass().getSimpleName(), e.getMessage());
                }
            }
        }
        else {
            // Every non-Windows system gets the armhf directory, whatever its architecture.
            result = result.resolve("armhf");
            try {
                // pcscd is started only if a CommandLine bean is available; the checked
                // CommandLineException is wrapped so it can leave the lambda and be logged by the
                // outer catch.
                VikiBundleManager.getBeanOptional(CommandLine.class).ifPresent(cmd -> {
                    try {
                        cmd.execCommand("pcscd");
                    } catch (CommandLineException e) {
                        throw new RuntimeException(e);
                    }
                });
            }
            catch (Exception e) {
                log.error("Can't run pcscd. Error: {}", e.getMessage());
            }
        }

        return result.toString();
    }

    /**
     * Maps each byte straight to a char without a charset, so 7-bit bytes keep their characters
     * while a negative byte is sign-extended, e.g. -1 becomes U+FFFF; null or empty input gives
     * "".
     */
    private String asciiBytesToString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        char[] result = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (char) bytes[i];
        }
        return new String(result);
    }

    /**
     * Loads the library on first call, then queries the device list and returns the first serial.
     * Because the method is synchronized and waits up to 15 seconds for the executor, other
     * synchronized operations on INSTANCE block for that whole time.
     */
    public synchronized String getDevice() throws RutokenException {
        if(token == null) {
            try {
                // Any Throwable from loading, including UnsatisfiedLinkError, becomes a
                // RutokenException and leaves token null.
                token = Native.load("rutoken", RutokenLib.class);
                log.info("Библиотека Рутокен успешно загружена");
            } catch (Throwable e) {
                log.error("Невозможно загрузить библиотеку Рутокен. {}.Message is '{}'", e.getClass().getSimpleName(), e.getMessage());
                throw new RutokenException("Невозможно загрузить библиотеку Рутокен", e);
            }
        }

        NativeLongByReference deviceCount = new NativeLongByReference();
        NativeLongByReference serialLength = new NativeLongByReference();
        // The native query runs on the shared CoreExecutor so the caller can stop waiting after a
        // timeout.
        Future<List<String>> future = CoreExecutor.getExecutor().submit(() -> {
            // The first call passes no buffers and only reports the device count and the serial
            // length, which size the buffers for the second call.
            int r = token.getDevices(null, serialLength, deviceCount);

            if (r != 0) {
                throw new RutokenException("Невозможно получить количество ключей криптозащиты Рутокен", r);
            }
            int devicesCnt = deviceCount.getValue().intValue();
            if (devicesCnt == 0) {
                throw new RutokenException("Ключ криптозащиты Рутокен не найден");
            }
            Pointer[] devices = new Pointer[devicesCnt];
            for (int i = 0; i < devicesCnt; i++) {
                // Each buffer holds serialLength + 1 native characters; with a reported length of
                // 9 and a 2-byte native char, that is 20 bytes.
                devices[i] = new Memory((long) (serialLength.getValue().intValue() + 1) * Native.getNativeSize(char.class));
            }

            r = token.getDevices(devices, serialLength, deviceCount);

            if (r != 0) {
                throw new RutokenException("Невозможно получить список ключей криптозащиты Рутокен", r);
            }

            List<String> result = new ArrayList<>();
            for (Pointer device : devices) {
                // Reads serialLength - 1 bytes from the start of each buffer, so a reported length
                // of 9 yields an 8-character serial; each Memory is closed right after it is read.
                result.add(asciiBytesToString(device.getByteArray(0, serialLength.getValue().intValue() - 1)));
                ((Memory) device).close();
            }
            return result;
        });
        try {
            // Only the first device is used when several tokens are present.
            return future.get(15, TimeUnit.SECONDS).stream().findFirst().orElse("");
        }
        catch (TimeoutException e) {
            throw new RutokenException("Превышено ожидание получения количества ключей криптозащиты Рутокен");
        }
        catch (Exception e) {
            // Failures inside the task arrive wrapped in an ExecutionException, so a
            // RutokenException cause is rethrown as is to keep its message and code; any other
            // failure becomes a generic RutokenException.
            if(e.getCause() instanceof RutokenException) {
                throw (RutokenException)e.getCause();
            }
            throw new RutokenException("Невозможно получить список ключей криптозащиты Рутокен", e);
        }
    }

    /**
     * Проверить наличие ключа подписи
     * @return true если ключ обнаружен
     */
    public boolean exists() {
        try {
            // Any failure, including a library that cannot be loaded or a timeout, counts as no
            // device.
            return StringUtils.isNoneBlank(getDevice());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Проверить выбор сертификата для подписи
     * @return true если сертификат обнаружен
     */
    public boolean isCertificateSelected() {
        try {
            // Only success matters; the certificate itself is discarded, but in local mode the
            // lookup also stores the chosen serial in settings.
            getCertificate();
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns null instead of throwing on any failure, and also when no remote bean exists or the
     * local serial is blank.
     */
    public String getSerialNumber() {
        try {
            if (rutokenSettings.isUseRemoteRutoken()) {
                return  VikiBundleManager.getBeanOptional(RemoteRutokenInterface.class)
                            .map(rutoken -> rutoken.getRutokenInfo().getRutokenSerial())
                            .orElse(null);
            }
            return StringUtils.trimToNull(getDevice());
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the end date-time of a certificate that is valid now, formatted with
     * YYYYMMDD_HHmmss_dash_colon, or null when none qualifies.
     */
    public String getExpiredCertificate()  {
        if (rutokenSettings.isUseRemoteRutoken()) {
            return  VikiBundleManager.getBeanOptional(RemoteRutokenInterface.class)
                    .map(rutoken -> {
                        CertificateInfo certificate = rutoken.getRutokenInfo().getCertificates().stream()
                                .filter(c -> c.getSerialNumber().equals(rutokenSettings.getCertificateSerialNumber()))
                                .findFirst().orElse(null);
                        // A remote certificate counts only if its serial equals the configured one
                        // and the current time lies strictly between its start and end dates.
                        if (certificate != null && certificate.getDateFrom().isBefore(Now.localDateTime()) && certificate.getDateTo().isAfter(Now.localDateTime())) {
                            return certificate.getDateTo().format(Pattern.YYYYMMDD_HHmmss_dash_colon.formatter());
                        }
                        return null;
                    })
                    .orElse(null);
        }
        else {
            // Locally the configured serial is ignored: among all currently valid certificates,
            // the one with the latest end date is chosen. Errors from getCertificatesNative
            // propagate, since RutokenException is unchecked.
            return getCertificatesNative().stream()
                    .filter(s -> s.getInfo().getDateFrom().isBefore(Now.localDateTime()) && s.getInfo().getDateTo().isAfter(Now.localDateTime()))
                    .max(Comparator.comparing(s -> s.getInfo().getDateTo()))
                    .map(s -> s.getInfo().getDateTo().format(Pattern.YYYYMMDD_HHmmss_dash_colon.formatter()))
                    .orElse(null);
        }
    }

    /**
     * In remote mode a missing bean yields an empty list instead of an error; locally the native
     * list is returned, which is never empty because getCertificatesNative throws when no
     * certificate exists.
     */
    public synchronized List<Certificate> getCertificates() throws RutokenException {
        if (rutokenSettings.isUseRemoteRutoken()) {
            return VikiBundleManager.getBeanOptional(RemoteRutokenInterface.class)
                    .map(rutoken -> rutoken.getRutokenInfo().getCertificates().stream()
                                    .map(Certificate::new)
                    )
                    .orElse(Stream.empty())
                    .collect(Collectors.toList());
        }
        else {
            return getCertificatesNative();
        }
    }

    /**
     * Uses the same two-call pattern as getDevice: it first asks for the count with null buffers,
     * then allocates one buffer per certificate and calls again. Unlike the device query, it runs
     * on the calling thread with no timeout.
     */
    public synchronized List<Certificate> getCertificatesNative() throws RutokenException {
        String serial = getDevice();
        if(token == null) {
            throw new RutokenException("Библиотека Рутокен не загружена");
        }
        NativeLongByReference certsCount = new NativeLongByReference();
        int r = token.getCertificates(serial, null, certsCount);
        if (r != 0) {
            throw new RutokenException("Невозможно получить количество сертификатов Рутокен", r);
        }
        if (certsCount.getValue().intValue() == 0) {
            throw new RutokenException("Не найдено ни одного сертификата Рутокен");
        }

        Pointer[] certsBuf = new Pointer[certsCount.getValue().intValue()];

        // буфер фиксированного размера на каждый сертификат
        int maxCertSizeInBytes = 1024*4;
        for (int j = 0; j < certsCount.getValue().intValue(); j++) {
            // Each buffer is 4096 times the native char size, for example 8192 bytes when a char
            // is 2 bytes.
            certsBuf[j] = new Memory((long) maxCertSizeInBytes * Native.getNativeSize(char.class));
        }
        r = token.getCertificates(serial, certsBuf, certsCount);
        if (r != 0) {
            throw new RutokenException("Невозможно получить сертификаты Рутокен", r);
        }

        ArrayList<Certificate> certificates = new ArrayList<>();
        for (Pointer pointer : certsBuf) {
            // Each buffer is read as a NUL-terminated string and turned back into bytes with the
            // platform default charset before Certificate parses it; the native memory is freed
            // right after.
            certificates.add(new Certificate(pointer.getString(0).getBytes()));
            ((Memory) pointer).close();
        }
        return certificates;
    }


    /**
     * Remote mode picks the certificate whose serial equals the configured one. A missing bean and
     * a missing match both end in CertificateNotSelected, because a null returned from map leaves
     * the Optional empty.
     */
    public Certificate getCertificate() throws RutokenException {
        if (rutokenSettings.isUseRemoteRutoken()) {
            return VikiBundleManager.getBeanOptional(RemoteRutokenInterface.class)
                    .map(rutoken -> {
                        RutokenInfo rutokenInfo = rutoken.getRutokenInfo();
                        return rutokenInfo.getCertificates().stream()
                                .filter(c -> c.getSerialNumber().equals(rutokenSettings.getCertificateSerialNumber()))
                                .findFirst()
                                .map(Certificate::new)
                                .orElse(null);
                    })
                    .orElseThrow(CertificateNotSelected::new);
        }
        else {
            return getCertificateNative();
        }
    }

    /**
     * Keeps only certificates that pass notExpiredGOST. A single survivor is used even if it
     * differs from the configured serial; otherwise the configured serial must match, e.g. with
     * three valid certificates and the second matching, the second is returned, and with no match
     * CertificateNotSelected is thrown.
     */
    public synchronized Certificate getCertificateNative() throws RutokenException {
        List<Certificate> certificates = getCertificates().stream()
                .filter(Certificate::notExpiredGOST)
                .collect(Collectors.toList());
        Certificate cert;
        cert = (certificates.size() == 1) ? certificates.get(0) : certificates.stream()
                .filter(c -> StringUtils.equals(c.getSerialNumber(), rutokenSettings.getCertificateSerialNumber()))
                .findFirst()
                .orElse(null);
        if (cert == null) {
            throw new CertificateNotSelected();
        }
        // Persists the chosen serial, because sign and decrypt later look the certificate up by
        // this setting.
        rutokenSettings.setCertificateSerialNumber(cert.getSerialNumber());
        return cert;
    }

    /**
     * Standalone desktop utility: asks for a .bin file, then for a .txt target, and writes the
     * file's bytes as one Base64 string in UTF-8.
     */
    public static void main(String[] args) throws Exception {
        //Получить исходный файл
        UIManager.put("FileChooser.cancelButtonText", "Отмена");
        // UI defaults are set before any dialog is built, so the chooser and the confirm dialog
        // pick up these captions and the read-only chooser.
        UIManager.put("FileChooser.readOnly", true);
        UIManager.put("OptionPane.yesButtonText", "Да");
        UIManager.put("OptionPane.noButtonText", "Нет");

        JFileChooser f = new JFileChooser();
        File dir = new File("D:\\0\\TaxCom.EDO");
        if(dir.exists()) {
            f.setCurrentDirectory(dir);
        }
        f.setDialogTitle("Укажите бинарный файл");
        f.setDialogType(JFileChooser.OPEN_DIALOG);
        f.setFileFilter(new FileNameExtensionFilter("Бинарные файлы", "bin"));
        f.setMultiSelectionEnabled(false);
        if(f.showDialog(null, "Открыть") == JFileChooser.APPROVE_OPTION) {
            byte[] data = FileUtils.readFileToByteArray(f.getSelectedFile());
            //Сохранить итоговый файл
            f.setDialogType(JFileChooser.SAVE_DIALOG);
            // The same chooser is reused in save mode and suggests the source path with its
            // extension replaced, e.g. data.bin becomes data.txt.
            f.setSelectedFile(new File(FilenameUtils.removeExtension((f.getSelectedFile().toString()))+".txt"));
            f.setFileFilter(new FileNameExtensionFilter("Текстовые файлы", "txt"));
            f.setDialogTitle("Укажите файл для сохранения");
            if(f.showDialog(null, "Сохранить") == JFileChooser.APPROVE_OPTION) {
                if(f.getSelectedFile().exists()) {
                    // An existing target is overwritten only after an explicit Yes; any other
                    // answer returns without writing.
                    if(JOptionPane.showConfirmDialog(null, String.format("Файл %s уже присутствует.\nПерезаписать?",f.getSelectedFile().getName()), "Подтверждение", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                        return;
                    }
                }
                FileUtils.writeStringToFile(f.getSelectedFile(), Base64.getEncoder().encodeToString(data), StandardCharsets.UTF_8);
            }
        }
    }


    /**
     * Remote mode delegates the whole operation; locally the configured certificate serial and PIN
     * are passed to nativeDecrypt.
     */
    public byte[] decrypt(byte[] data) throws RutokenException {
        if (rutokenSettings.isUseRemoteRutoken()) {
            return VikiBundleManager.getBeanOptional(RemoteRutokenInterface.class)
                    .map(rutoken -> rutoken.decrypt(data))
                    .orElseThrow(() -> new RutokenException(""));
        }
        else {
            return nativeDecrypt(rutokenSettings.getCertificateSerialNumber(), rutokenSettings.getPinRutoken(), data);
        }
    }

    /**
     * The certificate is found by exact serial match in the native list; building that list runs
     * getDevice, so token is loaded before decrypt is called.
     */
    public synchronized byte[] nativeDecrypt(String serialNumber, String pin, byte[] data) throws RutokenException {
        byte[] certificate = getCertificatesNative().stream()
                .filter(c -> c.getSerialNumber().equals(serialNumber))
                .findFirst()
                .map(Certificate::getContent)
                .orElseThrow(() -> new RutokenException("Не выбран или не найден выбранный сертификат"));

        NativeLongByReference decryptedMsgSize = new NativeLongByReference();
        PointerByReference decryptedPtr = new PointerByReference();

        // The input is wrapped as a PEM-style CMS block; for 3 bytes of data the Base64 body is 4
        // characters and the whole buffer is 20 + 4 + 19 = 43 bytes.
        byte[] base64 = ("-----BEGIN CMS-----\n" + Base64.getEncoder().encodeToString(data) + "\n-----END CMS-----\n").getBytes();
        // Each buffer goes with an explicit length; the PIN length is its byte count in the
        // platform default charset, not its character count.
        int r = token.decrypt(base64, new NativeLong(base64.length),
                certificate, new NativeLong(certificate.length),
                pin, new NativeLong(pin.getBytes().length),
                decryptedPtr, decryptedMsgSize);

        if (r != 0) {
            throw new RutokenException("Невозможно расшифровать маркер доступа", r);
        }
        return decryptedPtr.getValue().getByteArray(0, decryptedMsgSize.getValue().intValue());
    }

    /**
     * In test mode the input comes back unchanged, so callers receive unsigned data instead of a
     * CMS structure.
     */
    public byte[] sign(byte[] data, boolean detached, boolean includeCert, boolean derEncoding) throws RutokenException {
        if (testSettings.isTestMode()) {
            return data;
        }
        if (rutokenSettings.isUseRemoteRutoken()) {
            return VikiBundleManager.getBeanOptional(RemoteRutokenInterface.class)
                    .map(rutoken -> rutoken.sign(data, detached, includeCert, derEncoding))
                    .orElseThrow(() -> new RutokenException("Невозможно подписать данные"));
        }
        else {
            return nativeSign(rutokenSettings.getCertificateSerialNumber(), rutokenSettings.getPinRutoken(), data, detached, includeCert, derEncoding);
        }
    }

    /**
     * Выполняет подпись данных в CMS
     * @param data данные, подлежащие подписи
     * @param detached true, если формат ЭП отделённый, иначе - прикреплённый
     * @return подпись CMS
     */
    public synchronized byte[] nativeSign(String serialNumber, String pin, byte[] data, boolean detached, boolean includeCert, boolean derEncoding) throws RutokenException {
        // An unknown serial fails here, before any signing call; building the certificate list
        // also loads the library if needed.
        byte[] certificate = getCertificatesNative().stream()
                .filter(c -> c.getSerialNumber().equals(serialNumber))
                .findFirst()
                .map(Certificate::getContent)
                .orElseThrow(() -> new RutokenException("Не выбран или не найден выбранный сертификат"));

        // The native call takes these flags as ints, 1 for true and 0 for false.
        int isDetachedSign = detached ? 1 : 0;
        int isIncludeCert = includeCert ? 1 : 0;
        int makeDerEncoding = derEncoding ? 1 : 0;

        PointerByReference cmsPtr = new PointerByReference();
        NativeLongByReference cmsSize = new NativeLongByReference();

        int r = token.cmsSign(certificate, new NativeLong(certificate.length), pin, new NativeLong(pin.getBytes().length),
                data, new NativeLong(data.length), isDetachedSign, isIncludeCert, cmsPtr, cmsSize, makeDerEncoding);
        if (r != 0) {
            throw new RutokenException("Невозможно подписать документ", r);
        }

        // Copies cmsSize bytes of the signature produced by the library into a new array.
        return cmsPtr.getValue().getByteArray(0, cmsSize.getValue().intValue());
    }

    /**
     * Создаёт запрос на получение сертификата
     * @param distinguishedName описание
     * @param extensions расширения (возможно null)
     * @return запрос на получение сертификата
     */
    public synchronized String createCertificateRequest(String[] distinguishedName, String[] extensions) {
        // Local only: fails at once in remote mode. getDevice both supplies the serial and loads
        // the library before token is used.
        if (rutokenSettings.isUseRemoteRutoken()) {
            throw new RutokenException("Операция возможна только если ключ криптозащиты Рутокен вставлен в кассу");
        }

        String serial = getDevice();
        String pin = rutokenSettings.getPinRutoken();

        PointerByReference requestPtr = new PointerByReference();
        NativeLongByReference requestSize = new NativeLongByReference();

        // KEY_USAGE always comes first; with null extensions ArrayUtils.addAll returns a copy of
        // KEY_USAGE, so ext has 2 entries, and with 4 extensions it has 6.
        String[] ext = ArrayUtils.addAll(KEY_USAGE, extensions);
        int r = token.createCertificateRequest(serial, pin, GOST_2012_256, distinguishedName, new NativeLong(distinguishedName.length),
                ext, new NativeLong(ext.length), requestPtr, requestSize);

        if (r != 0) {
            throw new RutokenException("Невозможно создать запрос на сертификат", r);
        }

        Pointer value = requestPtr.getValue();
        // A success code without a request pointer is still treated as a failure.
        if (value == null) {
            throw new RutokenException("Невозможно создать запрос на сертификат", 6);
        }
        byte[] requestBuf = value.getByteArray(0, requestSize.getValue().intValue());
        // The request bytes are decoded with the platform default charset.
        return new String(requestBuf);
    }

    /**
     * Импортирует сертификат в рутокен
     * @param cert сертификат
     */
    public synchronized void importCertificate(byte[] cert) {
        // Local only, like createCertificateRequest; getDevice supplies the target serial and
        // loads the library, and a non-zero result throws RutokenException carrying that code.
        if (rutokenSettings.isUseRemoteRutoken()) {
            throw new RutokenException("Операция возможна только если ключ криптозащиты Рутокен вставлен в кассу");
        }

        String serial = getDevice();
        int r = token.importCertificate(serial, cert, new NativeLong(cert.length));
        if (r != 0) {
            throw new RutokenException("Невозможно импортировать сертификат", r);
        }
    }
}
