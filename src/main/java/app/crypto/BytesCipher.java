/*
 * Transforms a byte array under an integer mode; may throw GeneralSecurityException.
 */
package app.crypto;

import java.security.GeneralSecurityException;

public interface BytesCipher {
    byte[] process(int mode, byte[] bytes) throws GeneralSecurityException;
}
