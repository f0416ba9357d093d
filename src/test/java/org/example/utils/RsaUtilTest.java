/*
 * checks RsaUtil with keys made once in makeKeys and shared through static fields, so every test
 * depends on that setup running first. Tests cover round trips in both key directions on
 * multi-block text, the ciphertext length at a block boundary, failure with a key from a different
 * pair, and rejection of Base64 that is not a key encoding
 */
package org.example.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RsaUtilTest {

    //several blocks of multi-byte UTF-8 text
    private static final String TEXT = "公钥加密, 私钥解密 / public and private. ".repeat(20);

    private static String publicKey;
    private static PrivateKey privateKey;
    /**
     * a second pair from the same generator, used only to supply keys that do not match the
     * ciphertext
     */
    private static KeyPair otherPair;

    @BeforeAll
    static void makeKeys() throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        publicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
        privateKey = RsaUtil.generatePrivateKeyFromString(
                Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()));
        otherPair = keyPairGenerator.generateKeyPair();
    }

    @Test
    void publicKeyEncryptsWhatPrivateKeyDecrypts() throws Exception {
        String encrypted = RsaUtil.encryptContentByPublickey(TEXT, publicKey);
        assertEquals(TEXT, RsaUtil.decryptContentByPrivatekey(encrypted, privateKey));
    }

    @Test
    void privateKeyEncryptsWhatPublicKeyDecrypts() throws Exception {
        String encrypted = RsaUtil.encryptContentByPrivatekey(TEXT, privateKey);
        assertEquals(TEXT, RsaUtil.decryptContentByPublickey(encrypted, publicKey));
    }

    @Test
    void blocksOf245BytesGive256CipherBytesEach() throws Exception {
        // 245 bytes fill exactly one input block and 246 need two; each block becomes 256 cipher
        // bytes because a 2048-bit key has a 256-byte modulus, so the expected lengths are 256 and
        // 512
        for (int length : new int[] {245, 246}) {
            String content = "a".repeat(length);
            String encrypted = RsaUtil.encryptContentByPublickey(content, publicKey);
            assertEquals(length == 245 ? 256 : 512, Base64.getDecoder().decode(encrypted).length);
            assertEquals(content, RsaUtil.decryptContentByPrivatekey(encrypted, privateKey));
        }
    }

    @Test
    void keyOfAnotherPairFails() throws Exception {
        String byPublic = RsaUtil.encryptContentByPublickey(TEXT, publicKey);
        // the foreign keys are passed as key objects, so the failure comes from decryption, not
        // from parsing a key string
        assertThrows(Exception.class, () -> RsaUtil.decryptContentByPrivatekey(byPublic, otherPair.getPrivate()));
        String byPrivate = RsaUtil.encryptContentByPrivatekey(TEXT, privateKey);
        assertThrows(Exception.class, () -> RsaUtil.decryptContentByPublickey(byPrivate, otherPair.getPublic()));
    }

    @Test
    void malformedKeyStringThrows() {
        // valid Base64 so decoding succeeds and the InvalidKeySpecException must come from key
        // parsing
        String notAKey = Base64.getEncoder().encodeToString("not a key".getBytes());
        assertThrows(InvalidKeySpecException.class, () -> RsaUtil.generatePublicKeyFromString(notAKey));
        assertThrows(InvalidKeySpecException.class, () -> RsaUtil.generatePrivateKeyFromString(notAKey));
    }
}
