/*
 * Hosts FragmentlookLargerImage full screen. The opener passes an image URL extra, and onCreate
 * places the fragment built from that URL in the content view.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.branobex.tbk520.fragment.FragmentlookLargerImage;

/**
 * 查看大图：整屏显示FragmentlookLargerImage，点击图片关闭
 */
public class LookLargerImageActivity extends AppCompatActivity {

    private static final String IMAGE_URL_KEY = "imageUrl";

    public static void openLookLargerImageActivity(Context mContext, String imageUrl) {
        Intent intent = new Intent(mContext, LookLargerImageActivity.class);
        intent.putExtra(IMAGE_URL_KEY, imageUrl);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FragmentlookLargerImage.getFragment(getIntent().getStringExtra(IMAGE_URL_KEY)))
                    .commit();
        }
    }
}
