package com.lorvetix.mockserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lorvetix.stub.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main part's login screen against the local server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
	StubServer server;

	@Before
	public void up() throws Exception {
		server = StubServer.start();
	}

	@After
	public void down() {
		server.stop();
	}

	public static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	static Lorvetix_login openLogin() throws Exception {
		Intent main = AppFlowTest.startApp();
		Activity overlay = Robolectric.buildActivity(BmapItemizedOverlay.class, main).setup().get();
		overlay.findViewById(R.id.ImageView_tou).performClick();
		Intent login = shadowOf(overlay).getNextStartedActivity();
		assertEquals(Lorvetix_login.class.getName(), login.getComponent().getClassName());
		return Robolectric.buildActivity(Lorvetix_login.class, login).setup().get();
	}

	@Test
	public void registerThenLoginStoresTheAccount() throws Exception {
		Lorvetix_login login = openLogin();
		login.findViewById(R.id.login_bu_reguser).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.EditText_name)).setText("alice");
		((EditText) dialog.findViewById(R.id.EditText_pass)).setText("pw1");
		((EditText) dialog.findViewById(R.id.EditText_mobile)).setText("pw1");
		((EditText) dialog.findViewById(R.id.EditText_qq)).setText("12345");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> server.uidOf("alice") > 0
				&& "alice".equals(((EditText) login.findViewById(R.id.login_edit_account)).getText().toString()));

		((EditText) login.findViewById(R.id.login_edit_pwd)).setText("pw1");
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		SettingsStore store = new SettingsStore(login);
		assertEquals("alice", store.getValue("user", ""));
		assertEquals(String.valueOf(server.uidOf("alice")), store.getValue("uid", ""));
		assertEquals("yes", store.getValue("ison", ""));
		assertTrue(store.queryRows("userlogin", "user_=?", new String[] { "alice" }, null) != null);
	}

	@Test
	public void wrongPasswordOrEmptyAccountStoresNothing() throws Exception {
		server.addAccount("bob", "right");
		Lorvetix_login login = openLogin();
		((EditText) login.findViewById(R.id.login_edit_account)).setText("");
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("对不起，帐号不能为空！", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_edit_account)).setText("bob");
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText("wrong");
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(() -> login.counter == 1);
		assertEquals("", new SettingsStore(login).getValue("uid", ""));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("登录失败"));
	}
}
