/*
 * Wraps ProgressDialog in a custom loading layout. Builder inflates dialog_loading and finds its
 * message view, and build passes that view, the message view and the outside-touch flag into a
 * LoadingDialog. The theme is the Builder's own if one was set, otherwise the static default from
 * init, so init should run before any dialog is built without setTheme. setMessage writes to the
 * custom message view instead of the ProgressDialog text.
 */
package com.lanvatra.cdyl.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvatra.cdyl.R;

public class LoadingDialog extends ProgressDialog {

    private View mDialogView;
    private TextView mTvMessage;
    private boolean canceledOnTouchOutside;


    /**
     * Shared by every instance built without setTheme; it stays 0 until init is called.
     */
    private static int mThemeResId;

    public static void init(int theme) {
        mThemeResId = theme;
    }

    public LoadingDialog(Builder builder) {
        super(builder.mContext, mThemeResId);

        mDialogView = builder.mDialogView;
        mTvMessage = builder.mTvMessage;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    private LoadingDialog(Builder builder, int theme) {
        super(builder.mContext, theme);

        mDialogView = builder.mDialogView;
        mTvMessage = builder.mTvMessage;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces ProgressDialog's own content with the view the Builder inflated.
        setContentView(mDialogView);
        // The back press always cancels; only cancelling by outside touch follows the Builder
        // flag, which defaults to false.
        setCancelable(true);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setMessage(CharSequence message) {

        // The view exists from the Builder on, so a message set before show is kept; null or empty
        // text hides the view instead of showing a blank line.
        if (mTvMessage != null) {

            if (TextUtils.isEmpty(message)) {
                mTvMessage.setVisibility(View.GONE);
            } else {
                mTvMessage.setVisibility(View.VISIBLE);
                mTvMessage.setText(message);
            }
        }
    }


    public static final class Builder {

        /**
         * -1 means no theme was chosen; any other value, 0 included, goes to the two-argument
         * constructor.
         */
        private int mTheme = -1;
        private Context mContext;
        private View mDialogView;
        private TextView mTvMessage;
        private boolean canceledOnTouchOutside;


        public Builder(Context context) {
            this.mContext = context;
            // Inflated here with no parent, so the message view can be found before the dialog
            // exists.
            mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            mTvMessage = mDialogView.findViewById(R.id.tv_loading);
        }

        public Builder setTheme(int theme) {
            this.mTheme = theme;
            return this;
        }


        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        public LoadingDialog build() {
            if (mTheme != -1)
                return new LoadingDialog(this, mTheme);
            else
                return new LoadingDialog(this);

        }
    }
}
