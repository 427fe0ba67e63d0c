/*
 * Builds a single shared Retrofit client for the app's server, with Gson for JSON bodies and
 * RxJava 2 observables as call results. Callers get it through getInstance and turn an endpoint
 * interface such as ApiService into a live service with create. They wrap each request bean with
 * toRequestBody and hand the returned observable to one of the subscribe methods. getInstance
 * reads the base URL through the context that AppPrefs.init stores, so AppPrefs.init has to run
 * before the first call.
 */
package app.shared.core.network;

import com.google.gson.Gson;
import com.rsl.qlcr.R;

import app.shared.core.util.helper.AppPrefs;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one client of the app's server, whose base URL is the string setting api_base_url. */
public class ApiClient {

    /**
     * Content type attached to every body made by toRequestBody.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static ApiClient instance;
    private final Retrofit retrofit;

    private ApiClient(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two clients. If AppPrefs.init has not run, getContext returns null and this throws.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(AppPrefs.getContext().getString(R.string.api_base_url));
        }
        return instance;
    }

    /**
     * A new Gson writes each field under its Java name, so a field such as task_id appears as
     * "task_id" in the JSON body.
     */
    public static RequestBody toRequestBody(Object bean) {
        return RequestBody.create(JSON, new Gson().toJson(bean));
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /** Runs the request on an IO thread and answers on the main thread. */
    public <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        // The observer receives its callbacks on the main thread, so it may update views directly.
        schedule(observable).subscribe(observer);
    }

    public <T> void subscribe(Observable<T> observable, Consumer<? super T> onResult,
                              Consumer<? super Throwable> onError) {
        schedule(observable).subscribe(onResult, onError);
    }

    /**
     * subscribeOn moves the HTTP call off the caller's thread. observeOn delivers results back on
     * the main thread.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
