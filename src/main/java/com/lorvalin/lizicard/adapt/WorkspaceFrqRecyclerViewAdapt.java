/*
 * Binds a list of QueryOftenVisitListResponse.Bean items into RecyclerView cells, each showing a
 * rounded logo and a name, and reports taps through a listener. The list and listener come in once
 * through the constructor and are kept by reference. onCreateViewHolder inflates the cell and
 * caches its views in ViewHolder, and onBindViewHolder fills them for each position. Logo URLs are
 * made absolute with the current environment's image prefix, passed through
 * URLUtil.convertAliOssUrl and then loaded with Glide.
 */
package com.lorvalin.lizicard.adapt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvalin.lizicard.R;
import com.lorvalin.lizicard.config.AppContext;
import com.lorvalin.lizicard.service.beans.QueryOftenVisitListResponse;
import com.lorvalin.lizicard.util.ScreenUtils;
import com.lorvalin.lizicard.util.URLUtil;
import com.lorvalin.lizicard.view.RoundImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class WorkspaceFrqRecyclerViewAdapt extends RecyclerView.Adapter<WorkspaceFrqRecyclerViewAdapt.ViewHolder> {

    /**
     * Used to inflate cells, as the Glide.with owner and for URL conversion.
     */
    private final Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes show up once the adapter is
     * notified; null means zero items.
     */
    private List<QueryOftenVisitListResponse.Bean> mDatas;
    private WorkspaceFrqRecyclerViewAdaptListener mListener;

    public WorkspaceFrqRecyclerViewAdapt(Context context, WorkspaceFrqRecyclerViewAdaptListener listener , List<QueryOftenVisitListResponse.Bean> data) {
        mContext = context;
        mListener = listener;
        mDatas = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_workspace_recycler_view_cell,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        QueryOftenVisitListResponse.Bean bean = mDatas.get(position);

        // Only centerCrop is set on these options, and they are applied after the placeholder in
        // the Glide chain.
        RequestOptions requestOptions = new RequestOptions();
        int borderRadius;

        // User-card items get a 27 dp corner radius and every other type gets 4 dp;
        // ScreenUtils.dip2px turns this into pixels before RoundImageView receives it.
        if (bean.getType() == QueryOftenVisitListResponse.Type.USER_CARD) {
            borderRadius = 27;
        } else {
            borderRadius = 4;
        }

        requestOptions
                .centerCrop();

        holder.avatorView.setBorderRadius(ScreenUtils.dip2px(holder.avatorView.getContext(),borderRadius));

        String url = bean.getLogo();
        // A null or empty logo starts no image load for this cell; it shows the placeholder instead of
        // the logo a recycled cell held.
        if (!TextUtils.isEmpty(url)) {
            // relative logo paths are resolved against the environment's image host
            if (!url.startsWith("http")) {
                // For example, in test1 a logo of a/b.png becomes the test1 image prefix followed
                // by a/b.png; a logo that already starts with http or https is kept as it is.
                url = AppContext.getInstance().getAppEnvironment().imgPrefix() + bean.getLogo();
            }


            url = URLUtil.convertAliOssUrl(mContext, url, 54);

            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.avator_default)
                    .apply(requestOptions)
                    .into(holder.avatorView);
        } else {
            // Clearing cancels any load started by an earlier bind of this recycled holder, so
            // that load cannot later replace the placeholder.
            Glide.with(mContext).clear(holder.avatorView);
            holder.avatorView.setImageResource(R.mipmap.avator_default);
        }

        holder.titleView.setText(bean.getName());

        // The holder keeps itemView strongly, so this weak reference is not cleared while the
        // holder is in use.
        View contentView = holder.contentView.get();
        if (contentView != null) {
            contentView.setOnClickListener(v -> {
                // The item is looked up by the position captured at bind time, reading mDatas as
                // it stands at the moment of the click.
                mListener.onItemClick(mDatas.get(position));
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public WeakReference<View> contentView;
        public RoundImageView avatorView;
        public TextView titleView;

        public ViewHolder(View view) {
            super(view);
            contentView = new WeakReference<>(view);
            avatorView = view.findViewById(R.id.avator_view);
            titleView = view.findViewById(R.id.title_view);
        }
    }

    public interface WorkspaceFrqRecyclerViewAdaptListener {
        void onItemClick(QueryOftenVisitListResponse.Bean bean);
    }
}
