/*
 * Shows the signed-in user's bank card in the mobile shop bind flow and lets the user bind one.
 * onCreateView builds the views and asks GetCommonRequest for the card list. Replies arrive in
 * getCommonRequestData: type 322 switches between the card panel and the empty panel and stores
 * the first card's details, and type 321 handles a bind attempt. Tapping the card panel hands the
 * stored details back to the calling activity and closes it; those fields are assigned only after
 * a type 322 reply with status 2. The submit button and a successful bind ask the host, which must
 * be a MobileShopBindBankActivity, to swap the shown fragment.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.MobileShopBindBankActivity;
import com.branobex.tbk520.activity.RealNameAuthenticationActivity;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.CommonData;
import com.branobex.tbk520.model.mobileshop.ListBankcard;
import com.branobex.tbk520.model.mobileshop.MyBankData;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;

import java.util.List;

/**
 * 手机商城 我的银行卡
 */
public class FragmentMyBank extends BasePermisionFragment implements View.OnClickListener, GetCommonDataJsonListenner {

    private View layout;
    private Button btn_bind_bank;

    /**
     * Created on the first tap of the bind button and reused after that; onCreateView makes its
     * own local request object for the card list instead of using this field.
     */
    private GetCommonRequest mCommonRequest;
    private int currentLoginUserId;
    private RelativeLayout relative_empty_bank;
    private RelativeLayout realtive_have_bank;
    private Button btn_submit;
    private TextView tv_bankCode;
    private TextView tv_bankName;
    /**
     * Card name with the tail code in brackets, e.g. bank name ABC and tail 6789 give ABC(6789);
     * sent back under the key bankUseName.
     */
    private String bankUseName;//银行卡名称
    private String userName;
    private String bankName;
    /**
     * Full card number, sent back under the key bankCode.
     */
    private String bankCard;
    private Integer bankId;
    private String bankTailCode;

    public FragmentMyBank() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_fragment_my_bank, container, false);
        //获取用户id
        currentLoginUserId = SettingUtiles.getUserId(getActivity());
        // initUI must run before the request, because the reply writes to the views it looks up.
        initUI();
        //获得我的银行卡
        GetCommonRequest mCommonRequest = new GetCommonRequest(getActivity(), this);
        mCommonRequest.initMyBankData(getActivity());
        return layout;
    }

    private void initUI() {
        realtive_have_bank = (RelativeLayout) layout.findViewById(R.id.realtive_bank);
        btn_submit = (Button) layout.findViewById(R.id.btn_submit);
        tv_bankCode = (TextView) layout.findViewById(R.id.tv_bankCode);
        tv_bankName = (TextView) layout.findViewById(R.id.tv_bankName);
        relative_empty_bank = (RelativeLayout) layout.findViewById(R.id.relative_empty_bank);
        btn_bind_bank = (Button) layout.findViewById(R.id.btn_bind_bank);
        btn_bind_bank.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        realtive_have_bank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 完成
            case R.id.btn_submit:
                // The cast needs the host to be a MobileShopBindBankActivity; the null check
                // covers a fragment that is no longer attached.
                MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                if (activity != null) {
                    activity.replaceFragment(true);
                }
                break;
            case R.id.realtive_bank:
                // Returns the loaded card to the activity that opened this screen; the extras
                // travel with RESULT_CANCELED, not RESULT_OK, and each value is null until a card
                // list with status 2 has arrived.
                Intent intent = new Intent();
                intent.putExtra("bankCode", bankCard);
                intent.putExtra("bankName", bankName);
                intent.putExtra("userName", userName);
                intent.putExtra("bankUseName", bankUseName);
                intent.putExtra("bankId", bankId);
                intent.putExtra("bankTailCode", bankTailCode);
                getActivity().setResult(Activity.RESULT_CANCELED, intent);
                getActivity().finish();
                break;
            //立即绑定银行卡
            case R.id.btn_bind_bank:
                if (mCommonRequest == null) {
                    mCommonRequest = new GetCommonRequest(getActivity(), this);
                }
                // The bind result comes back through getCommonRequestData.
                mCommonRequest.initHaveBank(getActivity());
                break;
        }
    }

    /**
     * 接口回调获得json数据
     *
     * @param json
     * @param type 类型标记
     */
    @Override
    public void getCommonRequestData(String json, int type) {
        // Type 321 carries the result code of a bind attempt, listed in the comment below. A reply
        // that comes after the user has left the screen is dropped.
        if (type == 321 && isAdded()) {
            CommonData bankStateReturn = GsonUtils.parseJSON(json, CommonData.class);
            //返回码-<br> （0：未实名，不能绑定，，请提示：请先进行实名认证；；<br> 1：已绑定；不能在此绑定，请提示：您已重复绑定；<br> 2：绑定成功<br> 3：绑定银行卡失败；<br> 5：拉卡拉绑卡接口失败；）
            //绑定银行卡成功跳到完成绑定银行卡界面
            int userStyle = bankStateReturn.getUserStyle();
            // Any code other than 0 (no real name) and 1 (already bound) swaps in the next
            // fragment.
            if (userStyle != 0 && userStyle != 1) {
                MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
                if (activity != null) {
                    //更换当前显示的界面
                    activity.replaceFragment(true);
                }
            } else {
                // Code 0 shows a toast first; both 0 and 1 then open real-name authentication.
                if (userStyle == 0) {
                    ToastUtiles.makeToast(getActivity(), Gravity.CENTER, "请先进行实名认证", Toast.LENGTH_SHORT);
                }
                //实名认证
                RealNameAuthenticationActivity.openRealNameAuthenActivity(getActivity());
            }

        } else if (type == 322) {
            // Status 2 means the user has a card; any other value, null included, shows the empty
            // panel with the bind button.
            MyBankData myBankData = GsonUtils.parseJSON(json, MyBankData.class);
            String status = myBankData.getStatus();
            if ("2".equals(status)) {//有银行卡
                realtive_have_bank.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                relative_empty_bank.setVisibility(View.GONE);
                btn_bind_bank.setVisibility(View.GONE);
                List<ListBankcard> listBankcard = myBankData.getListBankcard();
                // Only the first card is shown and stored, so a status of 2 needs a list with at
                // least one card.
                ListBankcard firstCard = listBankcard.get(0);
                tv_bankCode.setText(firstCard.getBankTailCode());
                tv_bankName.setText(firstCard.getBankName());
                bankUseName = firstCard.getBankName() + "(" + firstCard.getBankTailCode() + ")";
                //赋值
                bankCard = firstCard.getBankCard();
                bankName = firstCard.getBankName();
                userName = firstCard.getName();
                bankId = firstCard.getId();
                bankTailCode = firstCard.getBankTailCode();

            } else {//没有银行卡
                realtive_have_bank.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                relative_empty_bank.setVisibility(View.VISIBLE);
                btn_bind_bank.setVisibility(View.VISIBLE);

            }
        }
    }

}
