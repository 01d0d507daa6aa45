package ru.cynelin.rutoken;

/**
 * Ключ Рутокен, вставленный не в кассу, а в другой компьютер: сведения о нем, расшифровка и подпись через сеть.
 * Используется вместо библиотеки, когда в настройках включен удаленный Рутокен.
 */
public interface RemoteRutokenInterface {

    RutokenInfo getRutokenInfo();

    byte[] decrypt(byte[] data);

    byte[] sign(byte[] data, boolean detached, boolean includeCertificate, boolean derEncoding);
}
