/*
 * Shows a non-cancellable dialog listing every official rank fetched from the server, highlighting
 * the rank whose level matches the one passed to newInstance. newInstance stores the level in the
 * arguments, and onCreateDialog reads it back, builds the list view and starts the request. The
 * response callback then creates or refreshes the inner adapter, whose convert reads mCurrLevel to
 * pick each row's background. The close icon is the only way out.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;
import com.lanvatra.cdyl.bean.NetErrorBean;
import com.lanvatra.cdyl.bean.OfficalListBean;
import com.lanvatra.cdyl.net.BaseResponse;
import com.lanvatra.cdyl.net.RetrofitManager;
import com.lanvatra.cdyl.net.api.ApiService;
import com.lanvatra.cdyl.net.observer.BaseObserver;

import java.util.List;

/**
 * 描述： 官职
 */
public class OfficialListDialogFragment extends BaseDialogFragment implements View.OnClickListener {

   private static final String PARAM_LEVEl = "PARAM_LEVEl";


   private RecyclerView mRecyclerView;
   private OfficialListAdapter mOfficialListAdapter;

   /**
    * Level of the player's current rank, read from the arguments in onCreateDialog; it is 0 when
    * no arguments were set, so then only a rank with level 0 is highlighted.
    */
   private int mCurrLevel;

   public static OfficialListDialogFragment newInstance(int level) {
      OfficialListDialogFragment dialogFragment = new OfficialListDialogFragment();
      Bundle bundle = new Bundle();
      bundle.putInt(PARAM_LEVEl,level);
      dialogFragment.setArguments(bundle);
      return dialogFragment;
   }

   @Override
   public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      View view = View.inflate(mActivity, R.layout.official_list_main, null);
      mRecyclerView = view.findViewById(R.id.recyclerview);
      view.findViewById(R.id.close_iv).setOnClickListener(this::onClick);
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
      mRecyclerView.setLayoutManager(linearLayoutManager);
      Bundle arguments = getArguments();
      // Falling back to an empty Bundle lets getInt return 0 instead of failing when the fragment
      // was created without newInstance.
      if (arguments == null) {
         arguments = new Bundle();
      }
      mCurrLevel = arguments.getInt(PARAM_LEVEl);
      // The request starts only after mRecyclerView and mCurrLevel are assigned, because the
      // success callback sets the adapter on that view and row binding reads the level.
      getOfficialList();
      Dialog dialog = new Dialog(mActivity, R.style.dialog_style_custom);
      dialog.setContentView(view);
      dialog.setCanceledOnTouchOutside(false);
      // Turning off cancellation on the fragment as well as the dialog means the back key does not
      // close it either, leaving the close icon as the only exit.
      setCancelable(false);
      return dialog;
   }

   /**
    * 获取官职列表
    */
   private void getOfficialList() {
      RetrofitManager.getInstance().request(RetrofitManager.getInstance()
              .createService(ApiService.Idiom.class).officialRankAll(), new BaseObserver<BaseResponse<List<OfficalListBean>>>() {

         @Override
         public void onSuccess(BaseResponse<List<OfficalListBean>> response) {
            List<OfficalListBean> data = response.data;
            // A null payload leaves the list as it was. The first non-null payload creates and
            // attaches the adapter, and later payloads replace its data and redraw every row.
            if (data != null) {
               if (mOfficialListAdapter == null) {
                  mOfficialListAdapter = new OfficialListAdapter(data);
                  mRecyclerView.setAdapter(mOfficialListAdapter);
               } else {
                  mOfficialListAdapter.setNewData(data);
                  mOfficialListAdapter.notifyDataSetChanged();
               }
            }
         }

         @Override
         public void onError(NetErrorBean errorModel) {
            super.onError(errorModel);
         }
      });
   }

   @Override
   public void onClick(View v) {
      if (v.getId() == R.id.close_iv) {
         dismissAllowingStateLoss();
      }
   }

   /**
    * Non-static so that convert can read the enclosing fragment's mCurrLevel.
    */
   public class OfficialListAdapter extends BaseQuickAdapter<OfficalListBean, BaseViewHolder> {

      public OfficialListAdapter(@Nullable List<OfficalListBean> data) {
         super(R.layout.official_list_item, data);
      }

      @Override
      protected void convert(@NonNull BaseViewHolder helper,OfficalListBean offcialInfo) {
         TextView tvName = helper.getView(R.id.name_tv);
         TextView tvTips = helper.getView(R.id.tips_tv);
         RelativeLayout rlyMain = helper.getView(R.id.main_rly);
         // Only rows whose level equals mCurrLevel get the selected background; the else branch
         // resets rows that the RecyclerView reuses.
         if (mCurrLevel == offcialInfo.getLevel()){
            rlyMain.setBackgroundResource(R.drawable.official_item_sele_bg);
         }else {
            rlyMain.setBackgroundResource(R.drawable.official_item_bg);
         }
         int conditions = offcialInfo.getConditions();
         tvName.setText(offcialInfo.getName());
         // A positive condition count shows a tip, for example 3 gives 完成3轮挑战; zero or a negative
         // count hides the tip view entirely.
         if (conditions > 0){
            tvTips.setText("完成"+conditions+"轮挑战");
            tvTips.setVisibility(View.VISIBLE);
         }else {
            tvTips.setVisibility(View.GONE);
         }
      }


   }
}
