package ru.vallera.pos;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.crypto.digests.GOST3411Digest;

/**
 * Хэширование секретов пользователя (ПИН-кодов) перед сохранением.
 */
public final class HashUtil {

    private HashUtil() {
    }

    /**
     * @return хэш ГОСТ Р 34.11-94 строки (UTF-8) в шестнадцатеричном виде
     */
    public static String getHashStringGOST3411(String value) {
        byte[] data = value.getBytes(StandardCharsets.UTF_8);
        GOST3411Digest digest = new GOST3411Digest();
        digest.update(data, 0, data.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return Hex.encodeHexString(hash);
    }
}
