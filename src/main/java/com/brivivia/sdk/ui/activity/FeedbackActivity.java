/*
 * Shows a feedback form with contact and content fields, passes both texts to FeedbackPresenter
 * when the submit button is tapped, and reacts to the presenter through the FeedbackView
 * callbacks. While a submit is in progress, a loading state covers the scroll view. Success hides
 * it, shows a toast and closes the screen. Failure only hides it, so the typed text stays for
 * another try.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.helper.JumpHelper;
import com.brivivia.sdk.common.helper.LoadStateHelper;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.presenter.FeedbackPresenter;

public class FeedbackActivity extends BaseTitleActivity<FeedbackPresenter> implements FeedbackPresenter.FeedbackView, View.OnClickListener
{
    public ScrollView scrollView;
    public EditText contactEdit;
    public EditText contentEdit;
    public Button submitButton;

    /**
     * Created in initViews over the scroll view; all three presenter callbacks use it, so they
     * depend on initViews having run first.
     */
    public LoadStateHelper loadingHelper;

    @Override
    public int getLayoutResId()
    {
        return ResourceUtil.LayoutRes.activityFeedback;
    }

    @Override
    public FeedbackPresenter initPresenter()
    {
        return new FeedbackPresenter(this);
    }

    @Override
    public void showSubmitting()
    {
        loadingHelper.showLoadingDefault();
    }

    @Override
    public void onSubmitSuccess()
    {
        loadingHelper.hide();
        showToast("\u63d0\u4ea4\u6210\u529f");
        // Closing right after the toast ends the flow, so a successful form cannot be submitted
        // twice from this screen.
        finish();
    }

    @Override
    public void onSubmitFailed()
    {
        // No toast or finish here: the screen stays open with the entered text, so the user can
        // submit again.
        loadingHelper.hide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitleText(getString(ResourceUtil.StringRes.feedbackTitle));
        setOnClickById(ResourceUtil.IdRes.serviceButton, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                JumpHelper.openServiceCenter();
            }
        });

        // Runs after the base onCreate so the form views and the submit click listener exist
        // before any click or presenter callback can reach them.
        initViews();
    }

    public final void initViews()
    {
        scrollView = findViewById(ResourceUtil.IdRes.scrollView);
        contactEdit = findViewById(ResourceUtil.IdRes.contactEdit);
        contentEdit = findViewById(ResourceUtil.IdRes.contentEdit);
        submitButton = findViewById(ResourceUtil.IdRes.submitButton);
        submitButton.setOnClickListener(this);

        // Bound to the scroll view, so the loading state covers the form area rather than the
        // whole window.
        loadingHelper = new LoadStateHelper(scrollView);
    }

    @Override
    public void onClick(View v)
    {
        // The presenter takes the contact first and the content second.
        if (v == submitButton)
        {
            mPresenter.submitFeedback(contactEdit.getText().toString(), contentEdit.getText().toString());
        }
    }
}
