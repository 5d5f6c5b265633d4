package com.lorvalin.lizicard.controller.login;

import android.content.Intent;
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
import com.lorvalin.lizicard.controller.WebViewActivity;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.controller.workspace.WorkspaceFragment;
import com.lorvalin.lizicard.databinding.FragmentLoginWithPhoneBinding;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.lorvalin.lizicard.service.LoginService;
import com.lorvalin.lizicard.util.EditTextUtil;
import com.lorvalin.lizicard.util.IconFont;
import com.lorvalin.lizicard.util.ThreadPoolHolder;
import com.lorvalin.lizicard.util.WechatUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Phone-and-code login screen. Login is enabled only after 11 phone characters and 6 code
 * characters. A successful login stores the session in AppContext and then replaces this screen.
 */
public class LoginWithPhoneFragment extends Fragment {
    FragmentLoginWithPhoneBinding binding;
    Timer mTimer;
    int remainCount = 60;


    private boolean phoneValid = false;
    private boolean codeValid = false;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentLoginWithPhoneBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // clear phone button
        IconFont.encodeView("e758", binding.phoneClearBtn, "");
        // The callback checks for exactly 11 characters. Both flags are re-evaluated on every
        // edit, so deleting a digit disables login again.
        EditTextUtil.addClearListener(binding.phoneInputView, binding.phoneClearBtn, 11, (s) -> {
            phoneValid = s.length() == 11;
            binding.sendCodeBtn.setEnabled(phoneValid);
            binding.loginBtn.setEnabled(phoneValid && codeValid);
        });
        // clear code button
        IconFont.encodeView("e758", binding.codeClearBtn, "");
        EditTextUtil.addClearListener(binding.codeInputView, binding.codeClearBtn, 6, (s) -> {
            codeValid = s.length() == 6;
            binding.loginBtn.setEnabled(phoneValid && codeValid);
        });
        binding.sendCodeBtn.setOnClickListener(v -> {
            // The request is sent before the countdown below starts. Its callback is not assumed
            // to be on the UI thread, so the result is posted back to it. On an error the
            // countdown is stopped (unless it has already ended) and the button is restored at once.
            LoginService.sendSMSCode(binding.phoneInputView.getText().toString(), 2, (error) -> {
                ThreadPoolHolder.getInstance().runOnUiThread(()-> {
                    if (binding == null) return; // the screen was left before the answer came
                    ToastHelper.show(binding.sendCodeBtn.getContext(), TextUtils.isEmpty(error) ? "获取手机验证码成功": error);
                    if (!TextUtils.isEmpty(error)) {
                        Timer timer = mTimer;
                        if (timer != null) timer.cancel();
                        mTimer = null;
                        binding.sendCodeBtn.setEnabled(true);
                        binding.sendCodeBtn.setTextSize(16);
                        binding.sendCodeBtn.setText("发送验证码");
                    }
                });
            });

            // The button stays disabled for the whole countdown. remainCount is reset so each
            // successful press starts again from 60.
            binding.sendCodeBtn.setEnabled(false);
            binding.sendCodeBtn.setTextSize(14);
            binding.sendCodeBtn.setText("重新获取60s");
            remainCount = 60;
            mTimer = new Timer();
            // The task runs on the Timer's own thread. The first tick comes after 1000 ms and then
            // one every second, so the label goes 60s, 59s, … and the button is restored on the
            // 60th tick. A tick while detached from the activity returns early without
            // decrementing, so the countdown pauses rather than advances; leaving the screen
            // (onDestroyView) stops it.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    FragmentActivity activity = getActivity();
                    if (null == activity) {return;}
                    remainCount--;
                    // The timer is cancelled from its own task, and the view changes are handed to
                    // the UI thread.
                    if (remainCount == 0) {
                        mTimer.cancel();
                        mTimer = null;
                        activity.runOnUiThread(()-> {
                            if (binding == null) return; // the view was destroyed after this tick was posted
                            binding.sendCodeBtn.setEnabled(true);
                            binding.sendCodeBtn.setTextSize(16);
                            binding.sendCodeBtn.setText("发送验证码");
                        });
                    } else {
                        activity.runOnUiThread(()-> {
                            if (binding == null) return; // the view was destroyed after this tick was posted
                            binding.sendCodeBtn.setText("重新获取" + remainCount + "s");
                        });
                    }
                }
            }, 1000, 1000);
        });
        IconFont.encodeView("e75b", binding.wechatLoginBtn, "");
        binding.loginBtn.setOnClickListener((v)-> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (null == activity) {return;}
            // The agreement must be accepted before the loading indicator or any request.
            if (!binding.loginBottomView.isChecked()) {
                ToastHelper.show(activity, "登录/注册前请先阅读并同意协议");
                return;
            }
            activity.showLoading("登录中...");
            // loginWithCode takes the code first and the phone number second.
            LoginService.loginWithCode(binding.codeInputView.getText().toString(), binding.phoneInputView.getText().toString(), (bean, error) -> {
                if (null != error) {
                    ThreadPoolHolder.getInstance().runOnUiThread(()-> {
                        ToastHelper.show(this.getContext(), error);
                        activity.hideLoading();
                    });
                    return;
                }
                // The token is stored for every successful response. Everything after it, but
                // hiding the loading indicator, happens only when a ticketId is present.
                AppContext.getInstance().setToken(bean.getSession());
                if (null != bean.getTicketId()) {
                    AppContext.getInstance().setTicketId(bean.getTicketId());
                    // The secret IDs are copied only when card info exists, but the card info bean
                    // itself is stored even when null.
                    if (null != bean.getCardInfo()) {
                        AppContext.getInstance().setSecretCardId(bean.getCardInfo().getSecretCardId());
                        AppContext.getInstance().setSecretTicketId(bean.getCardInfo().getSecretTicketId());
                    }
                    AppContext.getInstance().setCardInfoBean(bean.getCardInfo());
                    // isCardComplete is stored here and also picks the next screen: the workspace
                    // if true, card completion if false.
                    AppContext.getInstance().setNeedUpdateCardTemplateInfo(bean.isCardComplete());
                    AppContext.getInstance().registerJpush();
                    ThreadPoolHolder.getInstance().runOnUiThread(()->{
                        activity.hideLoading();
                        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                        transaction.replace(R.id.nav_host_fragment_login, bean.isCardComplete() ? new WorkspaceFragment():new CompleteCardInformationFragment());
                        transaction.commit();
                    });
                } else {
                    ThreadPoolHolder.getInstance().runOnUiThread(activity::hideLoading);
                }
            });
        });

        binding.wechatLoginBtn.setOnClickListener(v-> {
            // As for the phone login, the agreement must be accepted first.
            if (!binding.loginBottomView.isChecked()) {
                ToastHelper.show(getContext(), "登录/注册前请先阅读并同意协议");
                return;
            }
            WechatUtil.getInstance().login();
        });

        // Type 0 opens the user agreement and type 1 the privacy policy. Any other type pushes the
        // web view without a url extra.
        binding.loginBottomView.setListener((type)-> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (null == activity) {return;}
            Intent intent = new Intent(activity, WebViewActivity.class);
            if (type == 0) {
                intent.putExtra("url", "https://static.example/protocol/user-prot_2022-3-3.html");
            }else if(type == 1) {
                intent.putExtra("url", "https://static.example/protocol/privacy-prot.html");
            }
            activity.pushActivity(intent);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timer timer = mTimer;
        if (timer != null) timer.cancel();
        binding = null;
    }
}
