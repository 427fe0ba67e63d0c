package com.xq.qyad;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.step.StepFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.shared.core.event.ShowRedRainEvent;
import e.m.a.b.AwardResultEvent;

import stubs.backend.AppLauncher;
import stubs.backend.BackendServer;

/** Starts the backend stand-in and the app as AppLauncher does, and reads what the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected BackendServer server;
    protected ActivityController<MainStepActivity> app;
    protected MainStepActivity main;
    protected StepFragment page;
    /** The events the app posted during the test. */
    protected final List<Object> posted = new ArrayList<>();

    @Before
    public void startServer() {
        server = AppLauncher.startServer();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onRedRain(ShowRedRainEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onAwardClosed(AwardResultEvent event) {
        posted.add(event);
    }

    @After
    public void stopAll() {
        if (app != null) {
            app.pause().stop().destroy();
        }
        server.stop();
        EventBus.getDefault().unregister(this);
    }

    protected void launch() {
        app = AppLauncher.launch();
        main = app.get();
        page = AppLauncher.stepPage(main);
    }

    protected static void settle() {
        AppLauncher.settle();
    }

    /** The next page the app started with this class name or action, or null. */
    protected Intent started(String classOrAction) {
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (classOrAction.equals(i.getAction())
                    || i.getComponent() != null && i.getComponent().getClassName().equals(classOrAction)) {
                return i;
            }
        }
        return null;
    }

    /** Opens the dialog the app started, lets the user act in it and hands its result back. */
    protected <T extends Activity> T answer(Class<T> type, Consumer<T> act) {
        Intent intent = started(type.getName());
        assertNotNull(type.getSimpleName() + " not started", intent);
        T dialog = Robolectric.buildActivity(type, intent).setup().get();
        act.accept(dialog);
        shadowOf(main).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        settle();
        return dialog;
    }
}
