/*
 * Shows a feed ad in a view built here: a layout is inflated, filled with the ad's first image,
 * title, description and logo, and the image view is registered with the ad object so its click
 * and impression callbacks reach the base class proxy. The layout is inflated lazily and only
 * once, shared by onBind and getView. Show adds it to the banner container from AdParams only
 * while it has no parent.
 */
package com.cmcm.cmgame.adnew.tt.result;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.adnew.data.AdConfig;
import com.cmcm.cmgame.adnew.data.AdParams;
import com.cmcm.cmgame.adnew.listener.IAdOperationListener;
import com.cmcm.cmgame.adnew.result.AbstractAdResult;
import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.utils.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedAdItem extends AbstractAdResult<TTFeedAd> {

    /**
     * Null until the first initViews call, which also sets the four child views together.
     */
    private ViewGroup container;
    private ImageView logoView;
    private ImageView imageView;
    private TextView titleView;
    private TextView descView;

    public FeedAdItem(@NonNull TTFeedAd originObj, @NonNull AdConfig adConfig, @NonNull AdSource adSource) {
        super(originObj, adConfig, adSource);
    }

    @Override
    protected void onBind(@NonNull Activity activity, @Nullable AdParams adParams,
                          @Nullable IAdOperationListener adOperationListener) {
        initViews();
        // The image loads only when the list is non-null and non-empty and its first URL is
        // non-empty; otherwise the image view keeps what the layout gives it.
        if (originObj.getImageList() != null && !originObj.getImageList().isEmpty()
                && !TextUtils.isEmpty(originObj.getImageList().get(0).getImageUrl())) {
            // Uses the activity from ActivityHolder rather than the one passed to onBind.
            ImageLoader.loadImage(ActivityHolder.getActivity(), originObj.getImageList().get(0).getImageUrl(), imageView);
        }
        descView.setText(originObj.getDescription());
        titleView.setText(originObj.getTitle());
        logoView.setImageBitmap(originObj.getAdLogo());

        // The same one-element list is passed for both view arguments, so the image view is the
        // only view registered in either.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(imageView);
        originObj.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                getAdOperationListenerProxy().onAdClicked();
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Ordinary and creative clicks both map to onAdClicked, so the base class sends
                // one click report for whichever comes first.
                getAdOperationListenerProxy().onAdClicked();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                getAdOperationListenerProxy().onAdShowed();
            }
        });
    }

    @Override
    public void onHandleShow(Activity activity) {
        View itemView = getView();
        // The parent check stops a second addView, which Android rejects for a view that already
        // has a parent; with no AdParams or container, show does nothing.
        if (itemView != null && itemView.getParent() == null && adParams != null && adParams.getBannerContainer() != null) {
            adParams.getBannerContainer().addView(itemView);
        }
    }

    @Nullable
    @Override
    public View getView() {
        // Inflates on demand, so a container comes back even before bindAd, but its views are
        // filled only by onBind.
        initViews();
        return container;
    }

    private void initViews() {
        if (container == null) {
            // Inflated without a root, so it has no parent until onHandleShow attaches it.
            container = (ViewGroup) LayoutInflater.from(ActivityHolder.getActivity()).inflate(R.layout.cmgame_sdk_native_feed_ad_layout, null);
            imageView = container.findViewById(R.id.cmgame_sdk_flow_ad_image);
            logoView = container.findViewById(R.id.cmgame_sdk_ad_logo);
            descView = container.findViewById(R.id.cmgame_sdk_ad_desc);
            titleView = container.findViewById(R.id.cmgame_sdk_ad_title);
        }
    }
}
