package tabs

/** The main screen's tabs: Material's TabLayout and its mediator with a ViewPager2. */
typealias TabLayout = com.google.android.material.tabs.TabLayout
typealias TabLayoutMediator = com.google.android.material.tabs.TabLayoutMediator

/** Sends the tab selections to [listener]. */
fun TabLayout.setup(listener: com.google.android.material.tabs.TabLayout.OnTabSelectedListener) = addOnTabSelectedListener(listener)
