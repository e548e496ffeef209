package ad.parser

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The strategy's JSON keys are hidden strings; as they stand here they all read as the same key, so the test
 * builds its JSON under that one key and checks what the parser makes of it: each slot's bidding, parallel and
 * bottom lists all come from the slot's one list, and each item's fields from its one value.
 */
@RunWith(RobolectricTestRunner::class)
class AdConfigParserTest {

    private val key = strings.StringDecoder.decode("", "")

    private fun obj(value: Any) = JSONObject().put(key, value)

    @Test
    fun biddingParallelAndBottomListsBecomeSlots() {
        val ads = JSONArray().put(obj(7)).put(obj(9))
        val strategy = obj(JSONArray().put(obj(obj(ads)))).toString()

        val config = parseAdConfig(strategy)!!
        assertNull(config.platformInfo)
        val slot = config.adList!!.single()!!
        val expected = listOf(AdConfig(7, "7", "7", 7, 7), AdConfig(9, "9", "9", 9, 9))
        assertEquals(expected, slot.biddingConfig!!.waterfall)
        assertEquals(expected, slot.priceAD!!.waterfall)
        assertEquals(expected, slot.bottomAD!!.waterfall)
        assertEquals(0, slot.priceAD!!.parallelSize)
    }

    @Test
    fun malformedStrategyParsesToNothing() {
        assertNull(parseAdConfig("not json"))
    }

    @Test
    fun waterfallEntriesComeBackFromTheirJson() {
        val ads = listOf(AdConfig(7, "7", "7", 7, 7))
        assertEquals(ads, BiddingConfigJson.fromJson(BiddingConfigJson.toJson(BiddingConfig(0, ads)).toString())!!.waterfall)
        assertEquals(ads, WaterfallJson.fromJson(WaterfallJson.toJson(WaterfallConfig(ads)).toString())!!.waterfall)
        assertEquals(ads, ParallelConfigJson.parse(ParallelConfig(0, 0, ads).toJson().toString())!!.waterfall)
    }
}
