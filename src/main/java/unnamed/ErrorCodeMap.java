/*
 * Builds a fixed table that maps each of twelve DOM error names to a numeric DOM error code. The
 * table is filled once, when the class is first initialized, and is exposed through a single
 * static field.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.Pair;

public abstract class ErrorCodeMap {

    public static final LinkedHashMap errorCodeMap;

    static {
        // UNKNOWN_ERR comes first in this list, so it also comes first when the map is iterated.
        // The codes are not in numeric order.
        Pair[] pairs = {new Pair(DomErrorName.UNKNOWN_ERR, new DomErrorCode(26)), new Pair(DomErrorName.ABORT_ERR, new DomErrorCode(0)), new Pair(DomErrorName.ATTESTATION_NOT_PRIVATE_ERR, new DomErrorCode(16)), new Pair(DomErrorName.CONSTRAINT_ERR, new DomErrorCode(1)), new Pair(DomErrorName.DATA_ERR, new DomErrorCode(3)), new Pair(DomErrorName.INVALID_STATE_ERR, new DomErrorCode(10)), new Pair(DomErrorName.ENCODING_ERR, new DomErrorCode(4)), new Pair(DomErrorName.NETWORK_ERR, new DomErrorCode(12)), new Pair(DomErrorName.NOT_ALLOWED_ERR, new DomErrorCode(14)), new Pair(DomErrorName.NOT_SUPPORTED_ERR, new DomErrorCode(17)), new Pair(DomErrorName.SECURITY_ERR, new DomErrorCode(22)), new Pair(DomErrorName.TIMEOUT_ERR, new DomErrorCode(24))};
        // The starting capacity is derived from the pair count of twelve.
        LinkedHashMap linkedHashMap = new LinkedHashMap(CollectionCapacity.mapCapacity(12));
        MapUtils.putAll(linkedHashMap, pairs);
        errorCodeMap = linkedHashMap;
    }
}
