/*
 * builds a fresh 2048-bit RSA pair, joins the arguments with spaces, and prints that text
 * encrypted with one key and decrypted with the other in both directions; RsaUtil takes the public
 * key as a Base64 string and the private key as an object
 */
package org.example;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;

import org.example.utils.RsaUtil;

public class Example {

    //makes a 2048-bit key pair and runs the text from the arguments through both directions
    public static void main(String[] args) throws Exception {
        String content = String.join(" ", args);
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        keyPairGenerator.initialize(2048);
        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
        // the private key is round-tripped through Base64 so it comes from the same string parser
        // a stored key would use
        PrivateKey privateKey = RsaUtil.generatePrivateKeyFromString(
                Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()));

        String encrypted = RsaUtil.encryptContentByPublickey(content, publicKey);
        System.out.println("encrypted by public key: " + encrypted);
        System.out.println("decrypted by private key: " + RsaUtil.decryptContentByPrivatekey(encrypted, privateKey));

        encrypted = RsaUtil.encryptContentByPrivatekey(content, privateKey);
        System.out.println("encrypted by private key: " + encrypted);
        System.out.println("decrypted by public key: " + RsaUtil.decryptContentByPublickey(encrypted, publicKey));
    }
}
