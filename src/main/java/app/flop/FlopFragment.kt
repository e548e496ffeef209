/*
 * Shows a grid of nine unflipped cards, a counter, a checkbox and two ad slots. Selecting a card
 * reaches onIndexSelected, which spends one count from the view model and shows a reward ad
 * dialog. Only if a reward was granted does dismissing the dialog lead, after 700 ms, to flipItem.
 * With the checkbox checked, flipItem marks the next card or resets all nine once none is left
 * unflipped. The view model's count and checked flows drive the label and checkbox, while the
 * adapter's item list is mutated in place and must be filled by setupViews before any flip.
 */
package app.flop

import Ef183Efff6f.EventTracker
import ads.loader.AdLoadListener
import adloader.AdManager
import ads.error.ApiError
import adunit.AdArgsChecker
import ad.cache.AdEventListener
import adunit.AdFlyweight
import app.base.ActivityCallback
import app.base.ActivityTracker
import app.base.BaseBindingFragment
import app.base.GridSpacingDecoration
import strings.StringDecoder as StringCipher
import app.ui.binding.ListItemBinding
import app.ads.AdDialogUtils
import reward.RewardListener
import app.bridge.context.ToastHelper
import util.ViewUtils
import com.app.mobile.ui.core.R
import com.app.mobile.ui.core.createTaskAd
import com.mobile.ui.flop.FlopAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FlopFragment : BaseBindingFragment<ListItemBinding>(), OnIndexSelectedListener {

    /**
     * Scoped to this fragment, so count and checked state outlive view re-creation but not the
     * fragment itself.
     */
    private val viewModel: CounterViewModel by viewModels()

    /**
     * Lazy, so requireContext() runs only on first use, when the fragment is attached; passing
     * this routes card selections back to onIndexSelected.
     */
    private val adapter: FlopAdapter by lazy {
        FlopAdapter(requireContext(), this)
    }

    override fun onIndexSelected(index: Int) {
        // Only an exact zero takes the tracking branch; any other value spends a count and shows
        // the ad dialog.
        if (viewModel.count.value == 0) {
            EventTracker.track(
                "", "",
                ToastHelper
            )
        } else {
            // The block waits until the fragment is resumed, so no dialog is attached to a paused
            // fragment.
            lifecycleScope.launchWhenResumed {
                // Decrementing before the ad means the count is spent even when no reward arrives,
                // e.g. count 3 becomes 2 whether or not the user watches.
                viewModel.decrementCount()
                // Set by the reward callback; the next card is flipped only after a granted reward
                var isAdReward = false
                val reviewDialogFragment = createTaskAd(StringCipher.decrypt("", ""))
                reviewDialogFragment.setOnRewardListener(object : RewardListener {
                    override fun onReward() {
                        isAdReward = true
                    }
                })
                // Dismissal reads the flag set by the reward callback, so closing the dialog
                // without a reward flips nothing.
                reviewDialogFragment.setOnDialogDismissListener(object : ActivityCallback {
                    override fun onActivityReady(activity: FragmentActivity) {
                        if (isAdReward) {
                            // A fresh coroutine is needed because this callback is not suspending;
                            // waiting for resume keeps binding access off a paused view.
                            lifecycleScope.launchWhenResumed {
                                delay(700)
                                // The selected index is passed on, and flipItem targets the card
                                // after it, not the selected one.
                                flipItem(index)
                            }
                        }
                    }
                })
                AdDialogUtils.showAdDialog(
                    "", "",
                    childFragmentManager, "", "", reviewDialogFragment,
                    childFragmentManager
                )
            }
        }

    }

    override fun getScreenName(): String {
        return StringCipher.decrypt("", "")
    }



    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListItemBinding =
        ListItemBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // Slot 1020 is requested only when the manager reports it available; load errors are
        // ignored and leave the layout unchanged.
        if (AdManager.AdLoader.marketingManager.isAvailable(1020, 0, 0)) {
            AdManager.AdLoader.marketingManager.load(
                1020, listener = object : AdLoadListener {
                    override fun onAdLoaded(adFlyweight: AdFlyweight) {
                        // Without a current activity the ad is not shown and slot 1020 is not
                        // released.
                        if (ActivityTracker.getInstance().currentActivity != null) {
                            adFlyweight.showAd(
                                requireActivity(), binding.rootLayout,
                                null
                            )
                            // Release follows the show call, so the slot is freed only after a
                            // successful display attempt.
                            AdManager.AdLoader.marketingManager.release(1020)
                        }
                    }

                    override fun onAdError() {

                    }
                }, scope = lifecycleScope
            )
        }

        // The adapter is attached before updateItems so the nine initial cards bind into this
        // list.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                spanCount = 3,
                horizontalSpacing = resources.getDimension(R.dimen.grid_spacing).toInt(),
                verticalSpacing = resources.getDimension(R.dimen.grid_spacing).toInt(),
                includeEdge = false
            )
        )
        adapter.updateItems(
            listOf(
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                ),
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                ),
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                ),
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                ),
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                ),
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                ),
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                ),
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                ),
                FlopItem(
                    flopped = false,
                    flopAnimStatus = FlopAnimStatus.STILLNESS
                )
            ), true

        )

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The cast just above relies on the default animator being a SimpleItemAnimator; nulling
        // it afterwards removes item animations entirely, so notifyItemChanged in flipItem rebinds
        // without a crossfade.
        binding.recyclerView.itemAnimator = null
        // Runs once after 100 ms and starts the adapter's sequence; unlike the collectors it does
        // not wait for the resumed state.
        lifecycleScope.launch {
            delay(100)
            adapter.beginSequence()
        }
        // Collected only while resumed; setting isChecked to the value it already has does not
        // refire the change listener, so the two-way link with setChecked does not loop.
        lifecycleScope.launchWhenResumed {
            viewModel.checkedState.collect {
                binding.checkBox.isChecked = it
            }
        }
        // Collected from the created state, so the counter label updates even while the fragment
        // is paused.
        lifecycleScope.launchWhenCreated {
            viewModel.count.collect {
                binding.customView.text = it.toString()
            }
        }
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setChecked(isChecked)
        }
        // Slot 1040 gets its width from a dimension resource and 0 for the second size argument.
        AdManager.AdLoader.marketingManager.loadAd(
            1040,
            resources.getDimension(R.dimen.banner_ad_width).toInt(),
            0,
            object :
                AdLoadListener {
                override fun onAdLoaded(adFlyweight: AdFlyweight) {
                    // The container is made visible before rendering and hidden again on an ad
                    // error or once the fill event arrives.
                    ViewUtils.showView(binding.frameLayout)

                    adFlyweight.showAd(
                        requireActivity(),
                        binding.frameLayout,
                        object :
                            AdEventListener {
                            override fun onAdShow() {

                            }

                            override fun onAdClick() {

                            }

                            override fun onAdError(adError: ApiError) {
                                ViewUtils.hideView(binding.frameLayout)
                            }

                            override fun onAdFilled(
                                uuid: String,
                                slotId: Int,
                                platformId: Int,
                                adId: String,
                                price: Long,
                                adActivityTime: Long,
                                requestId: String
                            ) {
                                // Only uuid, adId and requestId from the fill event are passed on;
                                // slot, platform, price and time are not used.
                                AdArgsChecker.checkArgs(
                                    "", "",
                                    uuid,
                                    "", "", adId, "",
                                    "", requestId
                                )
                                // Hiding here means a filled banner ends up with its container
                                // hidden.
                                ViewUtils.hideView(binding.frameLayout)
                            }

                        }

                    )


                }

                // A load failure leaves the container in its current visibility.
                override fun onAdError() {

                }


            }
            , lifecycleScope
        )

    }

    // Flips the card after [index] (wrapping to the first), or resets the grid once every card is flipped.
    private fun flipItem(index: Int) {
        // With the checkbox unchecked nothing changes, so a granted reward flips no card.
        if (binding.checkBox.isChecked) {
            // This checks the whole list, not the target card, so the target may already be
            // flipped.
            val hasItemFalse = adapter.items.any { !it.flopped }
            if (hasItemFalse) {
                var targetPosition = index + 1
                // Wrap-around with nine items: index 8 targets 0, while index 3 targets 4.
                if (index == adapter.items.size - 1) {
                    targetPosition = 0
                }

                // The item is changed in place and only its animation status is set; flopped is
                // left as it was here.
                adapter.items[targetPosition].apply {
                    flopAnimStatus = FlopAnimStatus.FLOP
                }
                // A change notification is required because the adapter cannot see the in-place
                // change to the list.
                adapter.notifyItemChanged(targetPosition)

            } else {
                // Once every card is flipped, the grid is reset to nine fresh cards, matching the
                // setup in setupViews.
                adapter.updateItems(
                    listOf(
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        ),
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        ),
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        ),
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        ),
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        ),
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        ),
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        ),
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        ),
                        FlopItem(
                            flopped = false,
                            flopAnimStatus = FlopAnimStatus.STILLNESS
                        )
                    ), true
                )
            }
        }
    }
}
