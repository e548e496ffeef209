/*
 * Opens the novice award Room database, seeding it from an asset the first time the file is
 * created, and keeps its task DAO for later callers.
 */
package app.novice

import assets.AssetReader
import PelviVia.ContextHolder
import strings.StringDecoder
import android.content.Context
import androidx.room.Room
import com.b.w.mob.ui.noviceaward.db.NoviceAwardDayTaskDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object NoviceAwardDbInitializer: Callable<InputStream> {

    /**
     * Set only by buildDatabase; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dao: NoviceAwardDayTaskDao
    val DATABASE_NAME = StringDecoder.decode("", "")

    fun buildDatabase(context: Context) {
        // Passing this object makes Room call call() whenever it has to create the database file.
        dao = Room.databaseBuilder(
            context,
            NoviceAwardDayTaskDatabase::class.java,
            DATABASE_NAME
        ).createFromInputStream(this).build().getTaskDao()

    }

    fun taskDao(): NoviceAwardDayTaskDao = dao

    // Supplies the prepackaged database contents used to create the database on first open.
    override fun call(): InputStream {
        // Needs ContextHolder to already hold a context, since Room may call this later, on first
        // database access.
        val ctx =ContextHolder.instance.requireContext()
        val data = AssetReader.readAsset(ctx, StringDecoder.decode("", ""))
        // The whole asset is read into memory first and then wrapped.
        return ByteArrayInputStream(data)
    }

}
