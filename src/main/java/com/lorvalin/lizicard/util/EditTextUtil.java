package com.lorvalin.lizicard.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Input box helpers.
 */
public class EditTextUtil {

    public interface TextChangedCallback {
        void callback(String text);
    }

    /**
     * Limits the input to maxLength characters and shows clearBtn only while there is text; a tap
     * on it empties the input. The callback gets the full text after every change, a clear
     * included.
     */
    public static void addClearListener(EditText input, Button clearBtn, int maxLength, TextChangedCallback callback) {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        clearBtn.setVisibility(input.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        clearBtn.setOnClickListener(v -> input.setText(""));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                callback.callback(s.toString());
            }
        });
    }
}
