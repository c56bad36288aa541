/*
 * Bank-card status page. type comes from the arguments and defaults to 1. Type 2 shows the failure
 * text and a rebind button that calls MobileShopBindBankActivity.replaceFragment(true). Any other
 * value shows the pending text and a button that finishes the Activity.
 */
package com.branobex.tbk520.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.MobileShopBindBankActivity;

/**
 * 认证银行卡：type 1 银行卡认证中，type 2 银行卡认证失败（可重新绑定）
 */
public class FragmentMobileShopBankIng extends Fragment implements View.OnClickListener {

    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_mobile_shop_bank_ing, container, false);
        // A missing "type" key gives 1, the pending state; arguments themselves must be set, or
        // getArguments() is null here.
        type = getArguments().getInt("type", 1);
        TextView tv_bank_state = (TextView) layout.findViewById(R.id.tv_bank_state);
        Button btn_bank_state = (Button) layout.findViewById(R.id.btn_bank_state);
        // Only exactly 2 counts as failure; 0 or 3 fall into the pending branch.
        if (type == 2) {
            tv_bank_state.setText("银行卡认证失败，请重新绑定");
            btn_bank_state.setText("重新绑定");
        } else {
            tv_bank_state.setText("银行卡认证中，请耐心等待");
            btn_bank_state.setText("我知道了");
        }
        btn_bank_state.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onClick(View v) {
        // The cast throws if the fragment is hosted by another Activity; the null check covers a
        // detached fragment.
        MobileShopBindBankActivity activity = (MobileShopBindBankActivity) getActivity();
        if (activity == null) {
            return;
        }
        if (type == 2) {
            //重新显示绑定银行卡界面
            activity.replaceFragment(true);
        } else {
            activity.finish();
        }
    }
}
