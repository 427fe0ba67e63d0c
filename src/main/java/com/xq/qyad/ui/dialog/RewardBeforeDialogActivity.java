/*
 * Shows a dialog whose title, content and description come from the launching Intent, each
 * replacing the layout text only when it is non-empty. Tapping the background image returns
 * RESULT_OK with the scene through finishWithScene. The close button or a touch outside finishes
 * without setting a result, and the back key is ignored.
 */
package com.xq.qyad.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativeAdView;
import com.rsl.qlcr.R;
import com.xq.qyad.ui.BaseAdActivity;

public class RewardBeforeDialogActivity extends BaseAdActivity {

    public int scene;
    public TextView titleText;
    public TextView contentText;
    public TextView desText;

    public ATNativeAdView adContainer;
    public View selfRenderView;
    public ImageView bgImage;
    public ImageView closeButton;

    // 返回键无效

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_act_reward_before_dialog);
        setFinishOnTouchOutside(true);

        // A missing scene defaults to 999 and is returned unchanged when the background is tapped.
        scene = getIntent().getIntExtra("scene", 999);
        String title=getIntent().getStringExtra("title");
        String content=getIntent().getStringExtra("content");
        String des=getIntent().getStringExtra("des");

        titleText = findViewById(R.id.success_title);
        contentText = findViewById(R.id.success_content);
        desText=findViewById(R.id.success_des);
        bgImage=findViewById(R.id.success_bg);
        closeButton=findViewById(R.id.success_close);
        adContainer=findViewById(R.id.ad_container);
        selfRenderView=findViewById(R.id.self_render_view);
        if(!TextUtils.isEmpty(title)){
            titleText.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            contentText.setText(content);
        }
        if(!TextUtils.isEmpty(des)){
            desText.setText(des);
        }

        bgImage.setOnClickListener(this::onBgClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }
    private void onBgClick(View view) {
        finishWithScene();
    }

    private void onCloseClick(View view) {
        // setResult is not called here, so the caller gets the activity's default result and no
        // scene.
        finish();
    }
    public final void finishWithScene() {
        Intent intent = new Intent();
        intent.putExtra("scene", scene);
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void I() {
    }

    @Override
    public void M() {
    }
}
