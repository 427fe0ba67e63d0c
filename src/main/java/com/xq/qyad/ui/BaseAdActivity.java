/*
 * Base for activities that carry ads. It initialises AppPrefs with the activity on create. It
 * offers helpers that place a self-rendered native ad view in its container and report a scene
 * show under the concrete class's simple name.
 */
package com.xq.qyad.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.anythink.nativead.api.ATNativeAdView;

import app.shared.core.util.helper.AppPrefs;
import app.shared.core.util.stats.StatsReporter;

public abstract class BaseAdActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPrefs.init(this);
    }

    public abstract void I();

    public abstract void M();

    /** Shows the self-rendered ad view inside the ad container. */
    public void showSelfRenderAd(ATNativeAdView adContainer, View selfRenderView) {
        // The view is moved only when it sits somewhere else. A view can have one parent, so it is
        // detached from the old parent before addView, and a view already in this container is not
        // added again.
        if (selfRenderView.getParent() != adContainer) {
            if (selfRenderView.getParent() != null) {
                ((ViewGroup) selfRenderView.getParent()).removeView(selfRenderView);
            }
            adContainer.addView(selfRenderView);
        }
        selfRenderView.setVisibility(View.VISIBLE);
        adContainer.setVisibility(View.VISIBLE);
    }

    /** Reports that this dialog is showing for the scene. */
    public void reportSceneShow(int scene) {
        StatsReporter.getInstance().report(getClass().getSimpleName(), "scene", "SHOW", scene, "");
    }
}
