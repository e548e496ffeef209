/*
 * A Robolectric test of DropdownView's selection. With a TextItemAdapter holding two items,
 * getSelectedItem stays null until selectItem is called, then returns the chosen item.
 */
package JalreVo

import android.app.Application
import app.poi.TextItemAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DropdownViewTest {

    @Test
    fun selectedItemIsNullUntilOneIsChosen() {
        val app = RuntimeEnvironment.getApplication()
        val view = DropdownView<String>(app)
        view.adapter = TextItemAdapter(app).apply { addItems(listOf("Beijing", "Shanghai")) }
        assertNull(view.getSelectedItem())
        // The item and its position agree here: "Shanghai" is at index 1 of the list given to
        // addItems.
        view.selectItem("Shanghai", 1)
        assertEquals("Shanghai", view.getSelectedItem())
    }
}
