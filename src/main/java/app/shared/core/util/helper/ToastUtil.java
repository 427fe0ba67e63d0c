/*
 * Shows toasts through the application context held by AppPrefs: showToast is short and
 * showMessage is long. AppPrefs.init must have run first.
 */
package app.shared.core.util.helper;

import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String text) {
        Toast.makeText(AppPrefs.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String text) {
        Toast.makeText(AppPrefs.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
