/*
 * Payment adapter that hands every pay request to the GuoPanSDK singleton and answers true for any
 * method name; the constructor's Activity is not used.
 */
package com.melsalia.mixsdk;

import android.app.Activity;

import com.melsalia.mixsdk.listener.IPay;
import com.melsalia.mixsdk.model.PayParams;

/**
 * @description GuoPan 支付
 */
public class GuoPanPay implements IPay {
	
    public GuoPanPay(Activity context){
    }

    @Override
    public void pay(final PayParams payParams) {
    	GuoPanSDK.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupportMethod(String methods) {
        return true;
    }
}
