/*
 * Opens the idiom and word Room databases and keeps their DAOs in this singleton. prepare must run
 * before idiomDao or wordDao is read, or the lateinit access throws. Both builders use this object
 * as their stream source. When Room first creates a database file, it calls call(), which reads a
 * whole asset into a byte array.
 */
package app.data.dao

import android.content.Context
import androidx.room.Room
import PelviVia.ContextHolder as AliLoc
import assets.AssetReader
import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object DatabaseInitializer :
    Callable<InputStream> {

    fun prepare(context: Context) {
        idiomDao = Room.databaseBuilder(
            context, IdiomDatabase::class.java, ""
        ).createFromInputStream(this).build().idiomDao()

        wordDao = Room.databaseBuilder(
            context, WordDatabase::class.java, ""
        ).createFromInputStream(this).build().wordDao()
    }

    /**
     * Returns this same object, so instance and DatabaseInitializer can be used in place of each
     * other.
     */
    val instance: DatabaseInitializer get() = this

    lateinit var idiomDao: IdiomDao

    lateinit var wordDao: WordDao

    // Supplies the prepackaged content both databases are created from.
    override fun call(): InputStream {
        return ByteArrayInputStream(
            AssetReader.read(AliLoc.instance.requireContext(), "")
        )
    }
}
