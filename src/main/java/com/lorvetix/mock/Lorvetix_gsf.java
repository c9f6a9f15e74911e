package com.lorvetix.mock;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 网页浏览：extras gtype="geturl" 时以 title 为标题在页内打开 gurl
 */
public class Lorvetix_gsf extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wangz_liulan);
		Bundle bunde = getIntent().getExtras();
		if (bunde == null) bunde = new Bundle();

		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.browser_progress_bar);
		webView = (WebView) findViewById(R.id.webview_liu);
		webView.setWebViewClient(new WebViewClient());//链接在本页内打开
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});

		Button back = (Button) findViewById(R.id.browser_back_button);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) webView.goBack();
				else finish();
			}
		});

		String title = bunde.getString("title");
		if (title != null) setTitle(title);
		String gurl = bunde.getString("gurl");
		if ("geturl".equals(bunde.getString("gtype")) && gurl != null) {
			webView.loadUrl(gurl);
		}
	}
}
