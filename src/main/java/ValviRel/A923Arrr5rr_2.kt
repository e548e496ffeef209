package ValviRel

/** The hidden-string helper under the name that ValviRel's callers use. */
typealias A923Arrr5rr_2 = strings.StringDecoder
