/*
 * Binds a phone number to a WeChat sign-in. The phone and code fields turn the send and login
 * buttons on and off. Sending a code starts a 60-second countdown on a java.util.Timer. Logging in
 * calls wechatBindPhoneLogin with the stored WeChat union id, stores the session and card state in
 * AppContext, and opens either the workspace or the card-completion screen. binding, mTimer and
 * remainCount are touched from the timer thread, service callbacks and the UI thread.
 * onDestroyView cancels the timer and clears binding, and posted UI work checks binding before
 * using it.
 */
package com.lorvalin.lizicard.controller.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.controller.workspace.WorkspaceFragment;
import com.lorvalin.lizicard.databinding.FragmentLoginBindPhoneBinding;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.lorvalin.lizicard.service.LoginService;
import com.lorvalin.lizicard.util.EditTextUtil;
import com.lorvalin.lizicard.util.IconFont;
import com.lorvalin.lizicard.util.ThreadPoolHolder;

import java.util.Timer;
import java.util.TimerTask;

public class LoginBindPhoneFragment extends Fragment {
    FragmentLoginBindPhoneBinding binding;
    /**
     * Holds the running countdown, or null when none is active. Each press of send replaces it.
     */
    Timer mTimer;
    /**
     * Seconds left in the countdown, reset to 60 on each send. It is decremented on the timer
     * thread and read on the UI thread.
     */
    int remainCount = 60;

    /**
     * Both flags must be true before login is enabled. Each one is recomputed on every text change
     * of its own field.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentLoginBindPhoneBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        IconFont.encodeView("e758", binding.phoneClearBtn, "");
        EditTextUtil.addClearListener(binding.phoneInputView, binding.phoneClearBtn, 11, (text) -> {
            // Only exactly 11 characters count as a valid phone. With 10 characters, both the send
            // and login buttons are disabled.
            phoneValid = text.length() == 11;
            binding.sendCodeBtn.setEnabled(phoneValid);
            binding.loginBtn.setEnabled(phoneValid && codeValid);
        });

        IconFont.encodeView("e758", binding.codeClearBtn, "");
        EditTextUtil.addClearListener(binding.codeInputView, binding.codeClearBtn, 6, (text) -> {
            // A code is valid only at exactly 6 characters. The login button also depends on the
            // current phone flag.
            codeValid = text.length() == 6;
            binding.loginBtn.setEnabled(phoneValid && codeValid);
        });


        binding.sendCodeBtn.setOnClickListener((v) -> {
            // The button is already disabled and counting down when this reply arrives. On an
            // error the countdown is stopped and the button restored; on success it keeps
            // counting. An error after the countdown has ended finds no timer left to stop.
            LoginService.sendSMSCode(binding.phoneInputView.getText().toString(), 1, (errorMsg) -> {
                ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                    if (binding == null) return; // the screen was left before the answer came
                    ToastHelper.show(binding.sendCodeBtn.getContext(), TextUtils.isEmpty(errorMsg) ? "获取手机验证码成功" : errorMsg);
                    if (!TextUtils.isEmpty(errorMsg)) {
                        Timer timer = mTimer;
                        if (timer != null) timer.cancel();
                        mTimer = null;
                        binding.sendCodeBtn.setEnabled(true);
                        binding.sendCodeBtn.setTextSize(16);
                        binding.sendCodeBtn.setText("发送验证码");
                    }
                });
            });

            // The countdown state is set right after the request is issued. A smaller text size
            // fits the longer countdown label, and resetting restores 16.
            binding.sendCodeBtn.setEnabled(false);
            binding.sendCodeBtn.setTextSize(14);
            binding.sendCodeBtn.setText("重新获取60s");
            remainCount = 60;

            // The first tick fires after 1000 ms, then one fires every 1000 ms. Starting from 60,
            // the first tick shows "重新获取59s". The sixtieth tick reaches 0, cancels the timer and
            // restores the button.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    FragmentActivity activity = getActivity();
                    // A tick is skipped when the fragment is not attached to an activity; leaving the
                    // screen (onDestroyView) stops the timer.
                    if (activity == null)
                        return;

                    // This runs on the timer thread, so view changes are posted to the activity. A
                    // skipped tick does not decrement, so time spent detached makes the countdown
                    // last longer.
                    remainCount--;
                    if (remainCount == 0) {
                        mTimer.cancel();
                        mTimer = null;

                        activity.runOnUiThread(() -> {
                            if (binding == null) return; // the view was destroyed after this tick was posted
                            binding.sendCodeBtn.setEnabled(true);
                            binding.sendCodeBtn.setTextSize(16);
                            binding.sendCodeBtn.setText("发送验证码");
                        });

                    } else {
                        activity.runOnUiThread(() -> {
                            if (binding == null) return; // the view was destroyed after this tick was posted
                            // remainCount is read when the posted block runs, so it may already be
                            // lower than when the block was posted.
                            binding.sendCodeBtn.setText("重新获取" + remainCount + "s");
                        });
                    }
                }
            }, 1000, 1000);
        });

        binding.loginBtn.setOnClickListener((v) -> {
            // The loading indicator is shown before the call. Every path through the callback
            // hides it on the UI thread.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null)
                return;

            activity.showLoading("绑定中...");
            LoginService.wechatBindPhoneLogin(AppContext.getInstance().getWechatUnionId(), binding.phoneInputView.getText().toString(), binding.codeInputView.getText().toString(), (bean, errorMsg) -> {
                // Any non-null errorMsg is treated as failure and bean is not read.
                if (errorMsg != null) {
                    ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                        activity.hideLoading();
                        ToastHelper.show(getContext(), errorMsg);
                    });
                    return;
                }
                // The session token is saved first. Card state and navigation follow only when a
                // ticket id was returned; without one only the loading indicator is hidden.
                AppContext.getInstance().setToken(bean.getSession());
                if (bean.getTicketId() != null) {
                    AppContext.getInstance().setTicketId(bean.getTicketId());
                    // The secret ids are copied only when card info is present. setCardInfoBean
                    // still receives the card info even when it is null.
                    if (bean.getCardInfo() != null) {
                        AppContext.getInstance().setSecretCardId(bean.getCardInfo().getSecretCardId());
                        AppContext.getInstance().setSecretTicketId(bean.getCardInfo().getSecretTicketId());
                    }
                    AppContext.getInstance().setCardInfoBean(bean.getCardInfo());
                    AppContext.getInstance().setNeedUpdateCardTemplateInfo(bean.isCardComplete());
                    AppContext.getInstance().registerJpush();

                    // An incomplete card sets the flag that CompleteCardInformationFragment reads
                    // once, so the WeChat avatar counts as already selected there.
                    if (bean.isCardComplete() == false) {
                        AppContext.getInstance().setCompleteInforFromWechat(true);
                    }

                    ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                        activity.hideLoading();

                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        // A complete card goes to the workspace. Otherwise the user must first
                        // fill in the card information.
                        transaction.replace(R.id.nav_host_fragment_login,
                                bean.isCardComplete() ? new WorkspaceFragment() : new CompleteCardInformationFragment());
                        transaction.commit();

                    });
                } else {
                    ThreadPoolHolder.getInstance().runOnUiThread(activity::hideLoading);
                }

            });
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped so no further ticks post to a destroyed view. Clearing binding
        // makes pending UI blocks return early.
        Timer timer = mTimer;
        if (timer != null) timer.cancel();
        binding = null;
    }

}
