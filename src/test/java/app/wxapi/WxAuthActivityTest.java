/*
 * Robolectric tests of the WeChat sign-in and pay answer activities: each test calls onResp
 * directly with built responses and records what the activity posts on the app-wide RxBus. A test
 * subscribes before building its activity and keeps only the event codes it checks, because other
 * parts of the app post on the same bus. It disposes the subscription before asserting, so the
 * recorded list stops growing. It then checks that the activity finishes after answering.
 */
package app.wxapi;

import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WxAuthActivityTest {

    /** WeChat's sign-in answer is posted as event 12 with its code; a refused one with null. */
    @Test
    public void postsTheSignInCodeOrNull() {
        List<RxBusEvent> events = new ArrayList<>();
        // Subscribing before the activity is built means every post made by the two onResp calls
        // lands in the list, in order.
        Disposable subscription = RxBus.getInstance().toObservable(RxBusEvent.class).filter(e -> e.getCode() == 12).subscribe(events::add);
        WxAuthActivity activity = Robolectric.buildActivity(WxAuthActivity.class).setup().get();

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-code";
        activity.onResp(ok);
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(refused);
        // Disposing here fixes the list at the two answers given above.
        subscription.dispose();

        // Two answers give exactly two events, so index 0 is the accepted sign-in and index 1 the
        // cancelled one.
        assertEquals(2, events.size());
        assertEquals(12, events.get(0).getCode());
        assertEquals("wx-code", events.get(0).getData());
        assertNull(events.get(1).getData());
        assertTrue(activity.isFinishing());
    }

    /** WeChat Pay's answer: paid is event 227, anything else 28, each with the answer. */
    @Test
    public void postsThePayResult() {
        List<RxBusEvent> events = new ArrayList<>();
        Disposable subscription = RxBus.getInstance().toObservable(RxBusEvent.class) // the bus is the app's: others post too
                .filter(e -> e.getCode() == 227 || e.getCode() == 28).subscribe(events::add);
        WxPayActivity activity = Robolectric.buildActivity(WxPayActivity.class).setup().get();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        activity.onResp(paid);
        PayResp refused = new PayResp();
        // ERR_COMM is a failure code other than ERR_OK, so this answer should post code 28.
        refused.errCode = BaseResp.ErrCode.ERR_COMM;
        activity.onResp(refused);
        subscription.dispose();

        assertEquals(2, events.size());
        assertEquals(227, events.get(0).getCode());
        // The posted data must equal the PayResp object passed to onResp.
        assertEquals(paid, events.get(0).getData());
        assertEquals(28, events.get(1).getCode());
        assertTrue(activity.isFinishing());
    }
}
