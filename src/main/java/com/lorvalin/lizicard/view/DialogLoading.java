/*
 * Builds a loading dialog with a fixed style. Builder collects the message, whether to show it,
 * and the two cancel options. create inflates the loading layout, fills in or hides its tip text,
 * and applies those options to a new dialog. By default the message is shown, and the dialog
 * cannot be cancelled with the back key or by an outside touch.
 */
package com.lorvalin.lizicard.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvalin.lizicard.R;

/**
 * 自定义加载框
 */
public class DialogLoading extends Dialog {

    public DialogLoading(Context context) {
        super(context);
    }

    public DialogLoading(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter returns this for chaining, and every create call builds a new dialog from the
     * current settings.
     */
    public static class Builder {
        private final Context context;
        private String message;
        private boolean isShowMessage = true;
        private boolean isCancelable = false;
        private boolean isCancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置提示信息
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置是否显示提示信息
         */
        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        /**
         * 设置是否可以按返回键取消
         */
        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * 设置点击外部区域是否可以取消
         */
        public Builder setCancelOutside(boolean isCancelOutside) {
            this.isCancelOutside = isCancelOutside;
            return this;
        }

        public DialogLoading create() {

            LayoutInflater inflater = LayoutInflater.from(context);
            // 得到加载view
            View v = inflater.inflate(R.layout.dialog_loading, null);
            // 创建自定义样式dialog
            DialogLoading loadingDialog = new DialogLoading(context, R.style.MyDialogStyle);
            TextView textTv = v.findViewById(R.id.tipTextView);
            if (isShowMessage) {
                // Without a setMessage call the text is null, which a TextView shows as empty.
                textTv.setText(message);
            } else {
                textTv.setVisibility(View.GONE);
            }
            loadingDialog.setContentView(v);
            // 是否可以按“返回键”消失
            loadingDialog.setCancelable(isCancelable);
            // 点击加载框以外的区域
            loadingDialog.setCanceledOnTouchOutside(isCancelOutside);

            // The dialog is returned without being shown; the caller shows it.
            return loadingDialog;

        }
    }

}
