/*
 * Binds the home navigation icons, each with a picture and a name, and routes taps to a web page.
 * An item whose need_login value is "yes" opens its page only when the user is already logged in
 * and otherwise opens the login screen. Any other item opens its page directly, passing its URL
 * and its type as an Integer.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.LoginInterfaceActivity;
import com.branobex.tbk520.activity.WebViewH5Activity;
import com.branobex.tbk520.model.TbkHomeData.TbkHomeBean;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdapterHomeNav extends CommonAdapter<TbkHomeBean.DataBean.IconArrBean> {
    private Context mContext;

    public AdapterHomeNav(Context context, int layoutId, List<TbkHomeBean.DataBean.IconArrBean> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, final TbkHomeBean.DataBean.IconArrBean iconArrBean, int position) {
        RelativeLayout relative_item_nav = holder.getView(R.id.relative_item_nav);
        ImageView imageNav = holder.getView(R.id.imageNav);
        TextView tv_nav_name = holder.getView(R.id.tv_nav_name);
        ImageLoaderManager.getInstance(mContext).displayImage(imageNav, iconArrBean.getImage());
        tv_nav_name.setText(iconArrBean.getName());
        relative_item_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "yes".equals(...) also handles null: a null value, or any other text including
                // "YES", counts as not needing login.
                if ("yes".equals(iconArrBean.getNeed_login())) {
                    if (SettingUtiles.getIsAlreadyLogin(mContext)) {
                        WebViewH5Activity.openWebViewH5Activity(mContext, iconArrBean.getUrl(), Integer.valueOf(iconArrBean.getType()));
                    } else {
                        // In this branch the login screen opens with null as its second argument,
                        // and the item's URL is not passed on.
                        LoginInterfaceActivity.openLoginActivity(mContext, null);
                    }
                } else {
                    WebViewH5Activity.openWebViewH5Activity(mContext, iconArrBean.getUrl(), Integer.valueOf(iconArrBean.getType()));
                }

            }
        });
    }
}
