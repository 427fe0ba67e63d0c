/*
 * Shows the new-user award from the stored login, or 0 when no login is stored, and closes on the
 * close button without setting a result.
 */
package com.xq.qyad.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.rsl.qlcr.R;
import com.xq.qyad.bean.home.MLogin;

import app.shared.core.util.helper.UserStore;

/** Shows the new user's award and closes. */
public class LoginDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_act_login_dialog);
        MLogin login = UserStore.getInstance().getLogin();
        TextView award = findViewById(R.id.login_award);
        award.setText("新人奖励 +" + (login == null ? 0 : login.getXs_award()) + "红包");
        findViewById(R.id.login_close).setOnClickListener(v -> finish());
    }
}
