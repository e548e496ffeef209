/*
 * Hosts one fragment picked at runtime. start puts a fragment class name and a title into the
 * intent as extras, and the lazy properties read them back. initViews builds that class by
 * reflection and places it in the fragment container, while the title becomes the screen name. The
 * getters hand the binding and view model to the AppContext base.
 */
package com.app.mobile.ui.core

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import base.AppContext
import app.base.ResourceViewModel
import strings.StringDecoder as StringCodec
import databinding.ActivityHostBinding

class FragmentHostActivity : AppContext() {
    private val viewModel: ResourceViewModel by viewModels()
    private val viewBinding: ActivityHostBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityHostBinding.inflate(layoutInflater)
    }
    private val intentTitle: String? by lazy { intent.getStringExtra(StringCodec.decode("", "")) }
    private val fragmentClassName: String?
            by lazy { intent.getStringExtra(StringCodec.decode("", "")) }

    companion object Launcher {

        /**
         * Both extras use keys from StringCodec.decode, and the lazy properties above read them
         * back on the activity side.
         */
        fun start(context: Context, fragmentClass: Class<*>, fragmentName: String) {
            context.startActivity(
                Intent(context, FragmentHostActivity::class.java).apply {
                    this.putExtra(StringCodec.decode("", ""), fragmentClass.name)
                    this.putExtra(StringCodec.decode("", ""), fragmentName)
                }
            )
        }
    }

    override fun getBinding(): ActivityHostBinding = viewBinding
    /**
     * Falls back to a decoded default when the intent has no title extra.
     */
    override fun getScreenName(): String = intentTitle ?: StringCodec.decode("", "")
    override fun getPageInfo(): ResourceViewModel = viewModel

    // Instantiates the fragment class named in the intent and shows it in the container.
    override fun initViews() {
        try {
            // A missing class name or a class that is not a Fragment makes this cast throw. The
            // catch then logs it and no transaction is committed.
            val fragment = fragmentClassName?.let { Class.forName(it).newInstance() } as Fragment
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
