/*
 * Hosts one bank-card fragment under a shared title bar and back button, chosen from the launching
 * intent's type extra. onCreate reads the extras and begins a transaction, initUI wires the views,
 * and setUI commits the chosen fragment. replaceFragment later swaps between the binding form and
 * the card view. When the intent marks the screen as coming from the phone-change flow, the swap
 * to the card view finishes the screen.
 */
package com.branobex.tbk520.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.fragment.FragmentMobileShopBankIng;
import com.branobex.tbk520.fragment.FragmentMobileShopBindBank;
import com.branobex.tbk520.fragment.FragmentMyBank;

/*
 * 绑定银行卡
 */
public class MobileShopBindBankActivity extends BaseActivityPermisionActivity {

    private FragmentTransaction transaction;
    private TextView tv_title;
    /**
     * Read from the intent: 0 binding form, 1 and 2 verification fragment, 3 card view.
     */
    private int type = 0;
    private boolean isFromModifyPhone;
    private RelativeLayout relative_fragment;

    /**
     * The page name pairs with onPageEnd in onPause to time this screen in analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("银行卡页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("银行卡页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_shop_bind_bank);
        type = getIntent().getIntExtra("type", 0);
        isFromModifyPhone = getIntent().getBooleanExtra("isFromModifyPhone", false);
        FragmentManager manager = getSupportFragmentManager();
        // Committed once in setUI; initUI must run first so tv_title exists when setUI sets the
        // title.
        transaction = manager.beginTransaction();
        initUI();
        setUI();
    }

    /**
     * isFail true shows the binding form again and false shows the card view. Each call begins a
     * fresh transaction because the one from onCreate has already been committed.
     */
    public void replaceFragment(boolean isFail) {
        Fragment mFragment = null;
        if (isFail) {
            tv_title.setText("绑定银行卡");
            mFragment = new FragmentMobileShopBindBank();
        } else {
            tv_title.setText("我的银行卡");
            mFragment = new FragmentMyBank();
            // When launched from the phone-change flow the screen closes rather than staying on
            // the card view; the replacement below is still committed.
            if(isFromModifyPhone) {
                finish();
            }
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction mTransaction = manager.beginTransaction();
        mTransaction.replace(R.id.relative_fragment, mFragment);
        mTransaction.commitAllowingStateLoss();
    }

    private void setUI() {
        Fragment mFragment = null;
        switch (type) {
            case 0:
                tv_title.setText("绑定银行卡");
                mFragment = new FragmentMobileShopBindBank();
                break;
            case 1:
            case 2:
                tv_title.setText("认证银行卡");
                mFragment = new FragmentMobileShopBankIng();
                // Both types share one fragment class, so the type goes into its arguments for it
                // to tell them apart.
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                mFragment.setArguments(bundle);
                break;
            case 3:
                tv_title.setText("我的银行卡");
                mFragment = new FragmentMyBank();
                break;
        }
        transaction.replace(R.id.relative_fragment, mFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initUI() {
        ImageView image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relative_fragment = (RelativeLayout) findViewById(R.id.relative_fragment);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
