package DravoZa

/**
 * The splash's launch state: [Primary] once the privacy terms were agreed before, [Secondary] when just agreed,
 * [Tertiary] when refused twice, [Quaternary] to ask (the policy dialog), [Quinary] to ask again after a refusal.
 */
enum class Variant { Primary, Secondary, Tertiary, Quaternary, Quinary }
