/*
 * Feeds a list with four fixed steps, each made of an icon and a text resource. The steps are
 * added once at construction, in display order. bindItem copies both resources onto a row, and
 * inflateBinding builds each row from ItemNoviceStepBinding, imported here as AdListener.
 */
package com.mob.ui.noviceaward

import Ef183Efff6f.NoviceAwardStepData
import databinding.ItemNoviceStepBinding as AdListener
import app.base.BaseListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

class NoviceAwardStepAdapter(context: Context) :
    BaseListAdapter<NoviceAwardStepData, AdListener>(context) {

    /**
     * Every new adapter starts with the same four steps, so the list needs no further data before
     * it is shown.
     */
    init {
        addItems(
            listOf(
                NoviceAwardStepData(
                    R.drawable.novice_award_step_icon_1,
                    R.string.novice_award_step_text_1
                ),
                NoviceAwardStepData(
                    R.drawable.novice_award_step_icon_2,
                    R.string.novice_award_step_text_2
                ),
                NoviceAwardStepData(
                    R.drawable.novice_award_step_icon_3,
                    R.string.novice_award_step_text_3
                ),
                NoviceAwardStepData(
                    R.drawable.novice_award_step_icon_4,
                    R.string.novice_award_step_text_4
                )
            )
        )
    }

    /**
     * Both views take resource ids, so the drawable and the string are resolved from the view's
     * resources at bind time.
     */
    override fun bindItem(viewBinding: AdListener, data: NoviceAwardStepData) {
        viewBinding.icon.setImageResource(data.iconRes)
        viewBinding.text.setText(data.textRes)
    }

    /**
     * Passing false leaves attaching the row to the list, while the parent still supplies layout
     * params for the inflated root.
     */
    override fun inflateBinding(parent: ViewGroup, viewType: Int): AdListener {
        return AdListener.inflate(LayoutInflater.from(context), parent, false)
    }
}
