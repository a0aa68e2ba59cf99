/*
 * Shows an information page: an HTML string resource rendered in a WebView, under the same red
 * action bar and logo as the main screen.
 */
package telnolor.math;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.webkit.WebView;

public class Math_express_menu1 extends ActionBarActivity {
    Resources res;
    private String TAG = "Express 2.0";
    private int colore;
    private String testo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_express_menu1);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logoz50);
        res = getResources();
        colore = res.getColor(R.color.rosso);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colore));

        Log.d(TAG, "Menu1");
        testo = getText(R.string.testo_1).toString();
        WebView testoview = (WebView) findViewById(R.id.testoview);
        // The base argument lets relative references inside the HTML resolve against the app's
        // packaged resources, and no history URL is kept.
        testoview.loadDataWithBaseURL("file:///android_res/", testo, "text/html", "utf-8", null);
        testoview.setBackgroundColor(Color.TRANSPARENT);
    }
}
