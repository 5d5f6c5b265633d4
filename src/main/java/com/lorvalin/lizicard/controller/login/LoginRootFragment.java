/*
 * The first login screen. WeChat login only works once the agreement box is checked. Phone login
 * slides to LoginWithPhoneFragment inside the login container, and the agreement links open
 * WebViewActivity. An environment button switches the AppEnvironment held by AppContext and shows
 * the current environment's title.
 */
package com.lorvalin.lizicard.controller.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.bean.AppEnvironment;
import com.lorvalin.lizicard.components.CustomActionSheet;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.WebViewActivity;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.databinding.FragmentLoginRootBinding;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.lorvalin.lizicard.util.IconFont;
import com.lorvalin.lizicard.util.WechatUtil;

import java.util.Arrays;
import java.util.List;

public class LoginRootFragment extends Fragment {
    private FragmentLoginRootBinding binding;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentLoginRootBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Draws the WeChat icon glyph in front of the button label.
        IconFont.encodeView("e75b", binding.wechatLoginBtn, " 微信用户一键登录");
        binding.wechatLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the agreement view is checked, WeChat login only shows a toast.
                if (binding.loginBottomView.isChecked() == false) {
                    ToastHelper.show(getActivity(), "登录/注册前请先阅读并同意协议");
                    return;
                }

                System.out.println("goto wechat");
                WechatUtil.getInstance().login();
            }
        });

        // Swaps this screen for phone login in the same container, with a slide-in animation.
        binding.mobileLoginBtn.setOnClickListener((v) -> {
            LoginWithPhoneFragment loginWithPhoneFragment = new LoginWithPhoneFragment();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
            transaction.replace(R.id.nav_host_fragment_login, loginWithPhoneFragment);
            transaction.commit();
        });


        binding.loginBottomView.setListener((flag) -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null)
                return;

            Intent intent = new Intent(activity, WebViewActivity.class);
            // Flag 0 opens the user agreement and 1 opens the privacy policy. Any other value
            // still starts WebViewActivity, but with no "url" extra.
            if (flag == 0) {
                intent.putExtra("url", "https://protocol.example/user-prot_2022-3-3.html");
            } else if (flag == 1) {
                intent.putExtra("url", "https://protocol.example/privacy-prot.html");
            }
            activity.pushActivity(intent);
        });

        binding.changeEnvBtn.setText("切换环境(" + AppContext.getInstance().getAppEnvironment().title() + ")");
        binding.changeEnvBtn.setOnClickListener((v) -> {
            // Indexes follow list order: 0 is prod, 1 is test1, 2 is test4 and 3 is test5. Any
            // other index leaves the environment unchanged, but the label is refreshed in every
            // case.
            List<String> tabData = Arrays.asList("线上", "测试1", "测试4", "测试5");
            CustomActionSheet.showActionSheet(binding.changeEnvBtn, tabData, (popupWindow, index) -> {
                popupWindow.dismiss();

                if (index == 0) {
                    AppContext.getInstance().setAppEnvironment(AppEnvironment.prod);
                } else if (index == 1) {
                    AppContext.getInstance().setAppEnvironment(AppEnvironment.test1);
                } else if (index == 2) {
                    AppContext.getInstance().setAppEnvironment(AppEnvironment.test4);
                } else if (index == 3) {
                    AppContext.getInstance().setAppEnvironment(AppEnvironment.test5);
                }

                binding.changeEnvBtn.setText("切换环境(" + AppContext.getInstance().getAppEnvironment().title() + ")");
            });
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
