/*
 * Creates an empty HashMap behind a wrapper that synchronizes each single map call.
 */
package app.text;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class SynchronizedMaps {
    public static Map newSynchronizedMap() {
        // Iterating the returned map still needs the caller to hold its lock.
        return Collections.synchronizedMap(new HashMap());
    }
}
