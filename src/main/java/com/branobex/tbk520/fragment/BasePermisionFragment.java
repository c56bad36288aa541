/*
 * getInitData runs once, as soon as setViewCreated(true) has been called and the user-visible hint
 * is true, whichever comes last.
 */
package com.branobex.tbk520.fragment;

import android.support.v4.app.Fragment;

/**
 * Fragment的基类：懒加载，界面已创建且对用户可见时才加载一次数据（getInitData）
 */
public class BasePermisionFragment extends Fragment {

    private boolean isViewCreated;//界面是否已创建
    private boolean isDataInit;//数据是否已加载

    /**
     * 子类在onCreateView里创建完界面后调用
     */
    public void setViewCreated(boolean viewCreated) {
        isViewCreated = viewCreated;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    private void lazyLoad() {
        if (isViewCreated && getUserVisibleHint() && !isDataInit) {
            // The flag is set first and never reset, so later visibility changes do not reload.
            isDataInit = true;
            getInitData();
        }
    }

    /**
     * 加载数据，子类按需重写
     */
    public void getInitData() {

    }
}
