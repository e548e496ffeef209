/*
 * Holds a server response envelope of status, code, message and a data string, and builds it from
 * JSON text. parseOrNull wraps parse so that malformed JSON yields null instead of an exception.
 */
package app.data2

import org.json.JSONObject
import strings.StringDecoder

data class ResponseBean(
    val status:Int = 0,
    val code:Int = 0,
    val message:String = "",
    val data:String = ""
    ){
        override fun toString(): String {
            return "SimpleResponseBean(status=$status, code=$code, message=$message, data=$data)"
        }

        companion object Parser {
            fun parse(jsonObject: JSONObject): ResponseBean {
                return jsonObject.run {
                    // Missing fields fall back to 0 or an empty string, so a response without a
                    // code reads as 0 and fails DataViewModel's 200 check.
                    val status = optInt(StringDecoder.decode("", ""), 0)
                    val code = optInt(StringDecoder.decode("", ""), 0)
                    val message = optString(StringDecoder.decode("", ""), "")
                    val data = optString(StringDecoder.decode("", ""), "")
                    ResponseBean(status, code, message, data)
                }
            }

            fun parseOrNull(jsonString: String) : ResponseBean?{
                return try {
                    val obj =JSONObject( jsonString)
                    parse(obj)
                }catch (e: Exception){
                    e.printStackTrace()
                    null
                }
            }
        }
    }
