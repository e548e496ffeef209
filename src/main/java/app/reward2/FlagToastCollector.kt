package app.reward2

import kotlinx.coroutines.flow.FlowCollector
import display.WindowUtils
 /**
  * Collects a Boolean flow for the dialog, updating the host activity's window on each true value;
  * false values are ignored.
  */
 class FlagToastCollector(private val dialog: CoinRewardDialog) : FlowCollector<Boolean> {
     override suspend fun emit(value: Boolean) {
         if (value) {
             WindowUtils.updateWindow(dialog.requireActivity(), -1)
         }
     }
 }
