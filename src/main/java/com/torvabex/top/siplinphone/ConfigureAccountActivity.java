/*
 * Edits and registers the SIP account against the Core that LinphoneService holds. initView fills
 * the fields from the App statics and starts the service if it is not up, and initData shows the
 * state of the current default proxy config. register() replaces that config with one built from
 * the fields; from then on the listener updates the label and App.linphone on each registration
 * change until onDestroy detaches it.
 */
package com.torvabex.top.siplinphone;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torvabex.top.App;
import com.torvabex.top.R;
import com.torvabex.top.base.BaseActivity;
import com.torvabex.top.base.mvp.BasePresenter;

import org.linphone.core.AccountCreator;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;
import org.linphone.core.ProxyConfig;
import org.linphone.core.RegistrationState;
import org.linphone.core.TransportType;

/** The SIP account: user, password and domain; registering it shows the registration state. */
public class ConfigureAccountActivity extends BaseActivity<BasePresenter> {
    private EditText username, password, domain;
    private TextView state;
    private final CoreListenerStub listener = new CoreListenerStub() {
        @Override
        public void onRegistrationStateChanged(Core core, ProxyConfig config, RegistrationState registration, String message) {
            // Only events of the current default config change the label, so a config that
            // register() replaced cannot overwrite the new account's state.
            if (config == core.getDefaultProxyConfig()) {
                show(registration);
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_configure_account;
    }

    @Override
    protected void initView() {
        fixTitlePadding(findViewById(R.id.rl_title));
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        username = findViewById(R.id.et_username);
        password = findViewById(R.id.et_password);
        domain = findViewById(R.id.et_domain);
        state = findViewById(R.id.tv_state);
        username.setText(App.sipusername);
        password.setText(App.sippassword);
        domain.setText(App.sipdomain);
        findViewById(R.id.btn_register).setOnClickListener(v -> register());
        if (!LinphoneService.isReady()) {
            // startService is asynchronous, so right after it isReady() is still false and
            // initData shows the None state. register() also refuses until the service is up.
            startService(new Intent(this, LinphoneService.class));
        }
    }

    @Override
    protected void initData() {
        // No running service and no account yet both show as None, which also sets App.linphone to
        // 0.
        ProxyConfig config = LinphoneService.isReady() ? LinphoneService.getCore().getDefaultProxyConfig() : null;
        show(config == null ? RegistrationState.None : config.getState());
    }

    private void register() {
        String user = username.getText().toString().trim();
        String pass = password.getText().toString().trim();
        String host = domain.getText().toString().trim();
        if (user.isEmpty() || pass.isEmpty() || host.isEmpty()) {
            showToast("请填写sip账号、密码和域名");
            return;
        }
        if (!LinphoneService.isReady()) {
            showToast("sip服务启动中，请稍后再试");
            return;
        }
        // Saved before registering, so the fields come back filled on the next visit even if
        // registration fails.
        App.sipusername = user;
        App.sippassword = pass;
        App.sipdomain = host;
        Core core = LinphoneService.getCore();
        // Removing first keeps a second tap from attaching the listener twice and updating the
        // label twice per event.
        core.removeListener(listener);
        core.addListener(listener);
        ProxyConfig old = core.getDefaultProxyConfig();
        // Removing the old default leaves only the new account configured.
        if (old != null) {
            core.removeProxyConfig(old);
        }
        AccountCreator creator = core.createAccountCreator(null);
        creator.setUsername(user);
        creator.setPassword(pass);
        creator.setDomain(host);
        creator.setTransport(TransportType.Udp);
        // Once this is the default config, its state events pass the listener's filter and drive
        // the label.
        core.setDefaultProxyConfig(creator.createProxyConfig());
    }

    /** The state in words; App.linphone is 1 while registered, which the dial pad needs for SIP calls. */
    private void show(RegistrationState registration) {
        // Any state but Ok, including Progress, sets it to 0, so SIP calls wait until registration
        // completes.
        App.linphone = registration == RegistrationState.Ok ? 1 : 0;
        switch (registration) {
            case Ok:
                state.setText("sip电话(已连接)");
                break;
            case Progress:
                state.setText("sip电话(正在连接)");
                break;
            case Failed:
                state.setText("sip电话(连接失败)");
                break;
            case Cleared:
                state.setText("sip电话(已断开)");
                break;
            default:
                state.setText("sip电话(未连接)");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because the service may already be gone, and getCore() then returns null.
        if (LinphoneService.isReady()) {
            LinphoneService.getCore().removeListener(listener);
        }
        super.onDestroy();
    }
}
