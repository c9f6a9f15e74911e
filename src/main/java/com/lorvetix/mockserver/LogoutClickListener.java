/*
 * Handles the choice from a two-item logout dialog. Item 0 blanks the current-session keys in the
 * activity's storage and confirms with a toast, and item 1 deletes every row of the userlogin
 * table.
 */
package com.lorvetix.mockserver;

import android.content.DialogInterface;
import android.widget.Toast;

final class LogoutClickListener implements DialogInterface.OnClickListener {
	LogoutClickListener(AccountMenuClickListener instance) {
		this.owner = instance;
	}

	final AccountMenuClickListener owner;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {//退出当前
			owner.loginActivity.storage.updateValue("ison", "");
			owner.loginActivity.storage.updateValue("uid", "");
			owner.loginActivity.storage.updateValue("user", "");
			owner.loginActivity.storage.updateValue("pass", "");
			owner.loginActivity.storage.updateValue("c_ison", "");
			owner.loginActivity.storage.updateValue("c_uid", "");
			owner.loginActivity.storage.updateValue("c_uname", "");
			Toast.makeText(owner.loginActivity, "退出当前成功！", Toast.LENGTH_LONG)
					.show();
		}
		if (which == 1) {//退出全部
			// This branch removes only the stored account rows; it leaves the current-session keys
			// above as they are and shows no toast.
			DbHelper dbHelper = new DbHelper(owner.loginActivity, "an_db");
			dbHelper.delete("userlogin", null, null);
			dbHelper.close();
		}
	}
}
