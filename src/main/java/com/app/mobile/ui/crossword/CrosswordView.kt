/*
 * Lays two words out as a crossing of TextView cells on a fixed four-by-four grid, joined at one
 * shared letter, and animates that shared cell. setWords must run first: it builds the cells,
 * gives them ids resolved through getIdentifier, and records the crossing's column and row, which
 * onLayout and revealAnswer then read. onMeasure fixes the size at four cells plus three gaps in
 * each direction. onLayout positions cells along the matched row, down the matched column and at
 * their intersection. revealAnswer fills the shared cell, spreads a bounce outward step by step on
 * the caller's coroutine scope, and then notifies the registered listener.
 */
package com.app.mobile.ui.crossword

import NortaNia.ViewAnimationHelper
import logging.Logger
import strings.StringDecoder
import util.formatIndexed

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.animation.ValueAnimator
import android.widget.TextView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CrosswordView  @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr : Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    /**
     * Column index of the shared cell. It is -1 until setWords finds a common letter, and stays -1
     * if the words share none.
     */
    private var matchColumn :Int = -1
    /**
     * Row index of the shared cell, taken from the letter's position in word0. Like matchColumn,
     * it stays -1 when no common letter is found.
     */
    private var matchRow :Int = -1
    /**
     * The shared letter recorded by the last setWords call that found a match. It is not cleared
     * when a later call finds none.
     */
    private var currentLetter : String = ""
    /**
     * Called by revealAnswer once its delayed notification runs. Only one listener is held, so
     * setting a new one replaces the previous one.
     */
    private var answerRightEndListener: AnswerRightAnimEndListener? = null

    interface AnswerRightAnimEndListener {
        fun onAnimationEnd()
    }

    /**
     * Read from resources in pixels on every call. Layout and measure multiply it by a cell index,
     * so the pitch between cells is cell size plus spacing.
     */
    fun getCellSpacing() = resources.getDimension(com.app.mobile.ui.core.R.dimen.crossword_cell_spacing)
    fun getCellSize() = resources.getDimension(com.app.mobile.ui.core.R.dimen.crossword_cell_size)


    /**
     * The cell is measured at exactly cell size by cell size here, because onMeasure never
     * measures children and onLayout only calls layout on them.
     */
    fun createLetterCell(textStr: String): TextView {
        val view = TextView(context)
        view.gravity = Gravity.CENTER
        view.text = textStr
        view.includeFontPadding = false
        view.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(com.app.mobile.ui.core.R.dimen.crossword_text_size))
        view.background = view.resources.getDrawable(R.drawable.bg_letter_cell, null)
        // These flags are set on this ViewGroup, not on the cell, so the 1.2x bounce in
        // revealAnswer can draw past each cell's bounds.
        clipToPadding = false;
        clipChildren = false;
        view.gravity = Gravity.CENTER
        view.measure(
            MeasureSpec.makeMeasureSpec(getCellSize().toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(getCellSize().toInt(), MeasureSpec.EXACTLY)
        )
        return view
    }

    /**
     * Builds the cell for the shared letter. Its loading drawable is started as soon as the cell
     * is created, and the cell's text is left empty until revealAnswer sets it.
     */
    fun createMatchCell(): TextView {
        val view = TextView(context)
        val backgroundDrawable = CrosswordLoadingDrawable(view.context)
        view.background = backgroundDrawable
        backgroundDrawable.start()
        view.includeFontPadding = false
        view.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
        clipToPadding = false;
        clipChildren = false;
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(com.app.mobile.ui.core.R.dimen.crossword_text_size))
        view.gravity = Gravity.CENTER
        view.measure(
            MeasureSpec.makeMeasureSpec(getCellSize().toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(getCellSize().toInt(), MeasureSpec.EXACTLY)
        )
        return view;
    }

    fun getCurrentLetter(): String {
        return this.currentLetter
    }

    /**
     * Requires the match cell to exist, which means setWords must have found a common letter;
     * otherwise findViewById returns null here. The step count l is the largest distance from the
     * match to a grid edge. For example, matchColumn 1 and matchRow 2 give [1, 2, 2, 1], so l is 2
     * and the loop runs for i = 0, 1 and 2.
     */
    fun revealAnswer(answer: String, scope: CoroutineScope ) {
        val idRes = findViewById<TextView>(R.id.match_cell);
        idRes.background = idRes.resources.getDrawable(R.drawable.bg_cell_revealed, null)
        idRes.text = answer

        val list = listOf(
            matchColumn - 0,
            kotlin.math.abs(matchColumn - 3),
            matchRow - 0,
            kotlin.math.abs(matchRow - 3)
        )

// Find the largest difference
        val l = list.sortedDescending()[0]

        scope.launch {
            for (i in 0..l) {

                // At step i, this collects the cells whose ids resolve for index i on either side
                // of the match row and the match column. Ids that resolve to no child are skipped
                // by the null-safe let.
                var lisView = mutableListOf<View>()
                if (i == 0) {
                    lisView.add(findViewById<View>(R.id.match_cell));
                } else {
                    val horizontalCellId = resources.getIdentifier(
                        formatIndexed("", matchRow - i),
                        StringDecoder.decode("", ""),
                        context.getPackageName()
                    )
                    findViewById<View>(horizontalCellId)?.let {
                        lisView.add(it)
                    }

                    val horizontalCellId1 = resources.getIdentifier(
                        formatIndexed("", matchRow + i),
                        StringDecoder.decode("", ""),
                        context.getPackageName()
                    )
                    findViewById<View>(horizontalCellId1)?.let {
                        lisView.add(it)
                    }

                    val verticalCellId = resources.getIdentifier(
                        formatIndexed("", matchColumn - i),
                        StringDecoder.decode("", ""),
                        context.getPackageName()
                    )
                    findViewById<View>(verticalCellId)?.let {
                        lisView.add(it)
                    }

                    val verticalCellId1 = resources.getIdentifier(
                        formatIndexed("", matchColumn + i),
                        StringDecoder.decode("", ""),
                        context.getPackageName()
                    )
                    findViewById<View>(verticalCellId1)?.let {
                        lisView.add(it)
                    }

                }

                for (view in lisView) {
                    view.background = resources.getDrawable(R.drawable.bg_cell_revealed, null)
                    // Each collected cell scales 1 to 1.2 to 1 over 300 ms, and the loop waits 150
                    // ms between steps. Successive rings therefore overlap rather than play one
                    // after another.
                    val scale = ValueAnimator.ofFloat(1f, 1.2f, 1f).apply {
                        duration = 300
                        interpolator = BounceInterpolator()
                        addUpdateListener {
                            view.scaleX = animatedValue as Float
                            view.scaleY = animatedValue as Float
                        }
                    }
                    scale.start()
                }
                // Wait for the specified delay before the next iteration
                delay(150)
        }

        // Notify the listener once the reveal has spread out
        scope.launch {
            // This coroutine is launched after the loop finishes, so the wait adds to the total of
            // about (l + 1) * 150 ms already spent. With l = 2 the listener fires roughly 300 ms
            // after the last step. A non-positive delay returns at once.
            kotlinx.coroutines.delay((l - 1) * 300L)
            answerRightEndListener?.onAnimationEnd()
        }

        }
    }

    /**
     * Starts the animator that ViewAnimationHelper builds for the match cell. It needs the same
     * match cell that revealAnswer needs.
     */
    fun animateMatchCell() {
        val idRes = findViewById<View>(R.id.match_cell);
         ViewAnimationHelper.animate( idRes ).start()
    }

    fun setAnswerRightEndListener( onAnswerRightAnimEndListener : AnswerRightAnimEndListener ) {
        this.answerRightEndListener = onAnswerRightAnimEndListener
    }

    /**
     * Rebuilds all cells and resets the match. For word0 "CAT" and word1 "ACE": at index1 0 the A
     * cell is added, C matches at index2 1, which gives matchColumn 1, matchRow 0 and the match
     * cell, and E is still added as a letter cell. Later rows skip the inner scan, and word0 cells
     * are added for every index except matchRow.
     */
    fun setWords(word0: String, word1: String) {
        removeAllViews()
        matchColumn = -1
        matchRow = -1

        var count = 0
        word0.indices.forEach { index1 ->
            if (matchColumn < 0) {
                word1.indices.forEach { index2 ->
                    if (word0[index1] == word1[index2] && count == 0) {
                        currentLetter = word0[index1].toString()
                        // We found a match, mark both rows and columns
                        matchColumn = index2
                        matchRow = index1
                        count = 1
                        val view = createMatchCell()
                        view.id = R.id.match_cell;
                        Logger.log("${word0[index1]}${matchColumn}${matchRow}")
                        addView(view)
                        // This removes the child holding the id resolved for index2, if there is
                        // one, so that only the match cell occupies that position.
                        removeView(findViewById(resources.getIdentifier(formatIndexed("", index2), StringDecoder.decode("", ""), context.getPackageName())))
                    } else {
                        // On the first pass, add a cell for each letter of the second word
                        if (index1 == 0) {
                            val view = createLetterCell(word1[index2].toString())
                            view.id = resources.getIdentifier(
                                formatIndexed("", index2),
                                StringDecoder.decode("", ""),
                                context.getPackageName()
                            )
                            addView(view)
                            Logger.log("${word1[index2]}")
                        }
                    }
                }
            }
            if (matchRow != index1){
                val view = createLetterCell(word0[index1].toString())
                view.id = resources.getIdentifier(
                    formatIndexed("", index1),
                    StringDecoder.decode("", ""),
                    context.getPackageName()
                )
                addView(view)
                Logger.log("${word0[index1]}")
            }
        }
        requestLayout()
    }

    /**
     * Each cell's box is index times (cell size plus spacing). With size 40 and spacing 8, a match
     * at column 2, row 1 lands at left 96, top 48, right 136 and bottom 88.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // horizontal
        for (index2 in 0 until 4) {
            val verticalCellId1 = resources.getIdentifier(
                formatIndexed("", index2),
                StringDecoder.decode("", ""),
                context.getPackageName()
            )
            findViewById<View>(verticalCellId1)?.let { view ->
                val left = 0 + index2 * (getCellSize() + getCellSpacing());
                val top = 0 + matchRow * (getCellSize() + getCellSpacing())
                val right = left + getCellSize()
                val bottom = top + getCellSize();

                view.layout(left.toInt(), top.toInt(),right.toInt(), bottom.toInt())
            }
        }

        for (index1 in 0 until 4) {
            val horizontalCellId = resources.getIdentifier(
                formatIndexed("", index1),
                StringDecoder.decode("", ""),
                context.getPackageName()
            )
            findViewById<View>(horizontalCellId)?.let { view ->
                val left = 0 + matchColumn * (getCellSize() + getCellSpacing());
                val top = 0 + index1 * (getCellSize() + getCellSpacing())
                val right = left + getCellSize()
                val bottom = top + getCellSize();

                view.layout(left.toInt(), top.toInt(),right.toInt(), bottom.toInt())
            }
        }

        findViewById<View>(R.id.match_cell)?.let { view ->

            val left = 0 + matchColumn * (getCellSize() + getCellSpacing());
            val top = 0 + matchRow * (getCellSize() + getCellSpacing())
            val right = left + getCellSize()
            val bottom = top + getCellSize();

            view.layout(left.toInt(),
                top.toInt(),
                right.toInt(),
                bottom.toInt()
            )
        }

    }

    /**
     * The incoming specs are ignored, so the view is always four cells plus three gaps in each
     * direction. With size 40 and spacing 8 that gives 4*40 + 3*8 = 184 px.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getCellSize() * 4 + getCellSpacing() * (4 - 1)
        val height = getCellSize() * 4 + getCellSpacing() * (4 - 1)
        setMeasuredDimension(width.toInt(), height.toInt())
    }
}
