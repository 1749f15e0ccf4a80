/*
 * Returns the single AES key kept under the alias "secure-video" in the AndroidKeyStore, creating
 * it the first time it is asked for. DownloadJob and FwvReader use it to wrap and unwrap each
 * download's content key.
 */
package com.najva.sdk;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import java.security.KeyStore;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** The device key: an AES-256 key in the AndroidKeyStore, made on first use. */
public final class DeviceKey {
    /**
     * Synchronized so two threads calling at once can't both find the alias missing and both
     * generate a key.
     */
    public static synchronized SecretKey get() throws Exception {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore is opened by loading with null; it takes no stream or password.
        store.load(null);
        if (!store.containsAlias("secure-video")) {
            KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Randomized encryption is off, so the caller may pass its own counter block, which
            // FwvReader.cipher builds; CTR with no padding matches that cipher.
            generator.init(new KeyGenParameterSpec.Builder("secure-video",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CTR)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .setKeySize(256)
                    .build());
            generator.generateKey();
        }
        return (SecretKey) store.getKey("secure-video", null);
    }
}
