/*
 * Receives WeChat payment results from the SDK, turns them into RxBus events and closes. Payment
 * responses post the whole BaseResp under a success or failure event id chosen by errCode. Other
 * response types are ignored apart from closing the activity.
 */
package app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.frame.common.constants.CommonHttpConst;
import com.frame.core.common.RxBus;
import com.frame.core.event.RxBusEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */
public class WxPayActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI api;
	private WxAuthActivity wxAuthActivity;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, CommonHttpConst.Companion.getWeiXinAppID(), false);
		api.handleIntent(getIntent(), this);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The incoming intent replaces the stored one so that handleIntent reads the new payment
		// result.
		setIntent(intent);
		api = WXAPIFactory.createWXAPI(this, CommonHttpConst.Companion.getWeiXinAppID(), false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only payment responses are reported; other command types fall through to finish without
		// an event.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {// 微信支付结果回调
			// 227: 支付成功事件，28: 支付失败事件
			if(resp.errCode == 0){
				// The whole BaseResp is posted rather than just a flag, so subscribers can still
				// read its errCode and other fields.
				RxBus.getInstance().post(new RxBusEvent<>(227,resp));
			}else{
				// Any non-zero errCode lands here, whether the payment was cancelled or failed.
				RxBus.getInstance().post(new RxBusEvent<>(28,resp));

			}
		}

		// Runs on every path, so the activity never stays open after handling a callback.
		finish();
	}
}
