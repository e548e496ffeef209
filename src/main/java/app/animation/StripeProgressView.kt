package app.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.app.mobile.ui.core.R
import kotlin.jvm.JvmOverloads

class StripeProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var angle = 0f // Текущее смещение полос
    private var inset = 0f // Внутренний отступ по краям
    private var duration = 3000L // Продолжительность анимации в ms
    private var autoStart = false // Запускать ли анимацию при инициализации
    private var progress = 0 // Текущий прогресс
    private var maxProgress = 100 // Максимальное значение прогресса
    private var cornerRadius = 20f // Радиус скругления углов
    private var stripeSlant = 45f // Горизонтальный сдвиг низа полос
    private var stripeWidth = 20f // Ширина полоски

    private val color1Paint = Paint().apply { style = Paint.Style.FILL } // Цвет для четных полос
    private val color2Paint = Paint().apply { style = Paint.Style.FILL } // Цвет для нечетных полос

    private val animator by lazy { // Ленивая инициализация анимации
        setLayerType(LAYER_TYPE_HARDWARE, null) // Ускорение для анимации
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = this@StripeProgressView.duration
            repeatCount = ValueAnimator.INFINITE // Бесконечное повторение
            repeatMode = ValueAnimator.RESTART // Перезапуск
            interpolator = LinearInterpolator() // Линейная интерполяция для равномерной скорости
            addUpdateListener { setAngle(it.animatedValue as Float) } // Обновляем угол и перерисовываем
        }
    }

    private val stripePath = Path() // Путь для полосы с параллелограммом

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.StripeProgressView, 0, 0)
        try {
            progress = array.getInt(R.styleable.StripeProgressView_progress, 0)// Инициализация свойств из XML
            maxProgress = array.getInt(R.styleable.StripeProgressView_maxProgress, 100)
            cornerRadius = array.getDimension(R.styleable.StripeProgressView_cornerRadius, 20f)
            stripeWidth = array.getDimension(R.styleable.StripeProgressView_stripeWidth, 20f)
            stripeSlant = array.getDimension(R.styleable.StripeProgressView_stripeSlant, 45f)
            inset = array.getDimension(R.styleable.StripeProgressView_inset, 0f)
            autoStart = array.getBoolean(R.styleable.StripeProgressView_autoStart, false)
            duration = array.getInteger(R.styleable.StripeProgressView_duration, 2000).toLong()
            color1Paint.color = array.getColor(R.styleable.StripeProgressView_color1, Color.TRANSPARENT)
            color2Paint.color = array.getColor(R.styleable.StripeProgressView_color2, Color.TRANSPARENT)
        } finally {
            array.recycle() // Освобождаем ресурсы
        }
        if (autoStart) start() // Запуск анимации при инициализации
    }

    fun setColor1(color1: Int) {
        color1Paint.color = color1
    }

    fun setColor2(color2: Int) {
        color2Paint.color = color2
    }

    fun setAngle(angle: Float) { // Установка угла и перерисовка
        this.angle = angle
        invalidate()
    }

    fun setCornerRadius(cornerRadius: Float) { // Установка радиуса скругления
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setMaxProgress(maxProgress: Int) {
        this.maxProgress = maxProgress
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    fun applyRoundedBackground(bgColor: Int, sColor: Int) { // Применение фонового цвета
        if (background is ColorDrawable) {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(bgColor)
                setStroke(resources.getDimension(R.dimen.progress_stroke_width).toInt(), sColor)
                cornerRadius = this@StripeProgressView.cornerRadius
            }
            background = drawable
        }
    }

    fun start() { // Запуск анимации
        animator?.start()
    }

    fun stop() { // Остановка анимации
        animator?.cancel()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    override fun onDraw(canvas: Canvas) {
        val filledWidth = width * (progress.toFloat() / maxProgress) // Ширина заполненной области

        val rect = RectF(inset, inset, filledWidth - inset, height - inset) // Прямоугольник для прогресса

        canvas.apply {
            save() // Сохраняем состояние холста
            stripePath.reset() // Сброс пути
            stripePath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW) // Путь для скругленного прямоугольника
            clipPath(stripePath) // Обрезка холста по пути

            val totalHeight = this@StripeProgressView.height.toFloat() // Высота View
            val stripeFullWidth = stripeWidth // Ширина полосы
            val stripeCount = (filledWidth / stripeFullWidth).toInt() + 2  // +2: Буфер для анимации
            for (i in -24 until stripeCount) { // Цикл для рисования полос, -24: запас слева на сдвиг анимации
                val xStart = (i * stripeFullWidth + angle) - 1  // Start x (с наклоном)
                val xEnd = xStart + stripeFullWidth + 1  // End x
                val paint = if (i % 2 == 0) color1Paint else color2Paint  // Цвет для полосы
                stripePath.reset() // Сброс пути
                stripePath.moveTo(xStart, inset)  // Top-left: xStart
                stripePath.lineTo(xEnd, inset)    // Top-right: xEnd
                stripePath.lineTo(xEnd - stripeSlant, totalHeight - inset)  // Bottom-right: xEnd - slant (параллелограмм)
                stripePath.lineTo(xStart - stripeSlant, totalHeight - inset)  // Bottom-left: xStart - slant
                stripePath.close()  // Закрываем путь
                drawPath(stripePath, paint) // Рисуем полосу
            }
            restore()  // Восстанавливаем холст
        }
    }
}
