/*
 * Lets a user finish their card by choosing an avatar and entering a name, company and role. When
 * the view is created, it reads the WeChat-completion flag and the current card's logo from
 * AppContext, so the screen may open with an avatar already accepted. Picking a picture through
 * PictureHelper replaces the avatar. Submitting checks the inputs and sends an
 * UpdateCardTemplateInfoRequest through LoginService. On success it writes the same values into
 * the shared CardInfoBean and swaps the login container to WorkspaceFragment. Network and picker
 * callbacks are posted back to the UI thread before they touch the view or the fields.
 */
package com.lorvalin.lizicard.controller.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.bean.CardInfoBean;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.LaunchActivity;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.controller.workspace.WorkspaceFragment;
import com.lorvalin.lizicard.databinding.FragmentComleteCardInformationBinding;
import com.lorvalin.lizicard.helper.PictureHelper;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.lorvalin.lizicard.service.LoginService;
import com.lorvalin.lizicard.service.beans.UpdateCardTemplateInfoRequest;
import com.lorvalin.lizicard.util.EditTextUtil;
import com.lorvalin.lizicard.util.GlideRoundTransform;
import com.lorvalin.lizicard.util.IconFont;
import com.lorvalin.lizicard.util.ThreadPoolHolder;
import com.lorvalin.lizicard.util.URLUtil;

public class CompleteCardInformationFragment extends Fragment {
    private FragmentComleteCardInformationBinding binding;

    /**
     * Submit is refused until this is true. It becomes true either from the WeChat-completion flag
     * in onViewCreated or from a successful picture pick.
     */
    private boolean paramAvatorSelected = false;
    /**
     * The raw logo value sent as userLogo and copied into the CardInfoBean. It can be a full http
     * URL or a path with no prefix.
     */
    String paramAvator = "";

    /**
     * The displayable form of paramAvator. It gets the environment's image prefix unless the value
     * already starts with "http".
     */
    private String avatorUrl = "";


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentComleteCardInformationBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    /**
     * Loads the avatar with centre crop, a rounded transform of 30, immediate priority and
     * resource-level disk caching. The default avatar image shows until the load completes. The
     * URL is first passed through URLUtil.convertAliOssUrl with 60 as its last argument.
     */
    private void updateAvatorImageView(String url) {
        RequestOptions options = new RequestOptions();
        options.centerCrop().priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.transform(new GlideRoundTransform(30));

        Glide.with(this)
                .load(URLUtil.convertAliOssUrl(getContext(), url, 60))
                .placeholder(R.mipmap.avator_default)
                .apply(options)
                .into(binding.avatorView);
    }

    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        this.getActivity().getWindow().setStatusBarColor(Color.WHITE);//白色的色值
        super.onViewCreated(view, savedInstanceState);


        // The flag is read and then cleared at once, so it applies only to this visit.
        // LoginBindPhoneFragment sets it when the bound card is incomplete, which lets a WeChat
        // avatar count as already chosen.
        paramAvatorSelected = AppContext.getInstance().isCompleteInforFromWechat();
        AppContext.getInstance().setCompleteInforFromWechat(false);

        String wechatAvator = AppContext.getInstance().getCardInfoBean().getUserLogo();
        if (!TextUtils.isEmpty(wechatAvator)) {
            paramAvator = wechatAvator;
            if (wechatAvator.startsWith("http")) {
                avatorUrl = wechatAvator;
            } else {
                avatorUrl = AppContext.getInstance().getAppEnvironment().imgPrefix() + wechatAvator;
            }
            updateAvatorImageView(avatorUrl);
        }

        // The avatar picker needs the host to be a LaunchActivity. The helper is stored on
        // AppContext.pictureHelper before the action sheet opens over the login container.
        binding.avatorView.setOnClickListener((v) -> {
            LaunchActivity activity = (LaunchActivity) getActivity();
            if (activity == null)
                return;

            PictureHelper pictureHelper = new PictureHelper(activity, (flag, localPath, url) -> {
                /// 转换主线程调用
                ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                    // On success, localPath becomes the value that is sent. The image prefix is
                    // always added here, without the http check used for the WeChat logo. On
                    // failure, the third callback argument is shown as the toast text.
                    if (flag) {
                        System.out.println(localPath);
                        paramAvator = localPath;
                        paramAvatorSelected = true;
                        avatorUrl = AppContext.getInstance().getAppEnvironment().imgPrefix() + paramAvator;
                        updateAvatorImageView(avatorUrl);
                    } else {
                        ToastHelper.show(activity, url);
                    }
                });
            });
            AppContext.getInstance().pictureHelper = pictureHelper;
            pictureHelper.showActionSheet(activity.findViewById(R.id.nav_host_fragment_login));
        });
        IconFont.encodeView("e758", binding.nameClearBtn, "");
        // The three fields get clear buttons; the numbers 10, 23 and 12 are passed as the third
        // argument. The text callbacks are empty, so the inputs are checked only when submit is
        // pressed.
        EditTextUtil.addClearListener(binding.nameInputView, binding.nameClearBtn, 10, (text) -> {

        });

        IconFont.encodeView("e758", binding.companyClearBtn, "");
        EditTextUtil.addClearListener(binding.companyInputView, binding.companyClearBtn, 23, (text) -> {

        });
        IconFont.encodeView("e758", binding.roleClearBtn, "");
        EditTextUtil.addClearListener(binding.roleInputView, binding.roleClearBtn, 12, (text) -> {

        });

        // The checks run in order: avatar, name, company, role. The first failure shows a toast
        // and stops. Each text needs at least two UTF-16 characters, so "A" is rejected and "AB"
        // passes.
        binding.submitBtn.setOnClickListener((v) -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null)
                return;

            if (paramAvatorSelected == false) {
                ToastHelper.show(activity, "请选择头像图片");
                return;
            }
            String nickName = binding.nameInputView.getText().toString();
            if (nickName.length() < 2) {
                ToastHelper.show(activity, "姓名不能少于2位");
                return;
            }
            String companyName = binding.companyInputView.getText().toString();
            if (companyName.length() < 2) {
                ToastHelper.show(activity, "公司全称不能少于2位");
                return;
            }
            String roleName = binding.roleInputView.getText().toString();
            if (roleName.length() < 2) {
                ToastHelper.show(activity, "职位不能少于2位");
                return;
            }

            activity.showLoading("完善中...");
            // Ticket id, card id and cellphone come from the shared AppContext state. The other
            // fields come from this form and the chosen avatar.
            UpdateCardTemplateInfoRequest request = new UpdateCardTemplateInfoRequest();
            AppContext appContext = AppContext.getInstance();
            request.setTicketId(appContext.getTicketId());
            request.setUserLogo(paramAvator);
            request.setCardName(nickName);
            request.setComName(companyName);
            request.setComRole(roleName);
            request.setCardId(appContext.getCardInfoBean().getCardId());
            request.setCellphone(appContext.getCardInfoBean().getCellphone());

            // Loading is hidden on both outcomes. On success the card is marked as needing an
            // update, and the captured values are copied into the shared CardInfoBean so later
            // screens show them without another fetch. The login container is then replaced by the
            // workspace.
            LoginService.updateCardTemplateInfo(request, (flag, errorMsg) -> {
                ThreadPoolHolder.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.hideLoading();
                        if (flag == true) {
                            AppContext.getInstance().setNeedUpdateCardTemplateInfo(true);
                            //更新名片信息，便于正确显示
                            CardInfoBean bean = AppContext.getInstance().getCardInfoBean();
                            bean.setUserLogo(paramAvator);
                            bean.setCardName(nickName);
                            bean.setComName(companyName);
                            bean.setComRole(roleName);

                            WorkspaceFragment workspaceFragment = new WorkspaceFragment();
                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
                            transaction.replace(R.id.nav_host_fragment_login, workspaceFragment);
                            transaction.commit();
                        } else {
                            ToastHelper.show(activity, errorMsg);
                        }
                    }
                });
            });

        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

}
