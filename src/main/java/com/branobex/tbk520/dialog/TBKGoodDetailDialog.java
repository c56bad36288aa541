/*
 * Adjusts the inherited choice dialog after it is built, choosing the button and close-icon layout
 * by fromType.
 */
package com.branobex.tbk520.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.branobex.tbk520.R;

public class TBKGoodDetailDialog extends ChoiceDialog {
    private int mFromType;

    public TBKGoodDetailDialog(Context context, ClickButtonListenner mListenner, String title, int fromType) {
        super(context, mListenner, title);
        this.mFromType = fromType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancel starts hidden. fromType 0 shows it again with centered text, outside-touch
        // dismissal, no close icon and the click_see label. fromType 1 hides the close icon and
        // uses the knowns label. Any other value keeps cancel hidden and leaves the rest as
        // inherited.
        tv_cancel.setVisibility(View.GONE);
        if (mFromType == 0) {
            tv_content.setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(true);
            tv_cancel.setVisibility(View.VISIBLE);
            image_close.setVisibility(View.GONE);
            tv_sure.setText(R.string.click_see);
        } else if (mFromType == 1) {
            image_close.setVisibility(View.GONE);
            tv_sure.setText(R.string.knowns);
        }
    }
}
