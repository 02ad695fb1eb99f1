package client.net2;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.time.Instant;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.NotNull;

public final class TOTPGenerator {
    /**
     * Thirty seconds, the default time step of RFC 6238.
     */
    private static final long TIME_STEP_SECONDS = 30;

    public enum Algorithm {
        HMAC_SHA256("HmacSHA256");

        @NotNull private final String jcaName;

        Algorithm(@NotNull String jcaName) {
            this.jcaName = jcaName;
        }
    }

    private TOTPGenerator() {
    }

    /**
     * HMAC under {@code key} of the 8-byte big-endian count of 30-second steps since the epoch (the RFC 6238
     * counter). The full HMAC is returned, without the RFC's truncation to digits.
     */
    @NotNull
    public static byte[] generate(@NotNull Algorithm algorithm, @NotNull byte[] key, @NotNull Instant time) {
        // floorDiv keeps times before the epoch on the right step. Example: 59 seconds gives
        // counter 1, and -1 second gives -1, not 0.
        final long counter = Math.floorDiv(time.getEpochSecond(), TIME_STEP_SECONDS);
        try {
            // Creates a new Mac on every call, because Mac instances are not thread-safe.
            final Mac mac = Mac.getInstance(algorithm.jcaName);
            mac.init(new SecretKeySpec(key, algorithm.jcaName));
            // ByteBuffer is big-endian by default, which gives the counter's 8 bytes in the order
            // the RFC requires.
            return mac.doFinal(ByteBuffer.allocate(Long.BYTES).putLong(counter).array());
        } catch (GeneralSecurityException e) {
            // Wrapped as unchecked: every Java platform must provide HmacSHA256, so this signals a
            // broken runtime or a rejected key.
            throw new IllegalStateException(e);
        }
    }
}
