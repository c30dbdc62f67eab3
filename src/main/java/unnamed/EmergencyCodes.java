/*
 * The parents' one-time emergency codes. Each day has codes numbered 1 to 10; code n is the
 * HMAC-SHA256, keyed with the pairing secret, of "childId:date:n" (date as yyyy-MM-dd in the
 * child's timezone), read as a number: its first four bytes, big-endian and unsigned, modulo
 * 1,000,000, written with six digits.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class EmergencyCodes {
    public static final int CODES_A_DAY = 10;

    /** The number of the code that input is for that day, or null when it is none of them. */
    public static Integer match(String secret, String childId, String date, String input) {
        if (secret.isEmpty() || input == null) {
            return null;
        }
        String entered = input.trim();
        for (int number = 1; number <= CODES_A_DAY; number++) {
            if (code(secret, childId, date, number).equals(entered)) {
                return number;
            }
        }
        return null;
    }

    public static String code(String secret, String childId, String date, int number) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal((childId + ":" + date + ":" + number).getBytes(StandardCharsets.UTF_8));
            long value = ByteBuffer.wrap(digest, 0, 4).getInt() & 0xffffffffL;
            return String.format("%06d", value % 1000000L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
