package com.lorvalin.lizicard.controller;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.bean.MessageEvent;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.constant.Constant;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.controller.login.CompleteCardInformationFragment;
import com.lorvalin.lizicard.controller.login.LoginBindPhoneFragment;
import com.lorvalin.lizicard.controller.login.LoginRootFragment;
import com.lorvalin.lizicard.controller.workspace.WorkspaceFragment;
import com.lorvalin.lizicard.databinding.ActivityLaunchBinding;
import com.lorvalin.lizicard.service.LoginService;
import com.lorvalin.lizicard.util.SpUtil;
import com.lorvalin.lizicard.util.ThreadPoolHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher and host of the login screens and the workspace (nav_host_fragment_login). A saved
 * token leads to the card fetch, anything else (or the "login" extra from gotoLogin) to login.
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityLaunchBinding.inflate(getLayoutInflater()).getRoot());
        EventBus.getDefault().register(this);

        // AppContext skips push while the flag is unset, so the first start inits it here.
        if (SpUtil.getInstance().getBoolean(Constant.SP_APP_FIRST_START, true)) {
            SpUtil.getInstance().putBoolean(Constant.SP_APP_FIRST_START, false);
            AppContext.getInstance().initialJpush();
        }

        // A recreated activity (a rotation, say) keeps the screen its fragment manager restored.
        if (savedInstanceState != null) {
            return;
        }
        if (getIntent().getBooleanExtra("login", false) || TextUtils.isEmpty(AppContext.getInstance().getToken())) {
            replaceFragment(new LoginRootFragment());
            return;
        }
        // The card is kept before the workspace or the completion form reads it.
        LoginService.getSelfCardInfo((cardInfoBean, error) -> {
            if (error != null) {
                ThreadPoolHolder.getInstance().runOnUiThread(() -> replaceFragment(new LoginRootFragment()));
                return;
            }
            AppContext.getInstance().setCardInfoBean(cardInfoBean);
            LoginService.isCardComplete((complete, message) -> ThreadPoolHolder.getInstance().runOnUiThread(() ->
                    replaceFragment(message != null ? new LoginRootFragment() : complete ? new WorkspaceFragment() : new CompleteCardInformationFragment())));
        });
    }

    /**
     * Routes WXEntryActivity's login results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (Constant.EB_LOGIN_TO_WECHAT_BIND.equals(event.getMessage())) {
            replaceFragment(new LoginBindPhoneFragment());
        } else if (Constant.EB_LOGIN_TO_COMPLETE.equals(event.getMessage())) {
            replaceFragment(new CompleteCardInformationFragment());
        } else if (Constant.EB_LOGIN_TO_MAIN.equals(event.getMessage())) {
            replaceFragment(new WorkspaceFragment());
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        transaction.replace(R.id.nav_host_fragment_login, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
