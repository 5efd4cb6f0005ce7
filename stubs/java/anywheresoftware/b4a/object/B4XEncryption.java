// Stand-in for the B4XEncryption library (anywheresoftware.b4a.object): password-based AES encryption of bytes.
package anywheresoftware.b4a.object;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Output layout: 16-byte salt, 16-byte IV, then AES/CBC/PKCS5Padding ciphertext. The 128-bit key is
 * PBKDF2WithHmacSHA1(password, salt, 1024 rounds).
 */
public class B4XEncryption {
    private static final SecureRandom random = new SecureRandom();

    public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
        byte[] salt = new byte[16], iv = new byte[16];
        random.nextBytes(salt);
        random.nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, key(password, salt), new IvParameterSpec(iv));
        byte[] enc = c.doFinal(data);
        byte[] out = new byte[32 + enc.length];
        System.arraycopy(salt, 0, out, 0, 16);
        System.arraycopy(iv, 0, out, 16, 16);
        System.arraycopy(enc, 0, out, 32, enc.length);
        return out;
    }

    private static SecretKeySpec key(String password, byte[] salt) throws GeneralSecurityException {
        byte[] k = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1024, 128)).getEncoded();
        return new SecretKeySpec(k, "AES");
    }
}
