package app.data2

/** The oil-price rows, under the name the view model reads them by. */
typealias OilPriceData = data2.OilPriceDataBean
