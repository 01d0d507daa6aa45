package ru.cynelin.rutoken;

import com.sun.jna.Library;
import com.sun.jna.NativeLong;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * Привязка JNA к библиотеке «rutoken» (lib/rutoken/&lt;платформа&gt;), которая работает с ключом через PKCS#11.
 * Все функции возвращают 0 при успехе, иначе код ошибки.
 */
public interface RutokenLib extends Library {

    /**
     * Серийные номера подключенных ключей. С devices == null заполняет только длину номера и число ключей.
     */
    int getDevices(Pointer[] devices, NativeLongByReference serialLength, NativeLongByReference deviceCount);

    /**
     * Сертификаты ключа в PEM. С certificates == null заполняет только их число.
     */
    int getCertificates(String serial, Pointer[] certificates, NativeLongByReference count);

    /**
     * Расшифровка сообщения CMS (PEM) закрытым ключом сертификата
     */
    int decrypt(byte[] cms, NativeLong cmsLength, byte[] certificate, NativeLong certificateLength,
                String pin, NativeLong pinLength, PointerByReference decrypted, NativeLongByReference decryptedLength);

    /**
     * Подпись данных в формате CMS
     */
    int cmsSign(byte[] certificate, NativeLong certificateLength, String pin, NativeLong pinLength,
                byte[] data, NativeLong dataLength, int detached, int includeCertificate,
                PointerByReference cms, NativeLongByReference cmsLength, int derEncoding);

    /**
     * Новая ключевая пара и запрос на сертификат (PKCS#10) для нее
     */
    int createCertificateRequest(String serial, String pin, int keyType, String[] distinguishedName, NativeLong distinguishedNameLength,
                                 String[] extensions, NativeLong extensionsLength, PointerByReference request, NativeLongByReference requestLength);

    /**
     * Запись выпущенного сертификата на ключ
     */
    int importCertificate(String serial, byte[] certificate, NativeLong certificateLength);
}
