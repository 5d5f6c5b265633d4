/*
 * Static helpers for the workspace card screens: two full-screen popups that preview a card, and
 * one method that builds its address text. Each popup inflates its own layout into a PopupWindow
 * over rootView, fills it with text and Glide-loaded images, and reports back through a listener.
 * A tap on the dimmed overlay dismisses it with isDismiss true. The save button renders the card
 * region to a bitmap, dismisses the window, and calls back with false 500ms later on the UI
 * thread.
 */
package com.lorvalin.lizicard.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.bean.CardInfoBean;
import com.lorvalin.lizicard.helper.PictureHelper;
import com.lorvalin.lizicard.util.ThreadPoolHolder;
import com.lorvalin.lizicard.util.URLUtil;

public class WorkspacePopView {

    public static void showCardWith(View rootView, String imageUrl, String name, final WorkspacePopViewShowCardListener listener) {
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.component_workspace_show_card, null, false);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(rootView.getResources().getDrawable(R.color.trans_black));
        // Turning clipping off lets the full-screen window reach past the normal screen bounds.
        window.setClippingEnabled(false);
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The save button consumes its own taps, so this listener fires only for taps elsewhere in
        // the popup.
        view.setOnClickListener(v -> {
            window.dismiss();
            listener.callback(true);
        });
        ImageView iconView = view.findViewById(R.id.icon_view);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        Glide.with(rootView.getContext()).load(URLUtil.convertAliOssUrl(rootView.getContext(), imageUrl, 160)).apply(options).into(iconView);
        TextView nameView = view.findViewById(R.id.name_view);
        nameView.setText(name);
        final LinearLayout viewParent = view.findViewById(R.id.card_parent);
        Button button = view.findViewById(R.id.save_button_view);
        button.setOnClickListener(v -> {
            // The bitmap takes card_parent's laid-out size, so it holds only the card region and
            // not the dimmed overlay; the file name passed on is always 1.jpg.
            Bitmap bitmap = Bitmap.createBitmap(viewParent.getWidth(), viewParent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            viewParent.draw(canvas);
            PictureHelper.savePhotoAlbum(rootView.getContext(), bitmap, "1.jpg");
            window.dismiss();
            ThreadPoolHolder.getInstance().runOnUiThreadDelay(() -> {
                listener.callback(false);
            }, 500);
        });
    }

    /**
     * Receives true when the overlay was tapped and false after the card was saved to the album.
     */
    public interface WorkspacePopViewShowCardListener {
        /**
         * callback
         *
         * @param isDismiss 是否是dismiss消失，不是的话就是保存
         */
        void callback(boolean isDismiss);
    }

    /**
     * Joins province, city, area, street and detail with no separators and skips nulls. The city
     * is dropped when it equals the province, so province "A", city "A", area "B" gives "AB". If
     * every field is null the result is an empty string.
     */
    public static String getAddressFromCardInfo(CardInfoBean cardInfoBean) {
        String address = "";
        if (cardInfoBean.getComProvince() != null) {
            address = cardInfoBean.getComProvince();
        }
        if (cardInfoBean.getComCity() != null) {
            // The comparison is against the text built so far, which at this point is only the
            // province or an empty string.
            if (!address.equals(cardInfoBean.getComCity())) {
                address += cardInfoBean.getComCity();
            }
        }
        if (cardInfoBean.getComArea() != null) {
            address += cardInfoBean.getComArea();
        }
        if (cardInfoBean.getComStreet() != null) {
            address += cardInfoBean.getComStreet();
        }
        if (cardInfoBean.getComAddressDetail() != null) {
            address += cardInfoBean.getComAddressDetail();
        }
        return address;
    }

    public static void shareCardWith(View rootView, String avatarImageUrl, String companyImageUrl, String name, String companyName, String role, String phone, CardInfoBean.EnumAuthStatus authStatus,
                                     final WorkspacePopViewShareCardListener listener) {
        View view = LayoutInflater.from(rootView.getContext()).inflate(R.layout.component_workspace_share_card, null, false);

        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(rootView.getResources().getDrawable(R.color.trans_black));
        window.setClippingEnabled(false);
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        view.setOnClickListener(v -> {
            window.dismiss();
            listener.callback(null, true);
        });
        RequestOptions options = new RequestOptions();
        options.centerCrop();


        ImageView avatorView = view.findViewById(R.id.avator_view);
        Glide.with(rootView.getContext()).load(URLUtil.convertAliOssUrl(rootView.getContext(), avatarImageUrl, 64)).apply(options).into(avatorView);

        ImageView iconView = view.findViewById(R.id.icon_view);
        // Both images use the same centre-crop options; the avatar and logo URLs are converted
        // with sizes 64 and 52.
        Glide.with(rootView.getContext()).load(URLUtil.convertAliOssUrl(rootView.getContext(), companyImageUrl, 52)).apply(options).into(iconView);

        IconFontTextView cArrowView = view.findViewById(R.id.hidden_company_view_arrow);
        // A null status hides the arrow but keeps its space, and AUTH_SUCCESS and every other
        // status get different colours.
        if (authStatus == null) {
            cArrowView.setVisibility(View.INVISIBLE);
        } else if (authStatus == CardInfoBean.EnumAuthStatus.AUTH_SUCCESS) {
            cArrowView.setTextColor(Color.parseColor("#4B92F0"));
        } else {
            cArrowView.setTextColor(Color.parseColor("#D9D9D9"));
        }

        TextView cnameView = view.findViewById(R.id.company_view);
        cnameView.setText(companyName);

        TextView nameView = view.findViewById(R.id.name_view);
        nameView.setText(name);

        TextView roleView = view.findViewById(R.id.role_view);
        roleView.setText(role);

        TextView phoneView = view.findViewById(R.id.phone_view);
        phoneView.setText(phone);

        final FrameLayout viewParent = view.findViewById(R.id.card_parent);
        Button button = view.findViewById(R.id.save_button_view);
        // Unlike showCardWith, this save does not write the bitmap to the album; it hands the
        // bitmap to the listener, and the overlay-tap path passes null instead.
        button.setOnClickListener(v -> {
            viewParent.buildDrawingCache();//启用DrawingCache并创建位图
            Bitmap bitmap = Bitmap.createBitmap(viewParent.getDrawingCache());//创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
            viewParent.destroyDrawingCache();//销毁DrawingCache，下次需要的时候再构建，这样就不会缓存中间的bitmap
            window.dismiss();
            ThreadPoolHolder.getInstance().runOnUiThreadDelay(() -> {
                listener.callback(bitmap, false);
            }, 500);
        });

    }

    public interface WorkspacePopViewShareCardListener {
        /**
         * callback
         *
         * @param isDismiss 是否是dismiss消失，不是的话就是保存
         */
        void callback(Bitmap bitmap, boolean isDismiss);
    }
}
