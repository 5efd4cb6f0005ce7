// Stand-in for the B4XEncryption library (anywheresoftware.b4a.object): password-based AES encryption of bytes.
package anywheresoftware.b4a.object;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Own format: a 16-byte random salt, a 12-byte random nonce, then the AES-256/GCM ciphertext with its 128-bit tag.
 * The key is PBKDF2WithHmacSHA256(password, salt, 10000 rounds).
 */
public class B4XEncryption {
    private static final SecureRandom random = new SecureRandom();

    public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
        byte[] salt = new byte[16], nonce = new byte[12];
        random.nextBytes(salt);
        random.nextBytes(nonce);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] out = new byte[28 + c.getOutputSize(data.length)];
        System.arraycopy(salt, 0, out, 0, 16);
        System.arraycopy(nonce, 0, out, 16, 12);
        c.doFinal(data, 0, data.length, out, 28);
        return out;
    }
}
