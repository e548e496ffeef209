/*
 * Receives WeChat's callback intents and lets the SDK dispatch them to onReq or onResp, then
 * closes. An auth response is posted on the bus under RewardState's class name, carrying its error
 * code, code and state.
 */
package neo.android.ctscroge.tjb.wxapi

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import eventbus.EventBusCore
import ui.login.RewardState
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** Where WeChat answers a login: hands the answer on as a RewardState event and closes. */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the latest callback.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        // If the SDK can't handle the intent, no callback follows, so the activity closes here.
        if (!WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        // Only login responses are posted, but every response finishes the activity.
        if (resp is SendAuth.Resp) {
            EventBusCore.get().postEvent(RewardState::class.java.name, RewardState(resp.errCode, resp.code, resp.state), 0L)
        }
        finish()
    }
}
