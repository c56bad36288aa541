/*
 * Asks the server whether the user has a bank card bound and, if not, sends the user on.
 * checkIsBindBank starts the request with this object as its callback. getCommonRequestData parses
 * the answer; when no card is bound it reports the auth state, then opens real-name authentication
 * or the card-binding screen. The bind state is reported last for every response it handles.
 */
package com.branobex.tbk520.commonclass;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.branobex.tbk520.activity.MobileShopBindBankActivity;
import com.branobex.tbk520.activity.RealNameAuthenticationActivity;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;

/**
 * 检查是否绑定了银行卡（GetCommonRequest.initHaveBank）。
 * 没有绑定时：未实名认证就去实名认证，已认证就去绑定银行卡。
 */
public class CheckIsBindBankAndAuth implements GetCommonDataJsonListenner {
    private Context mContext;
    private AuthAndBindInterface mListenner;

    public CheckIsBindBankAndAuth(Context context) {
        mContext = context;
    }

    public void setAuthAndBindListenner(AuthAndBindInterface listenner) {
        mListenner = listenner;
    }

    public void checkIsBindBank() {
        new GetCommonRequest(mContext, this).initHaveBank(mContext);
    }

    @Override
    public void getCommonRequestData(String json, int type) {
        // Only responses tagged 321 are handled; any other type is ignored without a callback.
        if (type == 321) {
            CommonData commonData = GsonUtils.parseJSON(json, CommonData.class);
            //bank为1时没有绑定银行卡
            boolean isBind = commonData.getBank() != 1;
            if (!isBind) {
                //userStyle 0:未认证 1:审核中 其它:已认证
                int userStyle = commonData.getUserStyle();
                // For example userStyle 2 gives isAuth true and opens the bank screen, while 0 and
                // 1 give false.
                boolean isAuth = userStyle != 0 && userStyle != 1;
                if (mListenner != null) {
                    mListenner.isAuth(isAuth);
                }
                if (!isAuth) {
                    // Only unverified users see the toast; userStyle 1 (under review) goes
                    // straight to the authentication screen.
                    if (userStyle == 0) {
                        ToastUtiles.makeToast(mContext, Gravity.CENTER, "请先进行实名认证", Toast.LENGTH_SHORT);
                    }
                    RealNameAuthenticationActivity.openRealNameAuthenActivity(mContext);
                } else {
                    Intent intent_bank = new Intent(mContext, MobileShopBindBankActivity.class);
                    // type 0 is the value passed to MobileShopBindBankActivity in its "type"
                    // extra.
                    intent_bank.putExtra("type", 0);
                    mContext.startActivity(intent_bank);
                }
            }
            // When a card is bound, this is the only callback, and isAuth is not called.
            if (mListenner != null) {
                mListenner.isBind(isBind);
            }
        }
    }

    public interface AuthAndBindInterface {
        void isAuth(boolean isAuth);

        void isBind(boolean isBind);
    }
}
