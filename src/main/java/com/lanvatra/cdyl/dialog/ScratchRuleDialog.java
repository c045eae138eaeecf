/*
 * Shows the scratch rules in a dialog: the notes text passed in is split into lines, and each line
 * becomes a numbered row in a vertical list. The close icon and the know button both dismiss it.
 */
package com.lanvatra.cdyl.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatra.cdyl.R;
import com.lanvatra.cdyl.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能:规则弹窗
 */
public class ScratchRuleDialog extends BaseDialogFragment{

    /**
     * Argument key holding the whole rules text, with rules separated by line breaks.
     */
    public static final String NOTES = "notes";


    /**
     * Creates the dialog, stores the notes and shows it; no instance is returned to the caller.
     */
    public static void actionShow(FragmentManager fragmentManager, String notes) {
        ScratchRuleDialog ruleDialog = new ScratchRuleDialog();
        Bundle bundle = new Bundle();
        bundle.putString(NOTES,notes);
        ruleDialog.setArguments(bundle);
        ruleDialog.show(fragmentManager,null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View rootview = View.inflate(mActivity, R.layout.rules_dialog_main,null);
        ImageView close_iv = rootview.findViewById(R.id.close_iv);
        RecyclerView rv_sign_rule = rootview.findViewById(R.id.rv_sign_rule);
        List<String> notes = new ArrayList<>();
        Bundle arguments = getArguments();
        // Missing arguments or text leave the list empty. String.split drops trailing empty
        // strings, so text ending in a line break adds no empty row, while a blank line in the
        // middle does.
        if (arguments != null) {
            String text = arguments.getString(NOTES);
            if (text != null) {
                notes.addAll(Arrays.asList(text.split("\n")));
            }
        }
        rootview.findViewById(R.id.know_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rv_sign_rule.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_sign_rule.setAdapter(new SignRuleAdapter(notes));
        // The inflated rule view becomes the whole content of an AlertDialog in the custom style.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity,R.style.dialog_style_custom);
        builder.setView(rootview);
        AlertDialog alertDialog = builder.create();

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScratchRuleDialog.this.dismiss();
            }
        });
        return alertDialog;
    }

    public class SignRuleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public SignRuleAdapter(@Nullable List<String> data) {
            super(R.layout.item_scratch_sign_rule, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            TextView tv_rule_item = helper.getView(R.id.tv_rule_item);
            TextView tv_rule = helper.getView(R.id.tv_rule);
            // Rows are numbered from the layout position plus one, so the first rule shows 1 and
            // the third shows 3.
            tv_rule_item.setText(helper.getLayoutPosition() + 1 + "");
            tv_rule.setText(item);
        }
    }

}
