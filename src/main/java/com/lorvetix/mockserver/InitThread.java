package com.lorvetix.mockserver;

import android.content.Intent;
import android.util.DisplayMetrics;

/**
 * The splash's load thread: prepares the tables, the settings and the screen size, starts
 * MyLocalServer when it is not running, waits on itself (a touch wakes it) and then asks the
 * splash's handler to open the main screen.
 */
final class InitThread extends Thread {
	// 建表语句; the column order follows the positional reads of each table.
	static final String[] CREATE_TABLES = {
			"CREATE TABLE IF NOT EXISTS setini (id_ INTEGER primary key autoincrement, name_ text, text_ text)",
			"CREATE TABLE IF NOT EXISTS userlogin (id_ INTEGER PRIMARY KEY AUTOINCREMENT, uid_ text, type_ text, user_ text, pass_ text, ispass_ text, aulogin_ text, visible_ text, mobile_ text, mark_ text)",
			"CREATE TABLE IF NOT EXISTS bendily (id_ INTEGER PRIMARY KEY AUTOINCREMENT, type_ text, uid_ text, x_ text, y_ text, dizhi_ text, time_ text, a_ text, b_ text, c_ text)",
			"CREATE TABLE IF NOT EXISTS xiaoxi (id_ INTEGER PRIMARY KEY AUTOINCREMENT, uid_ text, type_ text, isread_ text, zhuzhe_ text, zhuzheid_ text, tid_ text, title_ text, class_ text, url_ text, pic_ text, time_ text, pid_ text, b1_ text, b2_ text, b3_ text, b4_ text, b5_ text, mark_ text)",
			"CREATE TABLE IF NOT EXISTS baoming (id_ INTEGER PRIMARY KEY AUTOINCREMENT, uid_ text, type_ text, fid_ text, realname_ text, gender_ text, mobile_ text, qq_ text, message_ text)" };

	final Lorvetix_mockserver act;

	InitThread(Lorvetix_mockserver act) {
		this.act = act;
	}

	@Override
	public final void run() {
		try {
			SettingsStore s = new SettingsStore(act);
			for (String sql : CREATE_TABLES)
				s.execSql(sql);
			s.loadSettings("");
			// 保存屏幕尺寸; getValue inserts a missing row, updateValue only updates
			DisplayMetrics dm = act.getResources().getDisplayMetrics();
			s.getValue("wMetrics", "");
			s.updateValue("wMetrics", String.valueOf(dm.widthPixels));
			s.getValue("hMetrics", "");
			s.updateValue("hMetrics", String.valueOf(dm.heightPixels));
			act.checkRecordFile();
			if (!act.queryRunningInfo("Services", "com.lorvetix.mockserver.MyLocalServer"))
				act.startService(new Intent(act, MyLocalServer.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// 等待触摸或超时
			synchronized (this) {
				wait(3000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// handler is created right after start() in onCreate
		while (act.handler == null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
		act.handler.sendEmptyMessage(0);
	}
}
