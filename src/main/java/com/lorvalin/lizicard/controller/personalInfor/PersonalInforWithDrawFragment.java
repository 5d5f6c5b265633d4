/*
 * Shows the account cancellation screen: a message naming the card's phone number and a cancel
 * button guarded by a confirmation dialog. On view creation the wallet balance is queried, and its
 * answer decides whether the warning tip is shown and the button enabled. After confirmation,
 * cancelAccount runs behind a loading indicator; success leads to gotoLogin and failure shows the
 * error as a toast. Both service callbacks are posted to the UI thread before touching views.
 */
package com.lorvalin.lizicard.controller.personalInfor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvalin.lizicard.components.CustomAlert;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.controller.common.BaseActivity;
import com.lorvalin.lizicard.databinding.FragmentPersonalInformationWithDrawBinding;
import com.lorvalin.lizicard.helper.ToastHelper;
import com.lorvalin.lizicard.service.CardService;
import com.lorvalin.lizicard.util.ThreadPoolHolder;

public class PersonalInforWithDrawFragment extends Fragment {

    private FragmentPersonalInformationWithDrawBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPersonalInformationWithDrawBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The card's cellphone is placed into the message through the %s placeholder.
        binding.contentView.setText(String.format("账号%s将注销，请仔细阅读以下重要提醒，账号注销后，您将无法恢复以下资产和权益：", AppContext.getInstance().getCardInfoBean().getCellphone()));
        binding.withDrawBtn.setOnClickListener((v)-> CustomAlert.showAlert(binding.withDrawBtn,"提示", "注销后，您将和您的全部好友失去联系喽\n确定注销吗？", "再想想", "确定注销", (window, confirm) -> {
            if (!confirm) {
                window.dismiss();
                return;
            }
            window.dismiss();
            BaseActivity activity = (BaseActivity) getActivity();
            if (null == activity) {return;}
            // The loading indicator is hidden in the callback whichever way the request ends.
            activity.showLoading("注销中...");
            CardService.cancelAccount((res, err)-> {
                ThreadPoolHolder.getInstance().runOnUiThread(()-> {
                    activity.hideLoading();
                    // A true result logs the user out; otherwise the error text returned with it
                    // is shown.
                    if (res) {
                        AppContext.getInstance().gotoLogin();
                    } else {
                        ToastHelper.show(this.getContext(), err);
                    }
                });
            });
        }));
        // the tip is hidden and withdrawal allowed only when the balance is known to be empty
        CardService.queryWalletBalance((number, err)-> {
            ThreadPoolHolder.getInstance().runOnUiThread(()-> {
                // The answer may arrive after onDestroyView, when the binding is null.
                if (null != binding){
                    // Balance 0 with no error hides the tip and enables the button; balance 5
                    // shows the tip and disables it, and so does any error regardless of the
                    // number.
                    binding.walletImportantTipView.setVisibility((null == err) && !(number > 0) ? View.INVISIBLE: View.VISIBLE);
                    binding.withDrawBtn.setEnabled(null == err && !(number > 0));
                }
            });
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
