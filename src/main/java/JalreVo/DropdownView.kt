/*
 * A text view that acts as a dropdown: tapping it opens a PopupWindow anchored below it, holding a
 * vertical RecyclerView fed by a DropdownAdapter. Construction reads XML attributes, then builds
 * the RecyclerView before the PopupWindow that uses it as content. show() and dismiss() switch the
 * view background between the expanded and collapsed resources and animate the arrow icon's
 * drawable level, unless isArrowLocked is set. Choosing an item stores selectedIndex, hides that
 * item through the adapter's hiddenIndex and recomputes the popup height. onMeasure keeps the
 * popup's width equal to the view's width on every measure pass.
 */
package JalreVo

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import neo.android.tjb.R
import strings.StringDecoder

/**
 * DropdownView 是一个高度可定制化的下拉框控件，支持背景切换、图标箭头动画、弹窗展示、数据绑定等功能。
 *
 * 特性简述：
 * - 支持通过 XML 或代码配置背景、箭头 icon、每项高度、最大高度等；
 * - 内置支持箭头图标展开动画；
 * - 支持根据数据动态设置标题或选中项逻辑；
 * - 支持外部拓展 ItemDecoration 与适配器逻辑；
 */
class DropdownView<DataType> : AppCompatTextView {

    /** 主容器 RecyclerView，展示下拉列表项 */
    lateinit var recyclerView: RecyclerView

    /** 内部使用的 PopupWindow，用于展示下拉框 */
    lateinit var popupWindow: PopupWindow

    /** 每项的高度，来源于 XML 属性或代码配置 */
    var itemHeight: Int = 0

    /** 弹窗允许的最大高度 */
    var maxPopupHeight: Int = 0

    /** 展开标记，初始化与展示弹窗时置为 true */
    var isExpanded: Boolean = false

    /** 是否锁定箭头状态（禁止展开收起时箭头反转） */
    var isArrowLocked: Boolean = false

    /** 箭头动画开关，读取自 XML 属性 */
    var arrowAnimated: Boolean = false

    /** 对应的 DropdownAdapter 实例 */
    var adapter: DropdownAdapter<DataType, *>? = null

    /** 收起状态下的背景资源 ID */
    var collapsedBackgroundRes: Int = -1

    /** 展开状态下的背景资源 ID */
    var expandedBackgroundRes: Int = -1

    /** 当前被选中项的索引 */
    var selectedIndex: Int = -1

    /** 下拉列表背景 Drawable */
    var popupBackground: Drawable? = null

    /** 用于箭头图标动画的 Drawable */
    var arrowIcon: Drawable? = null

    /** 构造方法，适用于代码直接创建 DropdownView */
    constructor(context: Context) : super(context) {
        // All three constructors call initAttributes, so recyclerView and popupWindow are set
        // before any other member uses them.
        initAttributes(context, null)
    }

    /** 构造方法，适用于 XML 配置 */
    constructor(context: Context, attrRes: AttributeSet?) : super(context, attrRes) {
        initAttributes(context, attrRes)
    }

    /** 构造方法，适用于 style 样式 */
    constructor(context: Context, attrRes: AttributeSet?, defStyleAttr: Int) : super(context, attrRes, defStyleAttr) {
        initAttributes(context, attrRes)
    }

    /**
     * 初始化 XML 属性，例如背景资源、箭头资源、高度、最大高度等。
     */
    fun initAttributes(context: Context, attrRes: AttributeSet?) {
        isExpanded = true
        val typedArray = context.obtainStyledAttributes(attrRes, R.styleable.DropdownView)

        // 基本布局参数
        itemHeight = typedArray.getLayoutDimension(R.styleable.DropdownView_itemHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With no maxHeight attribute this stays WRAP_CONTENT (-2), which computePopupHeight
        // treats as no height limit.
        maxPopupHeight = typedArray.getDimensionPixelSize(R.styleable.DropdownView_maxHeight, ViewGroup.LayoutParams.WRAP_CONTENT)
        // -1 means no resource was given, and the code that changes backgrounds checks for it.
        collapsedBackgroundRes = typedArray.getResourceId(R.styleable.DropdownView_collapsedBackground, -1)
        expandedBackgroundRes = typedArray.getResourceId(R.styleable.DropdownView_expandedBackground, -1)

        // 下拉列表背景和箭头 icon
        if (typedArray.hasValue(R.styleable.DropdownView_popupBackground)) {
            // This must be read before createPopupWindow runs, because that method applies
            // popupBackground only if it is already set.
            popupBackground = typedArray.getDrawable(R.styleable.DropdownView_popupBackground)
        }
        if (typedArray.hasValue(R.styleable.DropdownView_arrowIcon)) {
            arrowIcon = typedArray.getDrawable(R.styleable.DropdownView_arrowIcon)
            // The arrow is shown as the right compound drawable, so animating its level changes
            // what is displayed.
            setCompoundDrawablesWithIntrinsicBounds(null, null, arrowIcon, null)
        }

        // 箭头动画开关
        arrowAnimated = typedArray.getBoolean(R.styleable.DropdownView_arrowAnimated, false)
        typedArray.recycle()

        // 初始化 recyclerView 和 popupWindow
        recyclerView = createRecyclerView(context)
        // This order matters: createPopupWindow sets recyclerView as its content, so recyclerView
        // must already exist.
        popupWindow = createPopupWindow(context)
    }

    /**
     * 添加自定义 ItemDecoration，如分割线等
     */
    fun addItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * 创建用于展示列表的 RecyclerView。
     */
    fun createRecyclerView(context: Context): RecyclerView {
        return RecyclerView(context).apply {
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
    }

    /**
     * 创建PopupWindow，用于承载下拉列表
     */
    fun createPopupWindow(context: Context): PopupWindow {
        return PopupWindow(context).apply {
            contentView = recyclerView
            // Outside touches close the popup, and the dismiss listener then restores the arrow
            // and background.
            isOutsideTouchable = true
            isFocusable = true
            setOnDismissListener(onDismissListener)
            popupBackground?.let { setBackgroundDrawable(it) }
        }
    }

    /**
     * 弹窗消失监听，用于控制背景与箭头状态恢复。
     */
    private val onDismissListener = PopupWindow.OnDismissListener {
        handleDismiss()
    }

    /**
     * While isArrowLocked is true, this skips both the arrow animation and the collapsed
     * background, unlike dismiss(), which always restores the background.
     */
    private fun handleDismiss() {
        if (!isArrowLocked) {
            animateArrow(false)
            if (collapsedBackgroundRes != -1) {
                setBackgroundResource(collapsedBackgroundRes)
            }
        }
    }

    // ==================== 外部可调用方法 ====================

    /**
     * 展示下拉列表弹窗
     */
    fun show() {
        // Returns early when there is no adapter or it has no items, so an empty popup is never
        // shown.
        if ((adapter?.itemCount ?: 0) <= 0) return
        if (expandedBackgroundRes != -1) setBackgroundResource(expandedBackgroundRes)
        if (!isArrowLocked) animateArrow(true)
        isExpanded = true
        // The popup opens below this view, with the width and height last set in onMeasure or
        // updatePopupHeight.
        popupWindow.showAsDropDown(this)
    }

    /**
     * 关闭下拉列表弹窗
     */
    fun dismiss() {
        if (collapsedBackgroundRes != -1) setBackgroundResource(collapsedBackgroundRes)
        if (!isArrowLocked) animateArrow(false)
        popupWindow.dismiss()
    }

    /**
     * 绑定数据适配器
     */
    fun attachAdapter(adapter: DropdownAdapter<DataType, *>) {
        this.adapter = adapter
        // The same adapter is stored here for height and selection lookups and set on the
        // RecyclerView for display.
        recyclerView.adapter = adapter
    }

    /**
     * 更新弹窗高度，根据当前 item 数量计算
     */
    fun updatePopupHeight() {
        popupWindow.height = computePopupHeight()
    }

    /**
     * 设置标题并在列表中隐藏对应项（不修改 selectedIndex）
     */
    fun setItemTitle(position: Int, title: String) {
        // Setting hiddenIndex makes the adapter refresh, so the titled item leaves the list before
        // the height is recomputed.
        adapter?.hiddenIndex = position
        text = title
        updatePopupHeight()
    }

    /**
     * 用户点击某项，设置为当前选中项
     */
    fun selectItem(title: String?, position: Int) {
        // selectedIndex is used as given, and getSelectedItem later reads the raw item list at
        // that index.
        selectedIndex = position
        text = title
        dismiss()
        // The chosen item is hidden from the list, so the next time it opens it shows only the
        // other choices.
        adapter?.hiddenIndex = position
        updatePopupHeight()
    }

    /**
     * 获取当前选中项的数据内容
     */
    fun getSelectedItem(): DataType? {
        // Returns null when there is no adapter, nothing is selected (-1) or the index is out of
        // range, because getItemOrNull is used.
        return adapter?.getItemOrNull(selectedIndex)
    }

    // ==================== 动画 ====================

    /**
     * 使用 ObjectAnimator 执行箭头图标动画
     */
    @SuppressLint("ObjectAnimatorBinding")
    fun animateArrow(shouldRotateUp: Boolean) {
        // Drawable levels range from 0 to 10000; opening animates 0 to 10000, and closing animates
        // back.
        val forwardLevel = 10000
        val reverseLevel = 0
        val targetLevel = if (shouldRotateUp) forwardLevel else reverseLevel
        val startLevel = if (shouldRotateUp) reverseLevel else forwardLevel

        arrowIcon?.let {
            // ObjectAnimator animates the int property named by the decoded string on the arrow
            // drawable; with no arrowIcon, nothing runs.
            ObjectAnimator.ofInt(
                it,
                StringDecoder.decode("", ""),
                startLevel,
                targetLevel
            ).start()
        }
    }

    // ==================== Touch / Measure ====================

    /**
     * 测量时同步弹窗宽度与高度
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size part of the width spec is used, so the popup matches the width offered to
        // this view.
        popupWindow.width = View.MeasureSpec.getSize(widthMeasureSpec)
        popupWindow.height = computePopupHeight()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * 点击事件，用于切换弹窗展开/收起状态
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP && isEnabled && isClickable) {
            // Each finger lift on an enabled, clickable view toggles the popup, and the event
            // still goes to super so normal click handling runs.
            if (!popupWindow.isShowing) show() else dismiss()
        }
        return super.onTouchEvent(event)
    }

    /**
     * 计算弹窗高度：数据量乘以每项高度，受最大高度限制
     */
    fun computePopupHeight(): Int {
        // Example: 5 items at itemHeight 48px give a total of 240px; with maxPopupHeight 200px,
        // the popup is 200px tall.
        val totalHeight = (adapter?.itemCount ?: 0) * itemHeight
        // WRAP_CONTENT as the maximum lets the popup size itself to its content and ignores the
        // computed total.
        return if (maxPopupHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            minOf(maxPopupHeight, totalHeight)
        }
    }
}
