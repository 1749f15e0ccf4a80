/*
 * Decrypts a .fwv at any position. The content key is unwrapped with the device key, and each read
 * seeks past the header and builds a CTR cipher for that exact offset. DownloadJob writes with the
 * same cipher and unwrap, so reads and writes agree byte for byte. Reads are synchronized because
 * they share one file pointer.
 */
package com.najva.sdk;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Reads the plain bytes of a .fwv file: the header, then AES/CTR of the content as one stream. */
public final class FwvReader implements Closeable {
    public final RandomAccessFile file;
    public final SecretKey key;
    public final byte[] iv;
    /**
     * The content length from the entry, not the file length.
     */
    public final long size;

    public FwvReader(File file, SecretKey deviceKey, byte[] iv, long size, byte[] wrappedKey) throws Exception {
        key = unwrap(deviceKey, iv, wrappedKey);
        this.iv = iv;
        this.size = size;
        this.file = new RandomAccessFile(file, "r");
    }

    /** The content key, unwrapped with the device key. */
    public static SecretKey unwrap(SecretKey deviceKey, byte[] iv, byte[] wrappedKey) throws GeneralSecurityException {
        return new SecretKeySpec(cipher(deviceKey, iv, 0).doFinal(wrappedKey), "AES");
    }

    /** A cipher standing at this position of the stream: counter block iv + position / 16. */
    public static Cipher cipher(Key key, byte[] iv, long position) throws GeneralSecurityException {
        // Treats the iv as an unsigned 128-bit number and advances it by whole blocks; toByteArray
        // can return 17 bytes, with a leading sign byte, or fewer than 16.
        byte[] sum = new BigInteger(1, iv).add(BigInteger.valueOf(position / 16)).toByteArray();
        byte[] counter = new byte[16];
        // Only the low 16 bytes are kept, so a sum past 2^128 wraps around, and a short array is
        // left-padded with zeros.
        int length = Math.min(16, sum.length);
        System.arraycopy(sum, sum.length - length, counter, 16 - length, length);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        // ENCRYPT_MODE serves both ways, because CTR XORs a keystream and the same call encrypts
        // and decrypts.
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(counter));
        // Discards position % 16 keystream bytes inside the block; position 37 starts at block
        // iv+2 and skips 5 bytes.
        cipher.update(new byte[(int) (position % 16)]);
        return cipher;
    }

    /** Plain bytes from position into buffer; -1 at the end. */
    public synchronized int read(long position, byte[] buffer, int offset, int length) throws IOException {
        if (position >= size) return -1;
        // Clamps to the bytes left: reading 100 at position 950 with size 1000 gives 50.
        int count = (int) Math.min(length, size - position);
        file.seek(DownloadFolder.HEADER.length + position);
        // readFully throws if the file holds fewer bytes than size claims.
        file.readFully(buffer, offset, count);
        try {
            // Decrypts in place in the caller's buffer.
            cipher(key, iv, position).update(buffer, offset, count, buffer, offset);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return count;
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
