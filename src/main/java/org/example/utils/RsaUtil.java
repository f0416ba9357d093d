/*
 * Encrypts and decrypts UTF-8 text with RSA keys given as Base64 strings or as key objects,
 * cutting the input into blocks because each RSA operation handles only one block. The string-key
 * overloads parse the key and hand off to the key-object versions. Encryption returns the Base64
 * of all cipher blocks joined together. Decryption Base64-decodes, splits the bytes into 256-byte
 * blocks and joins the recovered bytes before building the string. The only shared state is the
 * two block-size constants.
 */
package org.example.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class RsaUtil {

    /**
     * Largest plaintext chunk per RSA operation: a 256-byte modulus less the 11 bytes that PKCS#1
     * v1.5 padding takes leaves 245.
     */
    private static final int  RSA2_MAX_ENCRYPT_LENGTH= 245;
    /**
     * Size of every ciphertext block, so decryption must cut its decoded input at exactly these
     * boundaries.
     */
    private static final int RSA2_MAX_DECRYPT_LENGTH= 256;



//基于公钥生成publickey
    public static PublicKey generatePublicKeyFromString (String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Expects plain Base64 of a DER key; the basic decoder throws IllegalArgumentException on
        // PEM headers or line breaks.
        byte[] decode= Base64.getDecoder().decode(publicKey);
        X509EncodedKeySpec x509EncodedKeySpec= new X509EncodedKeySpec(decode);
        KeyFactory keyFactory= KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }
    //指定私钥生成private key
    public static PrivateKey generatePrivateKeyFromString(String privateKey) throws  NoSuchAlgorithmException, InvalidKeySpecException {
        // Same input rule as the public key, but the decoded bytes must be a PKCS#8 structure or
        // generatePrivate throws InvalidKeySpecException.
        byte[] decode= Base64.getDecoder().decode(privateKey);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec= new PKCS8EncodedKeySpec(decode);
        KeyFactory keyFactory= KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(pkcs8EncodedKeySpec);
    }


    //基于string的公钥，加密入参的 原文
        public static String encryptContentByPublickey(String content, String publicKey) throws Exception{
        // The key is parsed again on every call; the PublicKey overload avoids that when one key
        // encrypts many messages.
        PublicKey publicKeyObj =  generatePublicKeyFromString(publicKey);
        return encryptContentByPublickey(content, publicKeyObj);
    }

    //基于 密钥 加密入参的 原文
    public static String encryptContentByPublickey(String content, PublicKey publicKey) throws Exception{
            byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
            int contentLength = contentBytes.length;
            // The factory only supplies the name "RSA", which Cipher resolves to its provider's
            // default mode and padding.
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int loop = 0;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // For 600 bytes the offsets run 0, 245 and 490, giving chunks of 245, 245 and 110
            // bytes. Each chunk yields a 256-byte block, so the 768 bytes become 1024 Base64
            // characters. Empty content skips the loop and returns an empty string.
            for (int offSet = 0; contentLength - offSet > 0; loop++, offSet = loop * RSA2_MAX_ENCRYPT_LENGTH) {
                byte[] tmp;
                 // doFinal resets the cipher after each chunk, so one initialized cipher serves
                 // every block.
                 tmp= contentLength-offSet>RSA2_MAX_ENCRYPT_LENGTH?
                        cipher.doFinal(contentBytes, offSet, RSA2_MAX_ENCRYPT_LENGTH):
                        cipher.doFinal(contentBytes, offSet, contentLength-offSet);
                 byteArrayOutputStream.write(tmp);
            }
            byte[] encryptBytes= byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return Base64.getEncoder().encodeToString(encryptBytes);
    }

    //基于string的公钥，解密入参的 密文
    public static String decryptContentByPublickey(String content, String publicKey) throws Exception {
        PublicKey publicKeyObj =  generatePublicKeyFromString(publicKey);
        return decryptContentByPublickey(content, publicKeyObj);
    }

    //基于 密钥 解密入参的 密文
    public static String decryptContentByPublickey(String content, PublicKey publicKey) throws Exception {
        // Input must be whole 256-byte blocks, as produced by encryptContentByPrivatekey; a short
        // or altered block makes doFinal throw.
        byte[] contentBytes= Base64.getDecoder().decode(content);
        int contentLength= contentBytes.length;
        KeyFactory keyFactory= KeyFactory.getInstance("RSA");
        Cipher cipher= Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int loop=0;
        ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream();
        for (int offSet= 0; contentLength-offSet>0; loop++, offSet= loop * RSA2_MAX_DECRYPT_LENGTH){
            byte[] tmp;
            tmp= contentLength-offSet > RSA2_MAX_DECRYPT_LENGTH ?
                 cipher.doFinal(contentBytes, offSet, RSA2_MAX_DECRYPT_LENGTH):
                 cipher.doFinal(contentBytes, offSet, contentLength-offSet);
            byteArrayOutputStream.write(tmp);
        }
        byte[] decryptBytes= byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            // Decoding only after all blocks are joined keeps multi-byte UTF-8 characters intact
            // where encryption split them across 245-byte chunks.
            return new String(decryptBytes, StandardCharsets.UTF_8);
    }


    //基于privatekey加密
    public static String encryptContentByPrivatekey(String content, PrivateKey privateKey) throws Exception{
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        int contentLength = contentBytes.length;
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        // Output encrypted with the private key is meant for decryptContentByPublickey, which
        // reverses it with the matching public key.
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        int loop = 0;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (int offSet = 0; contentLength - offSet > 0; loop++, offSet = loop * RSA2_MAX_ENCRYPT_LENGTH) {
            byte[] tmp;
            tmp= contentLength-offSet>RSA2_MAX_ENCRYPT_LENGTH?
                    cipher.doFinal(contentBytes, offSet, RSA2_MAX_ENCRYPT_LENGTH):
                    cipher.doFinal(contentBytes, offSet, contentLength-offSet);
            byteArrayOutputStream.write(tmp);
        }
        byte[] encryptBytes= byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return Base64.getEncoder().encodeToString(encryptBytes);


    }

    //基于privatekey解密
    public static String decryptContentByPrivatekey(String content, PrivateKey privateKey)  throws  Exception{
        // Reverses encryptContentByPublickey; for example, 1024 Base64 characters decode to 768
        // bytes, read as blocks at offsets 0, 256 and 512.
        byte[] contentBytes= Base64.getDecoder().decode(content);
        int contentLength= contentBytes.length;
        KeyFactory keyFactory= KeyFactory.getInstance("RSA");
        Cipher cipher= Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int loop=0;
        ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream();
        for (int offSet= 0; contentLength-offSet>0; loop++, offSet= loop * RSA2_MAX_DECRYPT_LENGTH){
            byte[] tmp;
            tmp= contentLength-offSet > RSA2_MAX_DECRYPT_LENGTH ?
                    cipher.doFinal(contentBytes, offSet, RSA2_MAX_DECRYPT_LENGTH):
                    cipher.doFinal(contentBytes, offSet, contentLength-offSet);
            // Each block gives back up to 245 plaintext bytes, so the stream grows back to the
            // original UTF-8 length.
            byteArrayOutputStream.write(tmp);
        }
        byte[] decryptBytes= byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return new String(decryptBytes, StandardCharsets.UTF_8);
    }

}
