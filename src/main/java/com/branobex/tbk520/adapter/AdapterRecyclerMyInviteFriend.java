/*
 * Binds rows of the invite-friend list and makes the income field visible on each row. Tapping a
 * row opens the friends' income detail screen. The row's String value is not used in binding.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.FriendsIncomeDetailActivity;

import java.util.List;

/**
 * 我的邀友
 */
public class AdapterRecyclerMyInviteFriend extends com.zhy.adapter.recyclerview.CommonAdapter<String> {
    /**
     * Kept so the click listener can start the detail screen.
     */
    private Context mContext;

    public AdapterRecyclerMyInviteFriend(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, String invitData, int position) {
        RelativeLayout relative_invite_item = (RelativeLayout) holder.getView(R.id.relative_invite_item);
        ImageView image_user = (ImageView) holder.getView(R.id.image_user);
        TextView tv_user_name = (TextView) holder.getView(R.id.tv_user_name);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        TextView tv_income = (TextView) holder.getView(R.id.tv_income);
        TextView tv_invited_time = (TextView) holder.getView(R.id.tv_invited_time);
        // Set on every bind, so recycled rows always show the income field.
        tv_income.setVisibility(View.VISIBLE);

        relative_invite_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty string is passed for every row, so each row opens the screen with the
                // same argument.
                FriendsIncomeDetailActivity.openFriendsIncomeDetailActivity(mContext, "");
            }
        });

    }
}
