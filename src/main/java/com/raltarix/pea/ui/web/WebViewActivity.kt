/*
 * Shows one fixed web page full screen: it sets the layout, hides the action bar, enables
 * JavaScript on the WebView, then loads the page.
 */
package com.raltarix.pea.ui.web

import android.os.Bundle
import android.webkit.WebView
import com.raltarix.pea.R
import com.raltarix.pea.ui.base.BaseActivity

class WebViewActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_web_view)

    supportActionBar?.hide()

    val webView = findViewById<WebView>(R.id.web_view)
    val webSettings = webView.settings
    webSettings.javaScriptEnabled = true
    webView.loadUrl("https://app.example/privacy.html")
  }

}
