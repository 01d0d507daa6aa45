package standins.rutoken;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import com.sun.net.httpserver.HttpExchange;

import standins.StandInHttp;

/**
 * Stand-in for the remote Rutoken that RemoteRutokenService (the client side, useRemoteRutoken) reaches over
 * HTTP: GET /rutoken/info (serial and certificates in Base64), POST /rutoken/sign?detached=&amp;includeCertificate=&amp;der=
 * (a CMS SignedData of the body) and POST /rutoken/decrypt (a CMS EnvelopedData addressed to its certificate),
 * Basic authorization with the login and password it is started with. Its RSA key and self-signed certificate
 * (subject: the organisation, its INN and the signer's name it is given) are made at start and live as long as it runs.
 */
public class RutokenStandIn extends StandInHttp.Server {

    private static final AlgorithmIdentifier SHA256 = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256, DERNull.INSTANCE);
    private static final AlgorithmIdentifier RSA = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);

    private final String user;
    private final String password;
    private final KeyPair keys;
    private final Certificate certificate;
    private final String serial;

    public RutokenStandIn(int port, String user, String password, String inn, String name, String surname, String givenName, String serial)
            throws Exception {
        super(port);
        this.user = user;
        this.password = password;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.keys = generator.generateKeyPair();
        this.serial = serial;
        this.certificate = selfSigned(new X500Name("CN=" + name + ",O=" + name + ",SURNAME=" + surname + ",GIVENNAME=" + givenName
                + ",1.2.643.3.131.1.1=" + inn + ",C=RU"));
    }

    private Certificate selfSigned(X500Name subject) throws Exception {
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(new BigInteger(serial)));
        tbs.setIssuer(subject);
        tbs.setSubject(subject);
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86_400_000L)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 86_400_000L)));
        tbs.setSignature(new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(keys.getPublic().getEncoded()));
        org.bouncycastle.asn1.x509.TBSCertificate body = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(body.getEncoded("DER"));
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(body);
        v.add(new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE));
        v.add(new DERBitString(signature.sign()));
        return Certificate.getInstance(new DERSequence(v));
    }

    public String getCertificateSerial() {
        return serial;
    }

    @Override
    protected void handle(HttpExchange ex) throws Exception {
        if (!StandInHttp.authorized(ex, user, password)) {
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Rutoken\"");
            StandInHttp.send(ex, 401, null, new byte[0]);
            return;
        }
        String path = ex.getRequestURI().getPath();
        byte[] body = StandInHttp.body(ex);
        if (path.equals("/rutoken/info")) {
            StandInHttp.json(ex, 200, "{\"rutokenSerial\":\"" + serial + "\",\"certificates\":[\""
                    + Base64.getEncoder().encodeToString(certificate.getEncoded("DER")) + "\"]}");
        } else if (path.equals("/rutoken/sign")) {
            String query = StringUtils.defaultString(ex.getRequestURI().getQuery());
            byte[] cms = sign(body, query.contains("detached=true"), query.contains("includeCertificate=true"));
            // der=false: the signature in Base64 text (PEM body) instead of binary DER
            StandInHttp.send(ex, 200, "application/octet-stream", query.contains("der=true") ? cms
                    : Base64.getEncoder().encodeToString(cms).getBytes(StandardCharsets.US_ASCII));
        } else if (path.equals("/rutoken/decrypt")) {
            StandInHttp.send(ex, 200, "application/octet-stream", decrypt(body));
        } else {
            StandInHttp.send(ex, 404, "text/plain", "no such method");
        }
    }

    /** CMS SignedData of data with its signer's certificate; detached leaves the data out */
    byte[] sign(byte[] data, boolean detached, boolean includeCertificate) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        signature.update(data);
        SignerInfo signer = new SignerInfo(new SignerIdentifier(new IssuerAndSerialNumber(certificate)), SHA256, (ASN1Set) null, RSA,
                new DEROctetString(signature.sign()), (ASN1Set) null);
        SignedData signed = new SignedData(new DERSet(SHA256),
                new ContentInfo(CMSObjectIdentifiers.data, detached ? null : new DEROctetString(data)),
                includeCertificate ? new DERSet(certificate) : null, null, new DERSet(signer));
        return new ContentInfo(CMSObjectIdentifiers.signedData, signed).getEncoded("DER");
    }

    /** Content of a CMS EnvelopedData whose key was encrypted (RSA) for this certificate; content AES-CBC */
    byte[] decrypt(byte[] data) throws Exception {
        EnvelopedData enveloped = EnvelopedData.getInstance(ContentInfo.getInstance(data).getContent());
        byte[] key = null;
        for (ASN1Encodable r : enveloped.getRecipientInfos()) {
            ASN1Encodable info = RecipientInfo.getInstance(r).getInfo();
            if (info instanceof KeyTransRecipientInfo) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                key = rsa.doFinal(((KeyTransRecipientInfo) info).getEncryptedKey().getOctets());
            }
        }
        if (key == null) {
            throw new IllegalArgumentException("Документ зашифрован не для этого сертификата");
        }
        AlgorithmIdentifier algorithm = enveloped.getEncryptedContentInfo().getContentEncryptionAlgorithm();
        byte[] iv = ASN1OctetString.getInstance(algorithm.getParameters()).getOctets();
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return aes.doFinal(enveloped.getEncryptedContentInfo().getEncryptedContent().getOctets());
    }

    /**
     * The signed data of an attached CMS signature if its signature verifies with the certificate it carries,
     * else null. For the marking stand-in's sign-in.
     */
    public static byte[] verifiedContent(byte[] cms) {
        try {
            SignedData signed = SignedData.getInstance(ContentInfo.getInstance(cms).getContent());
            if (signed.getEncapContentInfo().getContent() == null || signed.getCertificates() == null || signed.getCertificates().size() == 0) {
                return null;
            }
            byte[] content = ASN1OctetString.getInstance(signed.getEncapContentInfo().getContent()).getOctets();
            return signs(signed, content) ? content : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a detached CMS signature, verified with the certificate it carries, is a signature of content */
    public static boolean verifiesDetached(byte[] cms, byte[] content) {
        try {
            SignedData signed = SignedData.getInstance(ContentInfo.getInstance(cms).getContent());
            if (signed.getCertificates() == null || signed.getCertificates().size() == 0) {
                return false;
            }
            return signs(signed, content);
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the first signer's signature, checked with the first certificate the CMS carries, signs content */
    private static boolean signs(SignedData signed, byte[] content) throws Exception {
        Certificate cert = Certificate.getInstance(signed.getCertificates().getObjectAt(0));
        PublicKey key = java.security.KeyFactory.getInstance("RSA")
                .generatePublic(new java.security.spec.X509EncodedKeySpec(cert.getSubjectPublicKeyInfo().getEncoded("DER")));
        SignerInfo signer = SignerInfo.getInstance(signed.getSignerInfos().getObjectAt(0));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update(content);
        return signature.verify(signer.getEncryptedDigest().getOctets());
    }

    /** The INN of the signer of a CMS signature (subject attribute 1.2.643.3.131.1.1), or null */
    public static String signerInn(byte[] cms) {
        try {
            SignedData signed = SignedData.getInstance(ContentInfo.getInstance(cms).getContent());
            Certificate cert = Certificate.getInstance(signed.getCertificates().getObjectAt(0));
            org.bouncycastle.asn1.x500.RDN[] rdns = cert.getSubject().getRDNs(new org.bouncycastle.asn1.ASN1ObjectIdentifier("1.2.643.3.131.1.1"));
            return rdns.length == 0 ? null : rdns[0].getFirst().getValue().toString();
        } catch (Exception e) {
            return null;
        }
    }
}
