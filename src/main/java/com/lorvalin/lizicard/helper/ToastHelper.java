package com.lorvalin.lizicard.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.lorvalin.lizicard.databinding.ToastCustomBinding;

/**
 * Short toasts drawn with the toast_custom layout.
 */
public class ToastHelper {

    /**
     * A null text shows an empty toast.
     */
    public static void show(Context context, String text) {
        ToastCustomBinding binding = ToastCustomBinding.inflate(LayoutInflater.from(context));
        binding.toastTitleView.setText(text);
        Toast toast = new Toast(context);
        toast.setView(binding.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
