/*
 * Holds fixed labels and a fixed deck of CashUser entries, and offers random draws from that deck
 * plus a random split of an amount into positive parts. splitAmount works on its arguments alone,
 * while pickRandom and takeRandom both read the shared deck list.
 */
package app.draw

import strings.StringDecoder
import kotlin.random.Random

object RandomDeck {
    @JvmField
    val firstLabel = StringDecoder.decode("", "")

    @JvmField
    val secondLabel = StringDecoder.decode("", "")

    @JvmField
    val thirdLabel = StringDecoder.decode("", "")

    @JvmField
    val fourthLabel = StringDecoder.decode("", "")

    @JvmField
    val fifthLabel = StringDecoder.decode("", "")

    @JvmField
    val sixthLabel = StringDecoder.decode("", "")

    @JvmField
    val seventhLabel = StringDecoder.decode("", "")

    @JvmField
    val eighthLabel = StringDecoder.decode("", "")

    @JvmField
    val ninthLabel = StringDecoder.decode("", "")

    /**
     * The two decoded strings form each entry, and this one list is the source for both random
     * draws below.
     */
    @JvmField
    val deck: ArrayList<CashUser> = arrayListOf(
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", "")),
        CashUser(StringDecoder.decode("", ""), StringDecoder.decode("", ""))

    )

    // 金額を配分する
    fun splitAmount(total: Int, amount: Long): ArrayList<Long> {
        // These are mutable copies because the loop shrinks both the head count and the remainder
        // as it hands out each part.
        var count = total
        var remaining = amount
        // 総額が人数以上かつ人数が1人以上であることが前提
        if (remaining < count || count < 1) return ArrayList()

        // 結果（金額の配列）を積む変数
        val array = LongArray(count)

        // 今回の配分金額の上限
        var j : Long = 0

        // 最後のインデックス以外
        repeat((0..< count - 1).count()) {
            // The integer division runs before the doubling, so with remaining 10 and count 3 the
            // cap is 10/3*2 = 6.
            j = remaining / count.toLong() * 2  // 残額の平均の2倍を上限とする
            // nextLong(j - 1) yields 0 to j-2, so adding 1 gives a part from 1 to j-1, e.g. 1 to 5
            // when j is 6.
            array[it] = (Random.nextLong(j - 1)) + 1
            remaining -= array[it]
            // Lowering count makes the next cap the average over only the people still unpaid.
            count--
        }

        // 最後の1人には残額をすべて配分する
        array[array.lastIndex] = remaining

        // Shuffling keeps the leftover share from always landing last; with total 1 the loop never
        // runs and the whole amount is the single entry.
        return array.toCollection(arrayListOf()).apply { shuffle() }
    }

    fun pickRandom(): CashUser {
        // The upper bound of nextInt is exclusive, so any index from 0 to size-1 can be chosen.
        return deck[Random.nextInt(0, deck.size)]
    }

    fun takeRandom(count: Int): ArrayList<CashUser> {
        return ArrayList<CashUser>().apply {
            // shuffled() draws from a new copy, leaving deck in its order, and take returns fewer
            // entries when count exceeds the deck size.
            addAll(deck.shuffled().take(count))
        }
    }

    /**
     * Sixty seconds in milliseconds, inlined wherever it is used because it is a const val.
     */
    const val TIMEOUT_MILLIS = 60_000L
}
