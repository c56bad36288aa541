/*
 * Filter panel shown in the list activity's end-side drawer: the user toggles a bonus-goods switch
 * and types a minimum and maximum price, and tapping confirm packs these into a TaoBaoGoodInfo,
 * hands it to the hosting TaoBaoGoodListActivity and closes the drawer. onCreateView inflates the
 * layout, then findView binds the views before setUIListenner makes this fragment the click
 * listener of all four clickable views, so each tap is dispatched by id in onClick.
 * isSelectBonusGoods is the only filter state kept in a field, and it is mirrored into the
 * selected flag of image_select_bonus_good. The back and confirm paths cast getActivity to
 * TaoBaoGoodListActivity, so the fragment must be hosted there.
 */
package com.branobex.tbk520.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.TaoBaoGoodListActivity;
import com.branobex.tbk520.model.TaoBaoGoodInfo;
import com.branobex.tbk520.utiles.SettingUtiles;

/**淘客商品列表侧拉的示意Fragment*/

public class TaoKeGoodListDrawerFragment extends BasePermisionFragment implements View.OnClickListener {

    private Context mContext;
    private View mLayout;
    private ImageView image_back, image_select_bonus_good;
    private TextView tv_title, tv_reset, tv_sure;
    private RelativeLayout relative_show_bonus_goods;//显示奖励商品的布局
    /**
     * Starts true, so the bonus filter is on until the user turns it off, and resetChoice sets it
     * back to true.
     */
    private boolean isSelectBonusGoods = true;//是否选择了显示奖励的商品
    private EditText edit_min_price;//输入最低价的输入框
    private EditText edit_max_price;//输入最高价的输入框

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    public static TaoKeGoodListDrawerFragment getFragment() {

        return new TaoKeGoodListDrawerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mLayout = inflater.inflate(R.layout.fragment_tao_ke_good_list_drawer, container, false);
        findView();
        setUIListenner();

        return mLayout;
    }

    private void findView() {

        image_back = (ImageView) mLayout.findViewById(R.id.image_back);
        tv_title = (TextView) mLayout.findViewById(R.id.tv_title);

        relative_show_bonus_goods = (RelativeLayout) mLayout.findViewById(R.id.relative_show_bonus_goods);
        image_select_bonus_good = (ImageView) mLayout.findViewById(R.id.image_select_bonus_good);
        // Syncs the checkbox image with the field's starting value before any click.
        image_select_bonus_good.setSelected(isSelectBonusGoods);
        edit_min_price = (EditText) mLayout.findViewById(R.id.edit_min_price);
        edit_max_price = (EditText) mLayout.findViewById(R.id.edit_max_price);

        tv_reset = (TextView) mLayout.findViewById(R.id.tv_reset);
        tv_sure = (TextView) mLayout.findViewById(R.id.tv_sure);
    }

    private void setUIListenner() {

        tv_title.setText(R.string.choice);
        image_back.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        relative_show_bonus_goods.setOnClickListener(this);
    }

    //重置
    private void resetChoice() {

        // Reset only changes the panel; nothing reaches the activity until confirm is tapped.
        isSelectBonusGoods = true;
        image_select_bonus_good.setSelected(isSelectBonusGoods);
        edit_min_price.setText("");
        edit_max_price.setText("");
    }

    //确定筛选
    private void clickSureChoice() {

        TaoBaoGoodInfo taoBaoGoodInfo = new TaoBaoGoodInfo();

        String minPrice = SettingUtiles.getFilterContent(edit_min_price.getText().toString());
        String maxPrice = SettingUtiles.getFilterContent(edit_max_price.getText().toString());

        // Stays 0 when no minimum is typed, so a lone maximum of 20 is kept as is and only a
        // negative maximum would trigger the swap below.
        double min_price = 0;
        if (!TextUtils.isEmpty(minPrice)) {
            taoBaoGoodInfo.setMinPrice(minPrice);
            min_price = Double.valueOf(minPrice);
        }

        if (!TextUtils.isEmpty(maxPrice)) {
            taoBaoGoodInfo.setMaxPrice(maxPrice);

            double max_price = Double.valueOf(maxPrice);
            // Swap case, e.g. min "50" and max "20": the filter gets min "20.0" and max "50.0"
            // (double plus "" adds the .0) and the input boxes are swapped to show 20 and 50.
            if (max_price < min_price) {

                taoBaoGoodInfo.setMinPrice(max_price + "");
                taoBaoGoodInfo.setMaxPrice(min_price + "");

                edit_max_price.setText(minPrice);
                edit_min_price.setText(maxPrice);
            }
        }

        // The bonus flag is sent as an int, 1 for on and 0 for off.
        taoBaoGoodInfo.setIsChoiceBonusGoods(isSelectBonusGoods ? 1 : 0);

        // The cast requires the host to be TaoBaoGoodListActivity; its mDrawerLayout field is read
        // directly and the drawer sits at Gravity.END.
        TaoBaoGoodListActivity taoBaoGoodListActivity = (TaoBaoGoodListActivity) getActivity();

        taoBaoGoodListActivity.updateChoiceInfo(taoBaoGoodInfo);
        taoBaoGoodListActivity.mDrawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:

                // Back closes the drawer without sending the current choices.
                TaoBaoGoodListActivity taoBaoGoodListActivity = (TaoBaoGoodListActivity) getActivity();
                taoBaoGoodListActivity.mDrawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.tv_sure:

                clickSureChoice();
                break;
            case R.id.relative_show_bonus_goods:

                isSelectBonusGoods = !isSelectBonusGoods;
                image_select_bonus_good.setSelected(isSelectBonusGoods);
                break;
            case R.id.tv_reset:

                resetChoice();
                break;
        }

    }
}
