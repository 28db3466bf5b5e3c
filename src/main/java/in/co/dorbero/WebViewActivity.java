/*
 * ONE WEBVIEW MADE IN CODE, WITH NO LAYOUT FILE, FILLS THE WHOLE SCREEN.
 */
package in.co.dorbero;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// SHOWS THE PAGE AT EXTRA "url" UNDER THE TITLE FROM EXTRA "title"
public class WebViewActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// WITH A CLIENT SET, LINKS TAPPED IN THE PAGE LOAD IN THIS VIEW, NOT IN ANOTHER APP.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);

		setTitle(getIntent().getStringExtra("title"));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
