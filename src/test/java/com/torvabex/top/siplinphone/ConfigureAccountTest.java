/*
 * Checks that the SIP account screen refuses an incomplete form. It then checks that a full form
 * registers with the core held by LinphoneService and that the state label steps from not
 * connected to connecting to connected. The service is created first, because the screen expects
 * it running, and destroyed at the end.
 */
package com.torvabex.top.siplinphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.torvabex.top.App;
import com.torvabex.top.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.RegistrationState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigureAccountTest {
    @Test
    public void typedAccountRegistersAndTheScreenShowsItsState() {
        // The app starts the SIP service with itself (App.onCreate); this screen finds it running.
        ServiceController<LinphoneService> service = Robolectric.buildService(LinphoneService.class).create();
        ConfigureAccountActivity screen = Robolectric.buildActivity(ConfigureAccountActivity.class).setup().get();
        TextView state = screen.findViewById(R.id.tv_state);
        // Shows the not-connected label before any account is entered.
        assertEquals("sip电话(未连接)", state.getText().toString());

        ((EditText) screen.findViewById(R.id.et_username)).setText("1001");
        ((EditText) screen.findViewById(R.id.et_domain)).setText("sip.example.com");
        // With the password still empty, registration is refused with a toast.
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("请填写sip账号、密码和域名", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_password)).setText("secret");
        screen.findViewById(R.id.btn_register).performClick();
        // Running the pending main-looper tasks shows the connecting state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("sip电话(正在连接)", state.getText().toString());
        // Advancing the looper clock one second lets registration reach Ok and the label follow
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("sip电话(已连接)", state.getText().toString());
        // After registration the App statics hold the line flag and the typed account.
        assertEquals(1, App.linphone);
        assertEquals("1001 sip.example.com", App.sipusername + " " + App.sipdomain);
        // Reads the default proxy config's own state, not just the label.
        assertEquals(RegistrationState.Ok, LinphoneService.getCore().getDefaultProxyConfig().getState());
        service.destroy();
    }
}
