/*
 * Wraps the IGPApi channel SDK in one lazily created singleton and turns its callbacks into JoySDK
 * result codes. initSDK obtains the IGPApi asynchronously and stores it in mIGPApi, so login,
 * logout, submitExtraData, pay and exit can only work after that callback has run. One SdkCallback
 * receives every observer event. A successful login is not reported at once; it first goes through
 * a real-name certification query, and the certification window if needed, before
 * callbackLoginSuccess hands the uid, token and age to JoySDK.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPOpenCertWindowResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPQueryCertInfo;
import com.flamingo.sdk.access.GPQueryCertResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPOpenCertWindowObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPQueryCertInfoObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.melsalia.mixsdk.model.PayParams;
import com.melsalia.mixsdk.model.UserExtraData;
import com.melsalia.mixsdk.utils.JoyUtils;

import java.util.HashMap;
import java.util.Map;

public class GuoPanSDK {

	private static GuoPanSDK instance;
	/**
	 * Null until the initSDK callback assigns it, and every other method here dereferences it.
	 */
	private IGPApi mIGPApi;

	/**
	 * One observer passed to every IGPApi call, so each event lands in the matching SdkCallback
	 * method.
	 */
	private SdkCallback sdkCallback = new SdkCallback();

	private GuoPanSDK() {
	}

	public static GuoPanSDK getInstance() {
		if (instance == null) {
			instance = new GuoPanSDK();
		}
		return instance;
	}

	public void initSDK(final Activity context) {
		GPApiFactory.getGPApiForMarshmellow(context, new Callback() {
			@Override
			public void onCallBack(IGPApi param) {
				mIGPApi = param;
				// APPID and APPKEY are read when the callback fires, so JoySDK's SDK params must
				// be loaded by then.
				String appId = JoySDK.getInstance().getSDKParams().getString("APPID");
				String appKey = JoySDK.getInstance().getSDKParams().getString("APPKEY");
				mIGPApi.initSdk(context, appId, appKey, sdkCallback);
			}
		});
	}

	public void login() {
		mIGPApi.login(JoySDK.getInstance().getApplication(), sdkCallback);
	}

	public void logout() {
		mIGPApi.logout();
		JoySDK.getInstance().onLogout();
	}

	public void submitExtraData(UserExtraData userExtraData) {
		// 将数据类型映射为 GuoPan 的上报类型, 其余类型不上报
		GPSDKPlayerInfo playInfo = new GPSDKPlayerInfo();
		// 0 means "do not report": data type 3 maps to 100, 2 to 102, 4 to 101 and 5 to 103, and
		// any other type, such as 1, returns without calling the channel SDK.
		int type = 0;
		if (userExtraData.getDataType() == 3) {
			type = 100;
		} else if (userExtraData.getDataType() == 2) {
			type = 102;
		} else if (userExtraData.getDataType() == 4) {
			type = 101;
		} else if (userExtraData.getDataType() == 5) {
			type = 103;
		}
		if (type == 0) {
			return;
		}
		playInfo.mType = type;
		playInfo.mGameLevel = userExtraData.getRoleLevel();
		playInfo.mPlayerId = userExtraData.getRoleID();
		playInfo.mPlayerNickName = userExtraData.getRoleName();
		// Server id and VIP level become strings by concatenation with an empty string.
		playInfo.mServerId = userExtraData.getServerID() + "";
		playInfo.mServerName = userExtraData.getServerName();
		playInfo.mBalance = userExtraData.getMoneyNum();
		playInfo.mGameVipLevel = userExtraData.getVipLevel() + "";
		playInfo.mPartyName = userExtraData.getPartyname();

		mIGPApi.uploadPlayerInfo(playInfo, sdkCallback);
	}

	public void pay(PayParams payParams) {
		GPSDKGamePayment gamePayment = new GPSDKGamePayment();
		gamePayment.mItemName = payParams.getProductName(); // 商品名
		gamePayment.mPaymentDes = payParams.getProductDesc(); // 商品描述
		gamePayment.mItemPrice = payParams.getPrice(); // 商品单价
		gamePayment.mItemCount = payParams.getBuyNum(); // 购买商品个数
		// Uses JoySDK's current Activity rather than one passed in, so JoySDK must hold a live
		// Activity when pay runs.
		gamePayment.mCurrentActivity = JoySDK.getInstance().getContext(); // 当前上下文引用
		gamePayment.mSerialNumber = payParams.getOrderID(); // 订单号
		gamePayment.mItemId = payParams.getProductId(); // 商品ID
		gamePayment.mReserved = ""; // 保留信息
		gamePayment.mPlayerId = payParams.getRoleId(); // 玩家ID
		gamePayment.mPlayerNickName = payParams.getRoleName(); // 玩家昵称
		gamePayment.mServerId = payParams.getServerId(); // 服务器ID
		gamePayment.mServerName = payParams.getServerName(); // 服务器名称
		gamePayment.mRate = payParams.getRatio();

		mIGPApi.buy(gamePayment, sdkCallback);
	}

	public void exit() {
		mIGPApi.exit(sdkCallback);
	}

	private void callbackLoginSuccess(int age) {
		// Success is raised twice: first as a result code carrying only the uid, then as JSON with
		// uid, token and age through onLoginResult.
		JoySDK.getInstance().onResult(JoyCode.CODE_LOGIN_SUCCESS, mIGPApi.getLoginUin());

		Map<String, Object> data = new HashMap<String, Object>();
		data.put("uid", mIGPApi.getLoginUin());
		data.put("token", mIGPApi.getLoginToken());
		data.put("age", age);

		JoySDK.getInstance().onLoginResult(JoyUtils.createJsonDataFormHashMap(data));
	}

	private class SdkCallback implements IGPSDKInitObsv, IGPUserObsv, IGPUploadPlayerInfoObsv, IGPPayObsv, IGPExitObsv,
			IGPSDKInnerEventObserver, IGPQueryCertInfoObsv, IGPOpenCertWindowObsv {

		@Override
		public void onInitFinish(GPSDKInitResult result) {
			// Here and in the login, upload and pay callbacks, code 0 is success; any other code
			// is sent as text, e.g. code=5.
			if (result.mInitErrCode == 0) {
				JoySDK.getInstance().onResult(JoyCode.CODE_INIT_SUCCESS, "success");
			} else {
				JoySDK.getInstance().onResult(JoyCode.CODE_INIT_FAIL, "code=" + result.mInitErrCode);
			}
		}

		@Override
		public void onFinish(GPUserResult result) {
			if (result.mErrCode == 0) {
				// A successful login is not finished here; the certification query decides when
				// callbackLoginSuccess runs.
				mIGPApi.queryCertInfo(this);
			} else {
				JoySDK.getInstance().onResult(JoyCode.CODE_LOGIN_FAIL, "code=" + result.mErrCode);
			}
		}

		/**
		 * 上传玩家信息后回调
		 */
		@Override
		public void onUploadFinish(GPUploadPlayerInfoResult result) {
			// A failed upload produces no result at all.
			if (result.mResultCode == 0) {
				JoySDK.getInstance().onResult(JoyCode.CODE_SUBMIT_EXTRA_DADA_SUCCESS, "success");
			}
		}

		@Override
		public void onPayFinish(GPPayResult result) {
			if (result.mErrCode == 0) {
				JoySDK.getInstance().onResult(JoyCode.CODE_PAY_SUCCESS, "success");
			} else {
				JoySDK.getInstance().onResult(JoyCode.CODE_PAY_FAIL, "code=" + result.mErrCode);
			}
		}

		@Override
		public void onSdkLogout() {
			JoySDK.getInstance().onLogout();
		}

		@Override
		public void onSdkSwitchAccount() {
		}

		@Override
		public void onExitFinish(GPExitResult result) {
			// Only result code 1 shuts down: it finishes the current Activity, kills this process
			// and exits the VM; any other code leaves the app running.
			if (result.mResultCode == 1) {
				JoySDK.getInstance().getContext().finish();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		}

		@Override
		public void onQueryCertInfoFinish(GPQueryCertResult result, GPQueryCertInfo certInfo) {
			// A certified user logs in with the reported age, an uncertified one gets the
			// certification window, and a failed query still completes login with age 0.
			if (result.mErrCode == 0) {
				if (certInfo.mHasCertified) {// 已实名认证用户
					callbackLoginSuccess(certInfo.mAge);
				} else {
					mIGPApi.openCertWindow(this);
				}
			} else {// 查询实名接口错误
				callbackLoginSuccess(0);
			}
		}

		@Override
		public void onOpenCertWindowFinish(GPOpenCertWindowResult result) {
			// Code 2 runs the query again, which can reopen the window for a user who is still
			// uncertified; any other code completes login with age 0.
			if (result.mErrCode == 2) {
				mIGPApi.queryCertInfo(this);
			} else {
				callbackLoginSuccess(0);
			}
		}
	}
}
