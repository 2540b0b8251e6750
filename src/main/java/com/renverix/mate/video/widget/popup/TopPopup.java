/*
 * Full-screen notice with an underlined link that opens an image viewer on the file path given to
 * the constructor. The close icon dismisses the popup at once. A delayed task also dismisses it
 * 5000 ms after creation, whatever the user does.
 */
package com.renverix.mate.video.widget.popup;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renverix.mate.video.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.io.File;

public class TopPopup extends FullScreenPopupView {
    private final String path;

    public TopPopup(Context context,String path) {
        super(context);
        this.path = path;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv_show = findViewById(R.id.iv_top_show);
        ImageView iv_close = findViewById(R.id.iv_top_close);
        TextView tv_now_show = findViewById(R.id.tv_now_show);
        tv_now_show.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
        tv_now_show.getPaint().setAntiAlias(true);//抗锯齿
        tv_now_show.setText("立即查看");
        //关闭
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //立即查看
        tv_now_show.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer animates out from iv_show and loads path through the inner
                // ImageLoader.
                new XPopup.Builder(getContext())
                        .asImageViewer(iv_show, path, false, -1, -1, -1, false,new ImageLoader())
                        .show();
            }
        });

        // Closes the notice automatically five seconds after onCreate posts this task.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },5000);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_top;
    }

    /**
     * Glide loader for the viewer: it requests the image at its original size rather than scaling
     * it to the ImageView. getImageFile returns null, so no file is supplied for the image.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView) {
            Glide.with(imageView)
                    .load(url)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL))
                    .into(imageView);
        }
        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            return null;
        }
    }
}
