package web

// The in-app browser under the name the wallet screen opens its help page by
typealias WebActivity = app.browser.BrowserActivity
