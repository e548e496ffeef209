package minifeatures

import android.os.Looper
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.MMKVStore
import storage.StoreHolder

/** A fresh key-value store for each test. */
internal fun freshStore() {
    val app = RuntimeEnvironment.getApplication()
    MMKV.initialize(app, app.filesDir.absolutePath)
    StoreHolder.setStore(MMKVStore(MMKV.defaultMMKV()))
}

/** Runs the main looper until [done] holds (view models work on IO and post to main). */
internal fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
