package com.lorvetix.mock;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 单独线程读空一个输出流（如进程的错误输出），每行以 type 为标签记入日志，防止管道写满阻塞子进程
 */
public class StreamGobbler extends Thread {
	private InputStream is;
	private String type;

	public StreamGobbler(InputStream is, String type) {
		this.is = is;
		this.type = type;
	}

	@Override
	public void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				Log.i(type, line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
