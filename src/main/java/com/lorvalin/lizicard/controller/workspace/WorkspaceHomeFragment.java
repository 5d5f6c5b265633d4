/*
 * Fills the workspace home screen from the card info held in AppContext and wires its buttons to
 * pages, popups, contact sync and mini-program launches. onViewCreated takes one snapshot of the
 * card info into mCardInfoBean and draws the avatar, name, company block, phone and address from
 * it. It also sets up the frequently visited list, backed by fGustModels. loadData, run on every
 * onResume, asks CardService for sync state, unread counts, follow counts and the visited list.
 * Each reply is applied on the UI thread and skipped on error or once the binding is gone.
 */
package com.lorvalin.lizicard.controller.workspace;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.adapt.WorkspaceFrqRecyclerViewAdapt;
import com.lorvalin.lizicard.adapt.WorkspaceFrqRecyclerViewItemDecoration;
import com.lorvalin.lizicard.bean.CardInfoBean;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.PersonalInformationActivity;
import com.lorvalin.lizicard.controller.WebViewActivity;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.databinding.FragmentWorkspaceHomeBinding;
import com.lorvalin.lizicard.helper.ContactHelper;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.lorvalin.lizicard.service.CardService;
import com.lorvalin.lizicard.service.beans.QueryOftenVisitListResponse;
import com.lorvalin.lizicard.util.GlideRoundTransform;
import com.lorvalin.lizicard.util.IconFont;
import com.lorvalin.lizicard.util.ScreenUtils;
import com.lorvalin.lizicard.util.ThreadPoolHolder;
import com.lorvalin.lizicard.util.URLUtil;
import com.lorvalin.lizicard.util.WechatUtil;
import com.lorvalin.lizicard.view.CommentHelper;
import com.lorvalin.lizicard.view.WorkspacePopView;

import java.util.ArrayList;
import java.util.List;

public class WorkspaceHomeFragment extends Fragment {
    private FragmentWorkspaceHomeBinding binding;
    /**
     * Read once when the fragment object is constructed, so a later change of environment in
     * AppContext does not reach this instance; it is put in front of image paths that do not start
     * with http.
     */
    private final String imgPrefixString = AppContext.getInstance().getAppEnvironment().imgPrefix();

    /**
     * Called by WorkspaceFragment when the home tab is selected again, to restore this screen's
     * status bar color after the card-holder tab has set it to white.
     */
    public void refresh() {
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.workspace_bg_linear_start));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentWorkspaceHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    /**
     * Set once in onViewCreated from AppContext; the avatar, company block, QR code and share
     * handlers read this snapshot, while the fans, follows and card links read AppContext again at
     * click time.
     */
    private CardInfoBean mCardInfoBean;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.workspace_bg_linear_start));
        super.onViewCreated(view, savedInstanceState);
        this.mCardInfoBean = AppContext.getInstance().getCardInfoBean();
        // A new empty list is made before the adapter is built with it, so it exists before the
        // first loadData from onResume, which refills this same list.
        this.fGustModels = new ArrayList<>();

        String avatorUrl = null;
        // A logo starting with http is used as is, and any other value gets imgPrefixString in
        // front, e.g. a stored path avatar/a.png becomes imgPrefixString + avatar/a.png; with no
        // logo the URL stays null.
        if (this.mCardInfoBean.getUserLogo() != null) {
            avatorUrl = this.mCardInfoBean.getUserLogo().startsWith("http") ? this.mCardInfoBean.getUserLogo() : imgPrefixString + this.mCardInfoBean.getUserLogo();
        }
        RequestOptions options = new RequestOptions();
        options = options.centerCrop().priority(Priority.IMMEDIATE)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(30));
        Glide.with(this)
                .load(URLUtil.convertAliOssUrl(this.getContext(), avatorUrl, 60))
                .placeholder(R.mipmap.avator_default)
                .apply(options)
                .into(binding.topAvatorView);
        binding.topAvatorView.setOnClickListener(v -> {
            // The host activity is cast to BaseActivity because pushActivity, used here to open
            // the profile screen, is called on that type.
            BaseActivity activity = (BaseActivity) getActivity();
            Intent intent = new Intent(activity, PersonalInformationActivity.class);
            activity.pushActivity(intent);
        });

        binding.textviewNickname.setText(this.mCardInfoBean.getCardName());
        IconFont.encodeView("e751", binding.textviewQrcodeBtn);
        binding.textviewQrcodeBtn.setOnClickListener(v -> {
            // The popup is anchored to the QR button, and only a completed save (isCancel false)
            // shows the success toast.
            WorkspacePopView.showCardWith(binding.textviewQrcodeBtn, mCardInfoBean.getQrCodeUrl(), mCardInfoBean.getCardName(), (isCancel) -> {
                if (!isCancel) {
                    ToastHelper.show(binding.textviewQrcodeBtn.getContext(), "保存名片二维码成功");
                }
            });
        });
        IconFont.encodeView("e60f", binding.messageBtnTitleView);
        binding.messageBtn.setOnClickListener(v -> {
            // The mini-program path is first converted by WechatUtil, then opened with
            // binding.messageBtn as the view; the other mini-program buttons below pass the same
            // view.
            String wechatUrl = WechatUtil.transformWechatMiniProgramFromNotificationUrl("pages/newpage1/message/conversation-list/index?anchor=tabbar&nav-title=消息");
            WechatUtil.getInstance().checkAndGoToMiniProgram(binding.messageBtn, "YOUR_MINI_PROGRAM_ID", wechatUrl);
        });

        IconFont.encodeView("e756", binding.cardPhoneLabelView);
        IconFont.encodeView("e752", binding.cardAddrLabelView);

        binding.textviewZzwdFans.setOnClickListener(v -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null) return;
            Intent intent = new Intent(activity, WebViewActivity.class);
            String url = "http://cardapp.example/g/" + AppContext.getInstance().getCardInfoBean().getWebUrl() + "/fans";
            intent.putExtra("url", url);
            activity.pushActivity(intent);
        });
        binding.textviewZzwdFollows.setOnClickListener(v -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null) return;
            Intent intent = new Intent(activity, WebViewActivity.class);
            String url = "http://cardapp.example/g/" + AppContext.getInstance().getCardInfoBean().getWebUrl() + "/follow";
            intent.putExtra("url", url);
            activity.pushActivity(intent);
        });
        binding.hiddenCardParent.setOnClickListener(v -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null) return;
            Intent intent = new Intent(activity, WebViewActivity.class);
            String url = "http://cardapp.example/g/" + AppContext.getInstance().getCardInfoBean().getWebUrl();
            intent.putExtra("url", url);
            activity.pushActivity(intent);
        });

        // The arrow starts invisible so it keeps its layout space; only the business-info branch
        // below makes it visible.
        binding.hiddenCompanyViewArrow.setVisibility(View.INVISIBLE);
        String comLogoUrl = null;
        if (this.mCardInfoBean.getBusinessInfo() != null) {
            this.binding.cardIconView.setVisibility(View.VISIBLE);
            // Business info takes priority over the card's own company logo; a null business logo
            // leaves comLogoUrl null while the icon stays visible, and the http prefix rule is the
            // same as for the avatar.
            comLogoUrl = this.mCardInfoBean.getBusinessInfo().getBusinessLogo() == null ? null : (this.mCardInfoBean.getBusinessInfo().getBusinessLogo().startsWith("http") ?
                    this.mCardInfoBean.getBusinessInfo().getBusinessLogo() : imgPrefixString + this.mCardInfoBean.getBusinessInfo().getBusinessLogo());

            // The arrow color marks the business auth state: the first color only for
            // AUTH_SUCCESS, the second for any other status, including null.
            if (this.mCardInfoBean.getBusinessInfo().getAuthStatus() == CardInfoBean.EnumAuthStatus.AUTH_SUCCESS) {
                binding.hiddenCompanyViewArrow.setTextColor(Color.parseColor("#4B92F0"));
            } else {
                binding.hiddenCompanyViewArrow.setTextColor(Color.parseColor("#D9D9D9"));
            }
            binding.hiddenCompanyViewArrow.setVisibility(View.VISIBLE);
        } else {
            // Without business info, the icon is shown only when the card has its own company
            // logo, and is hidden otherwise.
            if (this.mCardInfoBean.getComLogo() != null) {
                comLogoUrl = (this.mCardInfoBean.getComLogo().startsWith("http") ? this.mCardInfoBean.getComLogo() : imgPrefixString + this.mCardInfoBean.getComLogo());
                this.binding.cardIconView.setVisibility(View.VISIBLE);
            } else {
                this.binding.cardIconView.setVisibility(View.GONE);
            }

        }
        Glide.with(this)
                .load(URLUtil.convertAliOssUrl(this.getContext(), comLogoUrl, 23))
                .placeholder(R.mipmap.comany_logo)
                .apply(new RequestOptions().centerCrop())
                .into(binding.cardIconView);

        // The title follows the same priority as the logo: the business name when business info
        // exists, otherwise the card's company name.
        if (this.mCardInfoBean.getBusinessInfo() != null) {
            this.binding.cardTitleView.setText(this.mCardInfoBean.getBusinessInfo().getBusinessName());
        } else {
            this.binding.cardTitleView.setText(this.mCardInfoBean.getComName());
        }

        binding.cardNameView.setText(this.mCardInfoBean.getCardName());
        binding.cardRoleView.setText(this.mCardInfoBean.getComRole());

        binding.cardPhoneView.setText(this.mCardInfoBean.getCellphone());

        String address = WorkspacePopView.getAddressFromCardInfo(this.mCardInfoBean);
        // TextUtils.isEmpty treats null and an empty string alike, so either one is replaced by a
        // fixed notice text.
        this.binding.cardAddrView.setText(TextUtils.isEmpty(address) ? "暂未填写地址信息" : address);

        binding.frqPyqBtn.setOnClickListener(v -> {
            String wechatUrl = WechatUtil.transformWechatMiniProgramFromNotificationUrl("pages/newpage1/moments/index?anchor=tabbar&id=202110301352448954&nav-title=朋友圈&type=CONCERNED_PEOPLE_AND_GROUP&source=APP");
            WechatUtil.getInstance().checkAndGoToMiniProgram(binding.messageBtn, "YOUR_MINI_PROGRAM_ID", wechatUrl);
        });
        binding.frqPyqhdBtn.setOnClickListener(v -> {
            String wechatUrl = WechatUtil.transformWechatMiniProgramFromNotificationUrl("pages/card/mine-message/interaction-msg-page/index?title=朋友圈消息&type=INTERACTION_GROUP&from=cof");
            WechatUtil.getInstance().checkAndGoToMiniProgram(binding.messageBtn, "YOUR_MINI_PROGRAM_ID", wechatUrl);
        });

        binding.frqCardShareBtn.setOnClickListener(v -> {
            // Both share buttons rebuild the same inputs at click time from mCardInfoBean: the
            // avatar URL by the http prefix rule, the auth status only when business info exists
            // (else null), and the company name from business info or the card.
            String shareAvatorUrl = null;
            if (this.mCardInfoBean.getUserLogo() != null) {
                shareAvatorUrl = this.mCardInfoBean.getUserLogo().startsWith("http") ? this.mCardInfoBean.getUserLogo() : imgPrefixString + this.mCardInfoBean.getUserLogo();
            }

            CardInfoBean.EnumAuthStatus authStatus = null;
            if (this.mCardInfoBean.getBusinessInfo() != null) {
                authStatus = this.mCardInfoBean.getBusinessInfo().getAuthStatus();
            }
            String comName = null;
            if (this.mCardInfoBean.getBusinessInfo() != null) {
                comName = this.mCardInfoBean.getBusinessInfo().getBusinessName();
            } else {
                comName = this.mCardInfoBean.getComName();
            }


            // On a non-cancelled result, the bitmap returned by the popup is sent to a single user
            // and then recycled, so it must not be used after this callback.
            WorkspacePopView.shareCardWith(binding.frqCardShareBtn, shareAvatorUrl, this.mCardInfoBean.getQrCodeUrl(), this.mCardInfoBean.getCardName(), comName, this.mCardInfoBean.getComRole(), this.mCardInfoBean.getCellphone(), authStatus,
                    (bmp, isCancel) -> {
                        if (!isCancel) {
                            WechatUtil.getInstance().shareToUser(bmp);
                            bmp.recycle();
                        }
                    });
        });
        binding.frqCardShareTimelineBtn.setOnClickListener(v -> {
            String shareAvatorUrl = null;
            if (this.mCardInfoBean.getUserLogo() != null) {
                shareAvatorUrl = this.mCardInfoBean.getUserLogo().startsWith("http") ? this.mCardInfoBean.getUserLogo() : imgPrefixString + this.mCardInfoBean.getUserLogo();
            }

            CardInfoBean.EnumAuthStatus authStatus = null;
            if (this.mCardInfoBean.getBusinessInfo() != null) {
                authStatus = this.mCardInfoBean.getBusinessInfo().getAuthStatus();
            }
            String comName = null;
            if (this.mCardInfoBean.getBusinessInfo() != null) {
                comName = this.mCardInfoBean.getBusinessInfo().getBusinessName();
            } else {
                comName = this.mCardInfoBean.getComName();
            }

            // Same popup as the share-to-user button, also anchored to frqCardShareBtn; here the
            // bitmap goes to shareToTimeline before it is recycled.
            WorkspacePopView.shareCardWith(binding.frqCardShareBtn, shareAvatorUrl, this.mCardInfoBean.getQrCodeUrl(), this.mCardInfoBean.getCardName(), comName, this.mCardInfoBean.getComRole(), this.mCardInfoBean.getCellphone(), authStatus,
                    (bmp, isCancel) -> {
                        if (!isCancel) {
                            WechatUtil.getInstance().shareToTimeline(bmp);
                            bmp.recycle();
                        }
                    });
        });

        binding.contactSyncBtn.setOnClickListener(v -> {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity == null) {
                return;
            }
            // The loading indicator shows once the contacts are read, so a denial or a failed read
            // leaves none; the sync callback below hides it.
            ContactHelper.showContact(activity, binding.contactSyncBtn, contacts -> {
                activity.showLoading("同步中...");
                CardService.syncAddressBook(contacts, (result, message) -> {
                    // The sync callback is not tied to the UI thread, so hiding the loading
                    // indicator, the toast and the view change are all posted to it.
                    ThreadPoolHolder.getInstance().runOnUiThread(() -> {
                        activity.hideLoading();
                        ToastHelper.show(activity, result ? "同步通讯录成功" : "同步通讯录失败");
                        if (result && binding != null) {
                            // A successful sync hides the prompt right away, unless the view is
                            // gone. loadData also sets its visibility from the server's flag on
                            // each resume.
                            binding.hiddenContactParent.setVisibility(View.GONE);
                        }
                    });
                });
            });
        });


        // A horizontal list of frequently visited items; its adapter is built with fGustModels,
        // which loadData later refills before calling notifyDataSetChanged.
        binding.frqRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.fGustAdapter = new WorkspaceFrqRecyclerViewAdapt(this.getContext(), (visit) -> {
            String pathStr = null;
            // The item type picks the mini-program page: USER_CARD opens card information with its
            // ticket, card and secret ids; SCENE_CARD_ACTIVITY opens the activity detail by group
            // id; any other type, including null, opens the portal by group id.
            if (visit.getType() == QueryOftenVisitListResponse.Type.USER_CARD) {
                pathStr = String.format("pages/card-holder/card-information/index?ticketId=%s&cardId=%s&secretTicketId=%s&secretCardId=%s&titleName=个人信息",
                        visit.getVisitTicketId(), visit.getId(), visit.getSecretTicketId(), visit.getSecretCardId()
                );
                pathStr = WechatUtil.transformWechatMiniProgramFromNotificationUrl(pathStr);
            } else if (visit.getType() == QueryOftenVisitListResponse.Type.SCENE_CARD_ACTIVITY) {
                pathStr = String.format("pages/activity/activity-detail/index?activityId=%s", visit.getGroupId());
                pathStr = WechatUtil.transformWechatMiniProgramFromNotificationUrl(pathStr);
            } else {
                pathStr = String.format("pages/newpage1/nportal/index?groupId=%s", visit.getGroupId());
                pathStr = WechatUtil.transformWechatMiniProgramFromNotificationUrl(pathStr);
            }
            WechatUtil.getInstance().checkAndGoToMiniProgram(binding.messageBtn, "YOUR_MINI_PROGRAM_ID", pathStr);
        }, this.fGustModels);
        binding.frqRecyclerView.setAdapter(this.fGustAdapter);
        // Both spacing values are 6 dp converted to pixels for the current screen density.
        binding.frqRecyclerView.addItemDecoration(new WorkspaceFrqRecyclerViewItemDecoration(ScreenUtils.dip2px(this.getContext(), 6), ScreenUtils.dip2px(getContext(), 6)));


        binding.bottomLogoView.setOnClickListener(v -> {
            // This handler needs only a FragmentActivity, so it uses startActivity with a slide-in
            // transition instead of BaseActivity.pushActivity.
            FragmentActivity activity = getActivity();
            if (activity == null) return;
            Intent intent = new Intent(activity, WebViewActivity.class);
            String url = "http://cardapp.example";
            intent.putExtra("url", url);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        });

    }

	/**
	 * Sends six separate CardService requests whose replies are handled independently; a reply
	 * with errorMessage set is dropped, which leaves that part of the screen as it was, and the
	 * binding null check keeps late replies off a destroyed view.
	 */
	public void loadData() {
		// 检查通讯录同步状态
		CardService.checkHasSyncAddressBook((flag, errorMessage) -> {
			ThreadPoolHolder.getInstance().runOnUiThread(() -> {
				if (errorMessage != null) return;
				if (binding == null) return;

				ThreadPoolHolder.getInstance().runOnUiThread(() -> {
					// A true flag means contacts were already synced and hides the sync prompt;
					// false shows it.
					binding.hiddenContactParent.setVisibility(flag ? View.GONE : View.VISIBLE);
				});
			});
		});

		// 查询小程序消息未读
		CardService.getChatRoomUnReadMessageCount((count, errorMessage) -> {
			ThreadPoolHolder.getInstance().runOnUiThread(() -> {
				if (errorMessage != null) return;
				if (binding == null) return;
				ThreadPoolHolder.getInstance().runOnUiThread(() -> {
					// Any positive unread count shows the message badge; zero or a negative count
					// hides it.
					if (count > 0) {
						binding.messageBtnBadgeView.setVisibility(View.VISIBLE);
					} else {
						binding.messageBtnBadgeView.setVisibility(View.GONE);
					}
				});
			});
		});

		// 关注统计
		CardService.getCardBriefingCount((bean, errorMessage) -> {
			ThreadPoolHolder.getInstance().runOnUiThread(() -> {
				if (errorMessage != null) return;
				if (binding == null) return;
				ThreadPoolHolder.getInstance().runOnUiThread(() -> {
					// A null count from the server is shown as 0 rather than as the text null.
					binding.textviewZzwdValue.setText(bean.getFollowTimes() == null ? "0" : ("" + bean.getFollowTimes()));
					binding.textviewJrxgzValue.setText(bean.getTodayNewFollowTimes() == null ? "0" : ("" + bean.getTodayNewFollowTimes()));
				});

			});
		});

		// 朋友圈汇总未读
		CardService.getPolymerizeUnReadMessageCount((count, errorMessage) -> {
			ThreadPoolHolder.getInstance().runOnUiThread(() -> {
				if (errorMessage != null) return;
				if (binding == null) return;
				ThreadPoolHolder.getInstance().runOnUiThread(() -> {
					// Counts above 99 are capped in the text, e.g. 150 shows 99+ and 7 shows 7;
					// zero or less clears the badge with null.
					if (count > 0) {
						String str = null;
						if (count > 99) {
							str = "99+";
						} else {
							str = String.valueOf(count);
						}
						binding.frqPyqhdBtn.setBadge(str);
					} else {
						binding.frqPyqhdBtn.setBadge(null);
					}
				});
			});
		});
		// 朋友圈未读
		CardService.getMomentsUnReadMessageCount((count, errorMessage) -> {
			ThreadPoolHolder.getInstance().runOnUiThread(() -> {
				if (errorMessage != null) return;
				if (binding == null) return;
				ThreadPoolHolder.getInstance().runOnUiThread(() -> {
					String str = null;
					// This badge carries no number: any positive count sets an empty string,
					// otherwise null is passed.
					if (count > 0) {
						str = "";
					}
					binding.frqPyqBtn.setBadge(str);
				});
			});
		});

		// 常用访问
		CardService.queryOftenVisitList((List<QueryOftenVisitListResponse.Bean> models, String errorMessage) -> {
			// Only the error check runs on the callback's own thread; the list the adapter holds is
			// refilled on the UI thread, with the binding check and the view updates.
			if (errorMessage != null) return;
			ThreadPoolHolder.getInstance().runOnUiThread(() -> {
				// Removing the list from itself empties it in place, so the object passed to the
				// adapter's constructor stays the one being refilled.
				this.fGustModels.removeAll(this.fGustModels);
				if (models != null) {
					this.fGustModels.addAll(models);
				}
				if (binding == null) return;
				// The section is hidden when the refilled list is empty, including when the server
				// returned null.
				binding.hiddenFgustParent.setVisibility(this.fGustModels.isEmpty() ? View.GONE : View.VISIBLE);
				this.fGustAdapter.notifyDataSetChanged();
			});
		});
        CommentHelper.checkForShow();
	}

    @Override
    public void onResume() {
        super.onResume();
		// Each return to this screen reloads the badges, counts, sync state and visited list.
		this.loadData();
    }

    
	/**
	 * Created in onViewCreated and passed to fGustAdapter's constructor; only loadData changes its
	 * contents, on the UI thread.
	 */
	private List<QueryOftenVisitListResponse.Bean> fGustModels;
	private WorkspaceFrqRecyclerViewAdapt fGustAdapter;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null checks in loadData and in the sync callback rely on this to skip replies that
        // arrive after the view is gone.
        binding = null;
    }

    
}
