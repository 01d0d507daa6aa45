/*
 * Holds an EGAIS file as its original text, together with its URL and MD5 hash. The short
 * constructor computes the hash from the text itself.
 */
package ru.vallera.pos.egais;

import java.io.InputStream;
import java.io.StringReader;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.apache.commons.io.input.ReaderInputStream;

//Файл из Егаиса в исходном строковом виде
public class RawDocWithURL extends DocWithURL<String> {
    public RawDocWithURL(String url, String doc, String md5Hash) {
        super(url, doc, md5Hash);
    }

    RawDocWithURL(String url, String doc) {
        this(url, doc, md5Hex(doc));
    }

    /**
     * Reads the text through the platform default charset. The hex string drops leading zeros, so
     * it can be shorter than 32 characters, and any exception gives "---".
     */
    private static String md5Hex(String doc) {
        try {
            try (InputStream is = new ReaderInputStream(new StringReader(doc))) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] buffer = new byte[1024];
                for (int read; (read = is.read(buffer)) > 0;) {
                    md.update(buffer, 0, read);
                }
                byte[] md5 = md.digest();
                BigInteger bi = new BigInteger(1, md5);
                return bi.toString(16);
            }
        } catch (Exception e) {
            return "---";
        }
    }

    @Override
    public RawDocWithURL setReplyId(String replyId) {
        super.setReplyId(replyId);
        return this;
    }
}
