/*
 * Fragment base that reports page lifecycle stages to StatsReporter and turns beans into request
 * bodies through ApiClient. Its inner Observer classes pass each emitted value to onResult and
 * ignore subscription and completion. On error they either show a network toast or stay silent.
 */
package com.xq.qyad.ui;

import androidx.fragment.app.Fragment;

import app.shared.core.network.ApiClient;
import app.shared.core.util.helper.ToastUtil;
import app.shared.core.util.stats.StatsReporter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.RequestBody;

public class BaseFragment extends Fragment {

    public void trackPageCreate(String page) {
        // Each lifecycle report uses the page name as both of the first two arguments and -1 in
        // the slot where reportSceneShow passes a scene number.
        StatsReporter.getInstance().report(page, page, "CREATE", -1, "");
    }

    public void trackPageResume(String page) {
        StatsReporter.getInstance().report(page, page, "RESUME", -1, "");
    }

    public void trackPagePause(String page) {
        StatsReporter.getInstance().report(page, page, "PAUSE", -1, "");
    }

    public void trackPageDestroy(String page) {
        StatsReporter.getInstance().report(page, page, "DESTROY", -1, "");
    }

    public RequestBody toRequestBody(Object bean) {
        return ApiClient.toRequestBody(bean);
    }

    /** Hands each answer to onResult; a failed request is told with a toast unless quiet. */
    public abstract class ResultCallback<T> implements Observer<T> {

        private final boolean showError;

        public ResultCallback() {
            this(true);
        }

        public ResultCallback(boolean showError) {
            this.showError = showError;
        }

        public abstract void onResult(T result);

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(T result) {
            onResult(result);
        }

        @Override
        public void onError(Throwable throwable) {
            if (showError) {
                ToastUtil.showToast("网络异常，请稍后重试");
            }
        }

        @Override
        public void onComplete() {
        }
    }

    /** A callback whose failures stay quiet. */
    public abstract class SilentResultCallback<T> extends ResultCallback<T> {

        public SilentResultCallback() {
            super(false);
        }
    }
}
