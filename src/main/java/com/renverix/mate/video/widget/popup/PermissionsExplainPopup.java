/*
 * Shows a centered dialog explaining why the app asks for storage access, microphone access or
 * both, chosen by the type passed to the constructor. onCreate shows the matching layout section
 * and, through SPUtils, stores true in SharedPreferences under one of the three public keys. The
 * confirm button dismisses the dialog and then calls the listener given to setKnowListener. That
 * call has no null check, so the listener must be set before the user can tap confirm. The refuse
 * button only dismisses.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renverix.mate.video.R;
import com.lxj.xpopup.core.CenterPopupView;

public class PermissionsExplainPopup extends CenterPopupView {

    /**
     * Each key is set to true when a popup of the matching type is created.
     */
    public final static String KEY_PERMISSIONS_STORAGE = "storage_permissions";
    public final static String KEY_PERMISSIONS_MIKE = "mike_permissions";
    public final static String KEY_PERMISSIONS_STORAGE_MIKE = "storage_mike_permissions";

    private String hintText;
    private final Context mContext;
    /**
     * Selects the section shown: 1 is storage, 2 is microphone, 3 is both. The default 0, left by
     * the one-argument constructor, matches no case, so both layouts keep their inflated
     * visibility and no key is written.
     */
    private int type=0;

    private onKnowListener knowListener;

    public PermissionsExplainPopup(Context context) {
        super(context);
        this.mContext=context;
    }

    public PermissionsExplainPopup(Context context,int type) {
        super(context);
        this.type=type;
        this.mContext = context;
    }

    /**
     * hintText only matters for type 1, where a non-empty value replaces the storage section's
     * body and sets its title.
     */
    public PermissionsExplainPopup(Context context, int type ,String hintText) {
        super(context);
        this.type = type;
        this.mContext = context;
        this.hintText = hintText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvKnow = findViewById(R.id.tv_know);
        TextView tvRefuse = findViewById(R.id.tv_refuse);
        RelativeLayout layoutFile = findViewById(R.id.layout_file);
        RelativeLayout layoutMike = findViewById(R.id.layout_mike);
        TextView tvTitleFile = findViewById(R.id.tv_type_save);
        TextView tvContentFile = findViewById(R.id.tv_type_hint);
        tvKnow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                knowListener.clickKnow();
            }
        });

        tvRefuse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //1存储 2麦克 3存储+麦克
        switch (type){
            case 1:
                // A null or empty hint keeps the title and text from the layout.
                if(!TextUtils.isEmpty(hintText)) {
                    tvContentFile.setText(hintText);
                    tvTitleFile.setText("读写权限");
                }
                layoutFile.setVisibility(View.VISIBLE);
                layoutMike.setVisibility(View.GONE);
                // The flag is written when the view is created, not when confirm is tapped, so it
                // is already true even if the user refuses.
                SPUtils.getInstance().put(KEY_PERMISSIONS_STORAGE, true);
                break;
            case 2:
                layoutMike.setVisibility(View.VISIBLE);
                layoutFile.setVisibility(View.GONE);
                SPUtils.getInstance().put(KEY_PERMISSIONS_MIKE, true);
                break;
            case 3:
                layoutFile.setVisibility(View.VISIBLE);
                layoutMike.setVisibility(View.VISIBLE);
                SPUtils.getInstance().put(KEY_PERMISSIONS_STORAGE_MIKE, true);
                break;

        }

       

    }

    public void setKnowListener(onKnowListener knowListener) {
        this.knowListener = knowListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_psemissions_explain;
    }

    public interface onKnowListener {
        void clickKnow();
    }

}
