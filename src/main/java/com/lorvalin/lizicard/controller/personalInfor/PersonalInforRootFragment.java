/*
 * Fills a profile summary from the card info held in AppContext and wires the rows of a settings
 * screen to their destinations. The four profile rows share one listener that opens a WeChat mini
 * program page built from the current card and ticket ids. The privacy and service rows open
 * WebViewActivity with a fixed page, the contact row opens the dialer, and the withdraw row
 * navigates to the account cancellation screen. Logout asks for confirmation before handing over
 * to AppContext.gotoLogin. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.lorvalin.lizicard.controller.personalInfor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.bean.CardInfoBean;
import com.lorvalin.lizicard.components.CustomAlert;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.WebViewActivity;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.databinding.FragmentPersonalInformationRootBinding;
import com.lorvalin.lizicard.util.GlideRoundTransform;
import com.lorvalin.lizicard.util.URLUtil;
import com.lorvalin.lizicard.util.WechatUtil;

public class PersonalInforRootFragment extends Fragment {

    private FragmentPersonalInformationRootBinding binding;
    /**
     * Read once, when the fragment object is constructed, and later prepended to logo paths that
     * are not already absolute.
     */
    private final String imgPrefixString = AppContext.getInstance().getAppEnvironment().imgPrefix();
    private CardInfoBean mCardInfoBean;


    /**
     * The ids are read from AppContext at click time, so each tap uses the values current then,
     * not those present when the fragment was created.
     */
    private final View.OnClickListener updateInfoListener = v -> {
        String pathQuery = WechatUtil.transformWechatMiniProgramFromNotificationUrl(String.format("pages/card/home/view?cardId=%s&ticketId=%s&secretTicketId=%s&secretCardId=%s", AppContext.getInstance().getCardInfoBean().getCardId(), AppContext.getInstance().getTicketId(), AppContext.getInstance().getSecretTicketId(), AppContext.getInstance().getSecretCardId()));
        WechatUtil.getInstance().checkAndGoToMiniProgram(binding.nickNameView, "YOUR_MINI_PROGRAM_ID", pathQuery);
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPersonalInformationRootBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCardInfoBean = AppContext.getInstance().getCardInfoBean();
        // A null logo gives a null URL, a value starting with "http" is used unchanged, and any
        // other value gets the prefix, e.g. prefix "p/" and logo "a.png" give "p/a.png".
        String avatarUrl = mCardInfoBean.getUserLogo() != null ? mCardInfoBean.getUserLogo().startsWith("http") ? mCardInfoBean.getUserLogo() : (imgPrefixString + mCardInfoBean.getUserLogo()) : null;
        RequestOptions options = new RequestOptions();
        // Centre-crops the image, loads it at immediate priority, caches the transformed result on
        // disk and applies GlideRoundTransform with 30.
        options.centerCrop().priority( Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(30));
        // Glide.with(this) ties the request to the fragment's lifecycle, so the load is dropped
        // when the fragment stops.
        Glide.with(this).load(URLUtil.convertAliOssUrl(getContext(), avatarUrl, 46)).apply(options).into(binding.avatorView);
        binding.nickNameView.setText(mCardInfoBean.getCardName());
        // The business name takes precedence; comName is shown only when no business info is
        // attached.
        if (mCardInfoBean.getBusinessInfo() != null) {
            binding.companyView.setText(mCardInfoBean.getBusinessInfo().getBusinessName());
        }else {
            binding.companyView.setText(mCardInfoBean.getComName());
        }
        binding.roleView.setText(mCardInfoBean.getComRole());
        // Tapping any of the four profile cells has the same effect.
        binding.avatorViewCell.setOnClickListener(updateInfoListener);
        binding.nickNameViewCell.setOnClickListener(updateInfoListener);
        binding.companyViewCell.setOnClickListener(updateInfoListener);
        binding.roleViewCell.setOnClickListener(updateInfoListener);

        binding.secretViewCell.setOnClickListener(v -> {
            BaseActivity activity = (BaseActivity) getActivity();
            // The activity is cast to BaseActivity because pushActivity is needed; a detached
            // fragment ignores the tap.
            if (null == activity) {return;}
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", "https://static.example/protocol/privacy-prot.html");
            activity.pushActivity(intent);
        });

        binding.serviceViewCell.setOnClickListener(v -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (null == activity) {return;}
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", "https://static.example/protocol/user-prot_2022-3-3.html");
            activity.pushActivity(intent);
        });

        binding.contactUsViewCell.setOnClickListener((v)-> {
            FragmentActivity activity = getActivity();
            if (null == activity) {return;}
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is required.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000")));
        });

        binding.withDrawViewCell.setOnClickListener((v)-> {
            // findNavController requires this fragment to be hosted in a navigation graph that
            // defines this action.
            NavHostFragment.findNavController(this).navigate(R.id.action_personal_infor_to_withDraw);
        });

        binding.logoutBtn.setOnClickListener((v)-> CustomAlert.showAlert(binding.logoutBtn,"提示", "是否确定退出登录", "再想想", "确定退出", (window, confirm) -> {
            // The dialog is dismissed on both outcomes; only a confirmation goes on to gotoLogin.
            if (!confirm) {
                window.dismiss();
                return;
            }
            window.dismiss();
            AppContext.getInstance().gotoLogin();
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the view is gone while the fragment object may live on; callbacks must
        // check for null before touching it.
        binding = null;
    }
}
