/*
 * Hosts the flow for changing the bound phone number: the static opener passes the current number
 * as the "telephone" extra, and onCreate hands it to the step-0 FragmentModifyTelephone placed in
 * frame_modify_telephone. Umeng page timing brackets each resume and pause.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.fragment.FragmentModifyTelephone;

/**
 * 修改绑定手机，各个步骤由FragmentModifyTelephone完成
 */
public class ModifyTelephoneActivity extends BaseActivityPermisionActivity {

    /**
     * The number travels only as the "telephone" extra, which onCreate reads back and forwards to
     * the first fragment step.
     */
    public static void openModifyTelephoneActivity(Context mContext, String telephone) {
        Intent intent = new Intent(mContext, ModifyTelephoneActivity.class);
        intent.putExtra("telephone", telephone);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("修改绑定手机页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改绑定手机页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_telephone);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already added, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            String telephone = getIntent().getStringExtra("telephone");
            //第一步：选择手机能否接收短信
            FragmentModifyTelephone fragment = FragmentModifyTelephone.getFragment(0,
                    R.id.frame_modify_telephone, false, telephone);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_modify_telephone, fragment).commit();
        }
    }

    /**
     * 联系在线客服
     */
    public void openOnlineService() {
        // Public and empty-argument, so the hosted steps can open customer service without passing
        // any context of their own.
        CustomServiceActivity.openCustomServiceActivity(this, "", "");
    }
}
