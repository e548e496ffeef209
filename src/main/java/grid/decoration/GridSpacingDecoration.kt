/*
 * Spaces fixed-width grid items evenly across the screen width and draws a bitmap into the gaps
 * between them. The spacing field is computed once, at construction, from the screen width and
 * dimension resources. getItemOffsets splits that spacing between neighbouring items by column.
 * onDraw reuses it to place each bitmap, taking the resource id from bitmapResourceGetter by child
 * index.
 */
package grid.decoration

import display.ScreenMetrics
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.mobile.ui.core.R

class GridSpacingDecoration(
    private val context: Context,
    private val spanCount: Int,
    private val bitmapResourceGetter: WheelListener
) : RecyclerView.ItemDecoration() {
    
    // Width left after the padding and all item widths, shared between the spanCount - 1 gaps
    private val spacing = (ScreenMetrics.getScreenWidth(context)
            - context.resources.getDimension(R.dimen.grid_horizontal_padding)
            - context.resources.getDimension(R.dimen.grid_item_width) * spanCount) / (spanCount - 1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val col = position % spanCount
        // Column c gets left = spacing*c/n and right = spacing - (c+1)*spacing/n, so one column's
        // right plus the next column's left is exactly spacing; e.g. spacing 30 and n 3 give
        // (0,20), (10,10) and (20,0).
        outRect.left = (spacing * col / spanCount).toInt()
        outRect.right = (spacing - (col + 1) * spacing / spanCount).toInt()
    }

    // Draws a bitmap in the gap after every child except the last one
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val paint = Paint()
        if (childCount > 0) {
            // Child index i, not the adapter position, is what goes to getSpanSize, and the last
            // visible child gets no bitmap.
            for (i in 0 until childCount - 1) {
                val v = parent.getChildAt(i)
                c.drawBitmap(
                    BitmapFactory.decodeResource(
                        context.resources,
                        bitmapResourceGetter.getSpanSize(i)
                    ),
                    v.right - 22 + spacing / 2,
                    context.resources.getDimension(R.dimen.grid_horizontal_padding),
                    paint
                )
            }
        }
    }
}
