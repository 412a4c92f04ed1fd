/*
 * Reads the page address from the "url" extra and loads it into a WebView with JavaScript on,
 * after installing a client that checks every navigation. Ordinary links return false and load in
 * place. Only a navigation to the return address is intercepted: it ends the activity with
 * RESULT_OK.
 */
package com.caldania.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caldania.config.ResourceHelper;
import com.caldania.sdk.SdkApi;

/**
 * Shows the billing server's pay page. When the page leads to the return address, it finishes
 * with the status that address carries as the "result" extra; the back button finishes with no
 * data.
 */
public class JqpayWebActivity extends JqBaseActivity {
	/**
	 * Matched as a prefix, so the query string after it still matches.
	 */
	public static final String RETURN_URL = SdkApi.BASE_URL + "/pay/return";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(this, "jqrecharge_web_land", "layout"));
		WebView webView = (WebView) findViewById(ResourceHelper.getResourceId(this, "webview", "id"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Example: RETURN_URL + "?status=ok" matches and puts "ok" in the extra. A return
				// URL with no status puts null there, because getQueryParameter answers null for
				// an absent key.
				if (!url.startsWith(RETURN_URL)) {
					return false;
				}
				Intent data = new Intent();
				data.putExtra("result", Uri.parse(url).getQueryParameter("status"));
				setResult(RESULT_OK, data);
				finish();
				return true;
			}
		});
		findViewById(ResourceHelper.getResourceId(this, "web_backbtn", "id"))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
		// Loaded last, after the client is set, so redirects and links from the first page already
		// pass through shouldOverrideUrlLoading.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
