/*
 * Title-bar activity without a presenter that adds a MessageListFragment into the fragment
 * container, passing along the optional MineMsgInfo extra.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.MineMsgInfo;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.ui.fragment.MessageListFragment;

/**
 * 个人消息: hosts the personal message list, scrolled to the message in "msginfo" when given.
 */
public class PersonalMsgActivity extends BaseTitleActivity {

    @Override
    public int getLayoutResId() {
        return ResourceUtil.LayoutRes.ppxActivityMsgList;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("消息");
        // The fragment is added only on first creation; after a restore the fragment manager
        // already holds it, and adding again would stack a second list.
        if (savedInstanceState == null) {
            // Null when the caller sent no message; newInstance receives it unchanged.
            MineMsgInfo info = getIntent().getParcelableExtra("msginfo");
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceUtil.IdRes.layout_fragment_container, MessageListFragment.newInstance(info))
                    .commitAllowingStateLoss();
        }
    }
}
