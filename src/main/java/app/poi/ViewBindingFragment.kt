/*
 * Fixes every subclass's binding to CityItemBinding, inflating it against the given container
 * without attaching it.
 */
package app.poi

import android.view.LayoutInflater
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.ui.binding2.CityItemBinding

// 继承自 BaseBindingFragment，并指定泛型为 CityItemBinding
abstract class ViewBindingFragment : BaseBindingFragment<CityItemBinding>() {

    /**
     * When container is null, the layout's root gets no parent-derived layout params.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CityItemBinding {
        // 使用 CityItemBinding 填充布局，不附加到父容器，返回绑定实例
        return CityItemBinding.inflate(inflater, container, false)
    }

}
