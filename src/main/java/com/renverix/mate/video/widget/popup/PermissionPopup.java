/*
 * Explains why permissions are needed in a centered dialog and then requests them through
 * XXPermissions. isTip holds two states: at first the grant button starts the request, and once
 * anything is refused deniedPermisson switches to a notice state with a new title, an
 * acknowledgement label and no deny button. In the notice state the same button closes the dialog
 * and reports denial to the callback. The callback hears granted only when all requested
 * permissions were given.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renverix.mate.video.R;
import com.renverix.mate.video.utils.ResourceUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionPopup extends CenterPopupView {
    private final String content;

    private TextView permissonTitle;
    private TextView permissonContent;
    private TextView permissonDenied;
    private TextView permissonGrante;

    private String title;

    private final List<String> permissonArray = new ArrayList<>();

    /**
     * True while the grant button still requests permissions; deniedPermisson sets it false and
     * nothing in this class sets it back.
     */
    private boolean isTip = true;
    final PermissionsCallBack permissionsCallBack;


    public PermissionPopup(Context context, String content, PermissionsCallBack permissionsCallBack, String... permisson) {
        super(context);
        this.permissionsCallBack = permissionsCallBack;
        this.content=content;
        // All permissions passed in are kept in one list so they are requested together in a
        // single call.
        Collections.addAll(permissonArray, permisson);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        permissonTitle=(TextView)findViewById(R.id.permisson_title);
        permissonContent=(TextView)findViewById(R.id.permisson_content);
        permissonContent.setText(content);
        permissonDenied=(TextView)findViewById(R.id.permisson_denied);
        permissonGrante=(TextView)findViewById(R.id.permisson_grante);
        // The deny button does not call the callback; it only moves the dialog to the notice
        // state, and the user must press the other button to close it.
        findViewById(R.id.permisson_denied).setOnClickListener(view -> {
            deniedPermisson();
        });
        findViewById(R.id.permisson_grante).setOnClickListener(view -> {
            if (isTip) {
                XXPermissions.with(getContext())
                        .permission(permissonArray)
                        .request(new OnPermissionCallback() {

                            @Override
                            public  void onGranted(List<String> permissions, boolean all) {
                                // all is false when only some permissions were given; that partial
                                // case is handled like a refusal, and the granted subset is not
                                // reported.
                                if (all) {
                                    dismiss();
                                    permissionsCallBack.grantedPermissions();
                                } else {
                                    deniedPermisson();
                                }

                            }

                            @Override
                            public  void onDenied(List<String> permissions, boolean never) {
                                // The never flag is not used, so every refusal leads to the same
                                // notice state.
                                deniedPermisson();
                            }

                        });
            } else {
                // Notice state: the button closes the dialog and then reports denial.
                dismiss();
                permissionsCallBack.deniedPermissions();
            }
        });
    }

    /**
     * Public, so a host can also switch to the notice state; the views it changes are bound only
     * in initView, so it must run after onCreate.
     */
    public void deniedPermisson(){
        isTip = false;
        permissonTitle.setText(ResourceUtils.getString(R.string.common_permission_popup_denied_title));
        permissonGrante.setText("知道了");
        permissonDenied.setVisibility(View.GONE);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_permission;
    }

    public interface PermissionsCallBack {
        void grantedPermissions();
        void deniedPermissions();
    }

}
