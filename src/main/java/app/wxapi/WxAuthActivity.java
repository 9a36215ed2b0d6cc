/*
 * Receives the WeChat SDK's callback for an authorization request, publishes the result on RxBus
 * and then closes. Each create or new intent is passed to IWXAPI.handleIntent, which calls back
 * onResp. A successful authorization publishes the returned code, and any failure publishes null
 * under the same event id.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.frame.common.constants.CommonHttpConst;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权登陆
 * */
public class WxAuthActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Rebuilt on every create and new intent from the app id configured in CommonHttpConst.
	 */
	private IWXAPI api;
	private WxAuthActivity wxAuthActivity;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third argument, false, turns off the SDK's signature check on the calling app.
		api = WXAPIFactory.createWXAPI(this, CommonHttpConst.Companion.getWeiXinAppID(),false);
		// The SDK parses the intent extras and dispatches synchronously to onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would still return the intent that first started the
		// activity, and the new result would be lost.
		setIntent(intent);
		api = WXAPIFactory.createWXAPI(this, CommonHttpConst.Companion.getWeiXinAppID(),false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp baseResp) {
		// 12: 微信授权结果事件，失败时携带 null
		if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
			try {
				// The cast assumes an authorization response; any other response type throws here
				// and is reported as null below.
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
				String params=sendAuthResp.code;
				RxBus.getInstance().post(new RxBusEvent<String>(12,params));
				finish();
			}catch (Exception e){
				RxBus.getInstance().post(new RxBusEvent<String>(12,null));
				finish();
			}
		}else {
			// A cancelled or denied authorization (non-zero errCode) still posts an event, so
			// listeners get exactly one event per callback.
			RxBus.getInstance().post(new RxBusEvent<String>(12,null));
		}
		finish();
	}
}
