/*
 * Builds the Room MessageDatabase lazily, on first access to database, and exposes only its
 * MessageDao. The holder also acts as the Callable that Room reads the prepackaged database from.
 * Room invokes call() only when it has to create the database file.
 */
package chat.db

import androidx.room.Room
import assets.AssetReader
import PelviVia.ContextHolder
import strings.StringDecoder
import com.b.w.mobile.ui.gchat.simple.db.MessageDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object DatabaseHolder : Callable<InputStream> {

    /**
     * The first access needs ContextHolder to already hold a context, or requireContext fails.
     */
    val database: MessageDao by lazy {
        Room.databaseBuilder(
            ContextHolder.instance.requireContext(),
            MessageDatabase::class.java,
            StringDecoder.decode("", "")
        )
            .createFromInputStream(DatabaseHolder)
            .build()
            .messageDao
    }

    // Supplies the prepackaged database contents to Room
    override fun call(): InputStream {
        // The whole asset is read into memory before it is wrapped as a stream.
        return ByteArrayInputStream(
            AssetReader.readAsset(
                ContextHolder.instance.requireContext(),
                StringDecoder.decode("", "")
            )
        )
    }
}
