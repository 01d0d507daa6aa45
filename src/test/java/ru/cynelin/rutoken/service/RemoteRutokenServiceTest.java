package ru.cynelin.rutoken.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.IOException;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ru.vallera.pos.settings.RutokenSettings;
import ru.cynelin.edo.CertificateInfo;
import ru.cynelin.rutoken.RemoteRutokenInterface;
import ru.cynelin.rutoken.RutokenException;
import ru.cynelin.rutoken.RutokenInfo;

/**
 * One register (the master) shares the Rutoken inserted in it; another register uses it over the network.
 */
public class RemoteRutokenServiceTest {

    private RutokenSettings settings;
    private RemoteRutokenService service;
    private int port;
    private byte[] certificate;
    private RuntimeException tokenError;

    @Before
    public void setUp() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        certificate = selfSignedCertificate();
        settings = mock(RutokenSettings.class);
        // the master serves on this port, the other register connects to it
        when(settings.getMasterPosPort()).thenReturn(port);
        when(settings.getMasterPosUserName()).thenReturn("cashier");
        when(settings.getMasterPosPassword()).thenReturn("secret");
        when(settings.getRemoteRutokenHost()).thenReturn("localhost");
        when(settings.getRemoteRutokenPort()).thenReturn(port);
        when(settings.getRemoteUserName()).thenReturn("cashier");
        when(settings.getRemoteUserPassword()).thenReturn("secret");
        service = new RemoteRutokenService(settings, new FakeToken());
    }

    @After
    public void tearDown() {
        service.stop();
    }

    @Test(timeout = 30_000)
    public void registerSignsAndDecryptsWithTokenOfMaster() {
        service.recreateServer();

        RutokenInfo info = service.getRutokenInfo();
        assertEquals("0A1B2C3D", info.getRutokenSerial());
        List<CertificateInfo> certificates = info.getCertificates();
        assertEquals(1, certificates.size());
        assertEquals("12345", certificates.get(0).getSerialNumber());

        assertEquals("signed detached=true cert=false der=true: data",
                new String(service.sign(bytes("data"), true, false, true), StandardCharsets.UTF_8));
        assertEquals("decrypted: token", new String(service.decrypt(bytes("token")), StandardCharsets.UTF_8));
    }

    @Test(timeout = 30_000)
    public void wrongPasswordIsRefused() {
        service.recreateServer();
        when(settings.getRemoteUserPassword()).thenReturn("wrong");

        assertRutokenError("Неверный логин или пароль удаленного Рутокена", () -> service.sign(bytes("data"), true, true, false));
    }

    @Test(timeout = 30_000)
    public void masterWithoutLoginAndPasswordServesNoRegister() {
        when(settings.getMasterPosUserName()).thenReturn("");
        when(settings.getMasterPosPassword()).thenReturn("");
        when(settings.getRemoteUserName()).thenReturn("");
        when(settings.getRemoteUserPassword()).thenReturn("");
        service.recreateServer();

        assertRutokenError("Неверный логин или пароль удаленного Рутокена", () -> service.decrypt(bytes("token")));
    }

    @Test(timeout = 30_000)
    public void tokenErrorOnMasterReachesRegister() {
        service.recreateServer();
        tokenError = new RutokenException("Невозможно подписать документ", 7);

        assertRutokenError("Невозможно подписать документ (код ошибки 7)", () -> service.sign(bytes("data"), false, true, false));
    }

    @Test(timeout = 30_000)
    public void withoutPortNoServerIsStarted() {
        when(settings.getMasterPosPort()).thenReturn(0);
        service.recreateServer();

        assertRutokenError("Нет связи с удаленным Рутокеном", () -> service.decrypt(bytes("token")));
    }

    private static void assertRutokenError(String message, Runnable call) {
        try {
            call.run();
            fail("RutokenException expected");
        } catch (RutokenException e) {
            assertEquals(message, e.getMessage());
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] selfSignedCertificate() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(BigInteger.valueOf(12345)));
        tbs.setIssuer(new X500Name("CN=Test CA"));
        tbs.setSubject(new X500Name("CN=Иванов Иван,O=ООО Ромашка"));
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1))));
        tbs.setSignature(algorithm);
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
        TBSCertificate tbsCertificate = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(tbsCertificate.getEncoded());
        try {
            return new DERSequence(new ASN1Encodable[]{tbsCertificate, algorithm, new DERBitString(signature.sign())}).getEncoded();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The Rutoken inserted in the master register.
     */
    private class FakeToken implements RemoteRutokenInterface {

        @Override
        public RutokenInfo getRutokenInfo() {
            return new RutokenInfo() {
                @Override
                public String getRutokenSerial() {
                    return "0A1B2C3D";
                }

                @Override
                public List<CertificateInfo> getCertificates() {
                    try {
                        return Collections.singletonList(new CertificateInfo(certificate));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }

        @Override
        public byte[] decrypt(byte[] data) {
            return bytes("decrypted: " + new String(data, StandardCharsets.UTF_8));
        }

        @Override
        public byte[] sign(byte[] data, boolean detached, boolean includeCertificate, boolean derEncoding) {
            if (tokenError != null) {
                throw tokenError;
            }
            return bytes("signed detached=" + detached + " cert=" + includeCertificate + " der=" + derEncoding + ": "
                    + new String(data, StandardCharsets.UTF_8));
        }
    }
}
