/*
 * Holds an X.509-encoded RSA public key as Base64 text, turns it into an RSAPublicKey when
 * loadPublicKey is called, and encrypts byte arrays with a caller-supplied key using PKCS#1 v1.5
 * padding. Callers must call loadPublicKey first, or getPublicKey returns null.
 */
package com.mellavan.oa.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/*
 * RSA加密工具：内置服务端公钥（私钥只在服务端）
 */
public class RSAUtils {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsM7Qhel7Kbd9qpN0Ixmn97phRBDs+evbB88twxu+qulLdW3a00QQCL96roplC3CC8l3BZSe0OrgZJPBOzMdGRSc9w83lRdyMjkqF04VApYDUSy3OpWaNBb6grHyD7I3E0AD4NH3lqOWwlWzmOX+2YY1yTqS8E4WtiteLRVcycjzwc/ACG1zqKWolqTaJo0gZ9hEpM3givPQJ5MxlivEIiVQl2Ie5LSaDFC/e4YtjIEXmulQ2QqnmgDoW/rCw7GvICmpk3XNcEXqX9lRzmrOAEJYKT8wWsn8JJtqpVOBSyfiiX6VkKsuwmi+ZGy4BhCFfe3+4VVBGjzZK2pUpgE4MAQIDAQAB";

    /**
     * Null until loadPublicKey succeeds; getPublicKey returns whatever is stored here.
     */
    private static RSAPublicKey publicKey;

    public static void loadPublicKey() throws Exception {
        byte[] buffer = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
        publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(buffer));
    }

    public static RSAPublicKey getPublicKey() {
        return publicKey;
    }

    /**
     * Encrypts in a single doFinal block, so plainData may be at most the key's modulus length in
     * bytes minus 11, and longer input makes doFinal throw. It uses the argument, not the stored
     * field.
     */
    public static byte[] encrypt(RSAPublicKey publicKey, byte[] plainData) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(plainData);
    }
}
