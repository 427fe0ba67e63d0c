/*
 * Fills the remaining sign days and the amount from intent extras, showing 0 days when the extra
 * is absent. A sign tap sends the request. Success posts SignResultEvent and finishes, while a
 * refusal shows the server's message and an error shows a fixed toast, and in both cases the
 * dialog stays open for another try.
 */
package com.xq.qyad.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.rsl.qlcr.R;
import com.xq.qyad.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

import app.shared.core.event.SignResultEvent;
import app.shared.core.network.ApiClient;
import app.shared.core.network.ApiService;
import app.shared.core.util.helper.ToastUtil;

/** Offers the day's sign-in; signing posts SignResultEvent and closes. */
public class SignDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_act_sign_dialog);
        TextView days = findViewById(R.id.sign_days);
        TextView amount = findViewById(R.id.sign_amount);
        days.setText("再签" + getIntent().getIntExtra("needSignDays", 0) + "天");
        amount.setText(getIntent().getStringExtra("showSignAmount"));
        findViewById(R.id.sign_button).setOnClickListener(v -> sign());
        findViewById(R.id.sign_close).setOnClickListener(v -> finish());
    }

    private void sign() {
        ApiClient client = ApiClient.getInstance();
        client.subscribe(client.create(ApiService.class).sign(ApiClient.toRequestBody(new BaseBean())), result -> {
            if (result.doesSuccess()) {
                // Because no activity result is set, the event is the only way the sign reaches
                // other screens, so it is posted before finish.
                EventBus.getDefault().post(new SignResultEvent(true));
                finish();
            } else {
                ToastUtil.showToast(result.getMsg());
            }
        }, error -> ToastUtil.showToast("签到失败，请稍后重试"));
    }
}
