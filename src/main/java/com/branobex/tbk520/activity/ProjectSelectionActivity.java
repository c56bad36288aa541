/*
 * Sets a title from the fromType extra and hosts a FragmentTaoKeProjectList built from that type
 * and an optional topic id. The static opener sets only fromType, so topic_id and topic_name are
 * null here unless another caller adds them.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.fragment.FragmentTaoKeProjectList;

/**
 * 已录入订单(fromType 2) / 专题列表(3) / 9.9元专题(4): hosts FragmentTaoKeProjectList
 */
public class ProjectSelectionActivity extends BaseActivityPermisionActivity implements View.OnClickListener {

    /**
     * Extra keys shared by the opener and onCreate; a caller adding topic_id or topic_name must
     * use these exact strings.
     */
    private static final String FROM_TYPE_KEY = "fromType";
    private static final String TOPIC_ID_KEY = "topic_id";
    private static final String TOPIC_NAME_KEY = "topic_name";
    private ImageView image_back;
    private TextView tv_title;

    public static void openProjectSelectionActivity(Context mContext, int fromType) {
        Intent intent = new Intent(mContext, ProjectSelectionActivity.class);
        intent.putExtra(FROM_TYPE_KEY, fromType);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hosted fragment records the page name.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_selection);
        // A missing extra falls back to type 2, the entered-orders title.
        int fromType = getIntent().getIntExtra(FROM_TYPE_KEY, 2);
        String topicId = getIntent().getStringExtra(TOPIC_ID_KEY);
        String topicName = getIntent().getStringExtra(TOPIC_NAME_KEY);
        image_back = (ImageView) findViewById(R.id.image_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_back.setOnClickListener(this);
        // Any type other than 2 or 3 reaches the last two branches: type 4 with no topic name
        // shows the 9.9 title, and with a name shows that name.
        if (fromType == 2) {
            tv_title.setText(R.string.entered_order);
        } else if (fromType == 3) {
            tv_title.setText(R.string.project_list);
        } else if (TextUtils.isEmpty(topicName)) {
            tv_title.setText(R.string.nine_point_nine_project);
        } else {
            tv_title.setText(topicName);
        }
        // Added only on a fresh start, since after recreation the fragment manager restores the
        // existing list fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_project_selection, FragmentTaoKeProjectList.getFragment(fromType, topicId))
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_back) {
            finish();
        }
    }
}
