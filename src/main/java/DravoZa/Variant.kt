package DravoZa

/** The splash's state: [Primary] before the privacy terms are agreed, [Secondary] once agreed, [Tertiary] when refused. */
enum class Variant { Primary, Secondary, Tertiary, Quaternary }
