package app.reward2

 /**
  * Orders withdraw items by ascending priority before they are displayed.
  */
 class PriorityComparator : Comparator<WithdrawItem> {
     override fun compare(a: WithdrawItem, b: WithdrawItem): Int {
         return compareValues(a.priority, b.priority)
     }
 }
