package databinding

import databinding.BrowserActivityBinding

// The browser screen's binding (layout browser_activity) under the name BrowserActivity imports
typealias ClusterCore = BrowserActivityBinding
