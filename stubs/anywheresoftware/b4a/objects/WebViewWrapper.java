// Stand-in for the B4A runtime's WebView: shows an HTML text.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///", html, "text/html", "UTF-8", null);
    }
}
