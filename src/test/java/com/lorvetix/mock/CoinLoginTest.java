package com.lorvetix.mock;

import static com.lorvetix.mockserver.LoginFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvetix.mockserver.AppFlowTest;
import com.lorvetix.mockserver.SettingsStore;
import com.lorvetix.stub.StubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The second part's login screen and the earn-coins screen against the local server. */
@RunWith(RobolectricTestRunner.class)
public class CoinLoginTest {
	StubServer server;

	@Before
	public void up() throws Exception {
		server = StubServer.start();
	}

	@After
	public void down() {
		server.stop();
	}

	static String text(Lorvetix_login login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	@Test
	public void registerLoginAndHistoryThroughTheMenusAccountRow() throws Exception {
		Lorvetix menu = Robolectric.buildActivity(Lorvetix.class, MenuTest.menuIntent()).setup().get();
		((ListView) menu.findViewById(R.id.list_main)).performItemClick(null, 3, 0);
		Intent open = shadowOf(menu).getNextStartedActivity();
		Lorvetix_login login = Robolectric.buildActivity(Lorvetix_login.class, open).setup().get();
		((EditText) login.findViewById(R.id.login_edit_account)).setText("");
		login.findViewById(R.id.login_btn_login).performClick();
		assertEquals("对不起，帐号不能为空！", ShadowToast.getTextOfLatestToast());

		login.findViewById(R.id.login_bu_reguser).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.EditText_name)).setText("erin");
		((EditText) dialog.findViewById(R.id.EditText_pass)).setText("pw2");
		((EditText) dialog.findViewById(R.id.EditText_mobile)).setText("pw2");
		((EditText) dialog.findViewById(R.id.EditText_qq)).setText("777");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> "erin".equals(text(login, R.id.login_edit_account)));
		assertEquals("777", server.qqOf(server.uidOf("erin")));
		assertEquals(1, server.chengzCount(""));

		((EditText) login.findViewById(R.id.login_edit_pwd)).setText("pw2");
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(login::isFinishing);
		LorvetixDBSet set = new LorvetixDBSet(login);
		assertEquals("erin", set.GetIniName("user", ""));
		assertEquals(String.valueOf(server.uidOf("erin")), set.GetIniName("uid", ""));
		assertEquals(new LorvetixPost(login).Setuidmd5(""), set.GetIniName("uidmd5", ""));
		assertNotNull(LorvetixPost.client);
		assertSame(login.client, LorvetixPost.client);
		// the main part's login screen shows the account stored through this part
		com.lorvetix.mockserver.Lorvetix_login avatar = Robolectric.buildActivity(com.lorvetix.mockserver.Lorvetix_login.class).setup().get();
		assertEquals("erin", ((EditText) avatar.findViewById(R.id.login_edit_account)).getText().toString());

		Lorvetix_login again = Robolectric.buildActivity(Lorvetix_login.class, open).setup().get();
		((EditText) again.findViewById(R.id.login_edit_account)).setText("");
		again.findViewById(R.id.ImageButton02).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("erin", text(again, R.id.login_edit_account));
		assertEquals("pw2", text(again, R.id.login_edit_pwd));
	}

	@Test
	public void aLoginWhoseDeviceIdIsRefusedSaysSo() throws Exception {
		server.addAccount("gus", "pw");
		Lorvetix menu = Robolectric.buildActivity(Lorvetix.class, MenuTest.menuIntent()).setup().get();
		((ListView) menu.findViewById(R.id.list_main)).performItemClick(null, 3, 0);
		Lorvetix_login login = Robolectric.buildActivity(Lorvetix_login.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		shadowOf(login.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		((EditText) login.findViewById(R.id.login_edit_account)).setText("gus");
		((EditText) login.findViewById(R.id.login_edit_pwd)).setText("pw");
		login.findViewById(R.id.login_btn_login).performClick();
		waitFor(() -> "网络返回空值，请检查网络信号！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", new LorvetixDBSet(login).GetIniName("uid", ""));
	}

	static List<ActivityManager.RunningTaskInfo> tasks(String... packages) {
		List<ActivityManager.RunningTaskInfo> list = new ArrayList<>();
		for (String p : packages) {
			ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
			t.baseActivity = t.topActivity = new ComponentName(p, p + ".Main");
			list.add(t);
		}
		return list;
	}

	@Test
	public void aFinishedSharedTaskPostsItsCoinsToTheBalance() throws Exception {
		int uid = server.addAccount("finn", "pw");
		AppFlowTest.startApp();
		SettingsStore store = new SettingsStore(RuntimeEnvironment.getApplication());
		store.updateValue("user", "finn");
		store.updateValue("uid", String.valueOf(uid));
		new LorvetixPost(RuntimeEnvironment.getApplication()).Setuidmd5(String.valueOf(uid));
		Intent task = new Intent(RuntimeEnvironment.getApplication(), Lorvetix_wz_appjoy.class)
				.putExtra("gtype", "hutui").putExtra("gnid", "7").putExtra("SUBJ", "互推").putExtra("TEX", "安装<BR>打开");
		Lorvetix_wz_appjoy screen = Robolectric.buildActivity(Lorvetix_wz_appjoy.class, task).setup().get();
		ActivityManager am = RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class);
		// the installer comes up, then a newly installed app is opened
		shadowOf(am).setTasks(tasks("com.android.packageinstaller", "com.lorvetix.mock"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		shadowOf(am).setTasks(tasks("com.example.game", "com.android.packageinstaller", "com.lorvetix.mock"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(screen::isFinishing);
		assertEquals(10, server.balance(uid));
		assertEquals("10", new LorvetixPost(screen).GetwzJifen());
		assertEquals("10", store.getValue("w_jifen", ""));
	}
}
