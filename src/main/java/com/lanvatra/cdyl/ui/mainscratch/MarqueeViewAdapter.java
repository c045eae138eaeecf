/*
 * Feeds a scrolling marquee with one row per winnings message. It inflates viewflipper_item rows
 * from the stored Context and fills each row with the message's circular avatar and its text.
 */
package com.lanvatra.cdyl.ui.mainscratch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.bean.ScratchHomeBean;
import com.lanvatra.cdyl.util.ImageLoader;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<ScratchHomeBean.WinningsMessagesBean> {
    private Context mContext;

    public MarqueeViewAdapter(List<ScratchHomeBean.WinningsMessagesBean> data,Context context) {
        super(data);
        this.mContext= context;
    }
    @Override
    public View onCreateView(XMarqueeView parent) {
        // Inflated with a null root, so layout params from the root element of viewflipper_item
        // are not applied at this point.
        return LayoutInflater.from(mContext).inflate(R.layout.viewflipper_item, null);
    }

    @Override
    public void onBindView(View parent, View convertView, int position) {
        TextView titleTv = convertView.findViewById(R.id.title_tv);
        ImageView avatarIv = convertView.findViewById(R.id.avatar_iv);
        ImageLoader.loadCircleHead(mContext, mDatas.get(position).getAvatar(),avatarIv);
        // Appending "" turns the content into a String; a null content shows as the text "null".
        titleTv.setText(mDatas.get(position).getContent()+"");
    }

}
