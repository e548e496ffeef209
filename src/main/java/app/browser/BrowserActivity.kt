/*
 * Hosts a web page fragment under a toolbar and can show a banner ad below it. The companion packs
 * a url, a boolean and optional bytes into intent extras, and initViews reads extras back and
 * passes them to WebPageFragment.newInstance. The activity then registers itself as the fragment's
 * listener, so fragment callbacks set the toolbar title and end loading.
 */
package app.browser

import databinding.ClusterCore
import display.WindowUtils
import strings.StringDecoder as StringCodec
import adcache.FlyweightAd
import ads.loader.AdLoadListener
import ads.loader.AdLoader
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import base.BaseBindingActivity
import app.base.ResourceViewModel
import com.app.mobile.ui.core.R
import logging.AdLogger
import app.bridge.context.ToastHelper
import Ef183Efff6f.EventTracker
// Активити для веб-фрагмента
class BrowserActivity : BaseBindingActivity(), WebPageListener {

    /**
     * Stays null until initViews creates the fragment.
     */
    private var contentFragment: WebPageFragment? = null

    // ссылка на вью биндинг
    @get:JvmName("viewBinding")
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ClusterCore.inflate(layoutInflater) }

    // ссылка на вьюмодель
    private val viewModel: ResourceViewModel by viewModels()

    // получение стринга экрана
    override fun getScreenName(): String {
        return StringCodec.decode("", "")
    }

    // получение вьюмодели экрана
    override fun getPageInfo(): ResourceViewModel {
        return viewModel
    }

    // получение вью биндинга
    override fun getBinding(): ClusterCore {
        return binding
    }

    // кастовое события на ошибку
    override fun onError(e: Exception) {
        // Any fragment error is only tracked; the screen stays open.
        EventTracker.track("", "", ToastHelper)
    }

    // событие на загрузку страницы
    override fun onUrlLoaded(url: String?) {

    }

    // инициализация вью
    override fun initViews() {
        showHint(StringCodec.decode("", ""))
        // Works only if the toolbar's parent is a ConstraintLayout, or the cast throws.
        val layout = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the toolbar down by the status bar height so it is not drawn under it, with the
        // other margins at zero.
        layout.setMargins(0, WindowUtils.getStatusBarHeight(this), 0, 0)
        WindowUtils.setStatusBarColor(this, Color.WHITE, true)
        binding.toolbar.initStatusBar()
        // получение урла из интента
        val url = intent.getStringExtra(StringCodec.decode("", "")).orEmpty()
        // If the extra is missing, this is 0.
        val data = intent.getIntExtra(
            StringCodec.decode("", ""), 0
        )
        // получение массива байт из интента
        val enc = intent.getByteArrayExtra(StringCodec.decode("", ""))
        // enc is null when no byte array was put in the intent.
        contentFragment = WebPageFragment.newInstance(url, data, enc)
        // добавление фрагмента на экран
        contentFragment?.webPageListener = this
        // The !! relies on the assignment just above. commitAllowingStateLoss lets the add run
        // even after state was saved, but the change may then be lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.D7ssssDs786, contentFragment!!).commitAllowingStateLoss()
        // Отображаем mobile banner
        AdLogger.log("aaaaa" + binding.toolbar.background)
        // The banner loads only when this extra is true; a missing extra counts as false.
        if (intent.getBooleanExtra(StringCodec.decode(
                "",
                ""
            ),
                false
            ))
            // Runs in lifecycleScope, and a failed load is ignored, so the screen works with no
            // banner.
            AdLoader.getInstance().load(1020, listener = object : AdLoadListener {
                // Если баннер загрузился
                override fun onAdLoaded(adFlyweight: FlyweightAd) {
                    // The ad is shown in adContainer on this activity.
                    adFlyweight.show(this@BrowserActivity, binding.adContainer, null)
                }

                // Реклама не загрузилась
                override fun onAdError() {
                }

            }, scope = lifecycleScope)
    }

    // установка тайтла
    override fun setTitle(title: String?) {
        binding.toolbar.setTitleText(title)
    }

    // обработчик загрузки страницы
    override fun onPageFinished(url: String?) {
        // Called when the fragment reports the page is done.
        finishLoading()
    }

    /*
     * если фрагмент не обработал нажатие назад, стандартное поведение
     */
    override fun onBackPressed() {
        // Comparing to true means both a null fragment and a false result fall back to default
        // back handling.
        if (contentFragment?.hasAgentWeb() != true)
            super.onBackPressed()
    }

    override fun isAnalyticsEnabled(): Boolean
        = false

    companion object {
        /*
         * запуск экрана с урлом
         */
        @JvmStatic
        fun launch(context: Context, url: String, needInternal: Boolean = false, byteArray: ByteArray? = null) {
            context.startActivity(createIntent(context, url, needInternal, byteArray))
        }

        @JvmStatic
        fun createIntent(context: Context, url: String, needInternal: Boolean = false, byteArray: ByteArray? = null): Intent {
            return Intent(context, BrowserActivity::class.java).apply {
                putExtra(StringCodec.decode("", ""), url)
                putExtra(StringCodec.decode("", ""), needInternal)
                // Keys must match those read in initViews, or the fragment gets defaults.
                putExtra(StringCodec.decode("", ""), byteArray)
            }
        }
    }
}
