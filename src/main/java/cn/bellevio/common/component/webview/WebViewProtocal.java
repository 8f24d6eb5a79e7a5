/*
 * Holds the two scheme prefixes that shouldOverrideUrlLoading treats as ordinary web navigation.
 */
package cn.bellevio.common.component.webview;

public interface WebViewProtocal {
    String KACTION_HTTPS = "https://";
    String KACTION_HTTP = "http://";
}
