package com.lorvetix.mockserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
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

		// a reply that begins with the thanks is a success too
		new RegisterResultHandler(login, "", "dora").handleMessage(Message.obtain(null, 0, "感谢您的注册，请登录"));
		assertEquals("恭喜，注册成功了，请登陆吧！", ShadowToast.getTextOfLatestToast());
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

		// the device id is refused: the attempt ends with a message instead of a running bar
		shadowOf(login.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText("right");
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(() -> login.counter == 1);
		assertEquals("网络返回空值，请检查网络信号！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, login.findViewById(R.id.progressBar1).getVisibility());
		assertEquals("", new SettingsStore(login).getValue("uid", ""));
	}
}
