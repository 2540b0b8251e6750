/*
 * Supplies the XUpdate prompt UI: showPrompt sets a blue header image and theme color on the
 * PromptEntity, then builds and shows MyUpdateDialog, which reads both values in initTheme during
 * newInstance.
 */
package com.renverix.mate.video.widget.XUpdate;

import android.graphics.Color;

import com.renverix.mate.video.R;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

public class MyUpdatePrompter implements IUpdatePrompter {
    @Override
    public void showPrompt(UpdateEntity updateEntity, IUpdateProxy iUpdateProxy, PromptEntity promptEntity) {
        //自定义更新提示界面
        //设置头部图片
        promptEntity.setTopResId(R.mipmap.xupdate_head_blue);
        //设置主题色调
        promptEntity.setThemeColor(Color.rgb(0x0C, 0x84, 0xFF));
        MyUpdateDialog.newInstance(updateEntity, iUpdateProxy, promptEntity).show();
    }
}
