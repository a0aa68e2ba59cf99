/*
 * Shows the home screen. The action bar gets the app logo and a flat dark background. Four image
 * buttons are sized as squares from the screen width, and each button starts its own activity when
 * tapped. All the work happens in onCreate, which has to call setContentView before any
 * findViewById lookup. The options menu adds an info entry that opens a separate activity.
 */
package telnolor.math;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class Math_main extends ActionBarActivity {

    /**
     * Log tag, used only for the size trace written in onCreate.
     */
    private String TAG = "Math";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_main);

        // Utilizza il logo "Math & Co." sull'action bar ------
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logoz50);
        // Elevation 0 removes the shadow that would otherwise be drawn under the action bar.
        getSupportActionBar().setElevation(0);
        int colore = getResources().getColor(R.color.nero_chiaro);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colore));

        // Precalcola l'altezza e la larghezza sulla base della risoluzione dello schermo ------
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        // Multiplying before dividing keeps integer precision: on a 1080 px wide screen, 1080 * 40
        // = 43200, and 43200 / 100 = 432 px; computing 40 / 100 first would give 0.
        int imgWidth = (screenWidth * 40 / 100);     // larghezza pari al 40% dello schermo
        // Height equals width, so every button is a square.
        int imgHeight = imgWidth;
        Log.d(TAG, "ScreenWidth: " + screenWidth + " Dimensione ImageButton: " + imgWidth + "x" + imgHeight);

        // Disegna il Bottone "Numeri primi" ------
        ImageButton btn_primi = (ImageButton)findViewById(R.id.bottone_primi);
        // The layout params are changed in onCreate, before the first layout pass, so the new size
        // is used when the view is first measured.
        btn_primi.getLayoutParams().width = imgWidth;
        btn_primi.getLayoutParams().height = imgHeight;
        btn_primi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each listener builds an explicit Intent that names the target activity class and
                // starts it on top of this screen.
                Intent apriPrimi = new Intent(Math_main.this, Math_primi.class);
                startActivity(apriPrimi);
            }
        });

        // Disegna il Bottone "M.C.D." ------
        ImageButton btn_mcd = (ImageButton)findViewById(R.id.bottone_mcd);
        btn_mcd.getLayoutParams().height = imgHeight;
        // The width is set from imgHeight, which holds the same value as imgWidth, so this button
        // is the same square as the other three.
        btn_mcd.getLayoutParams().width = imgHeight;
        btn_mcd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent apriMcd = new Intent(Math_main.this, Math_mcd.class);
                startActivity(apriMcd);
            }
        });

        // Disegna il Bottone "Espressioni" ------
        ImageButton btn_express = (ImageButton)findViewById(R.id.bottone_express);
        btn_express.getLayoutParams().width = imgWidth;
        btn_express.getLayoutParams().height = imgHeight;
        btn_express.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent apriExpress = new Intent(Math_main.this, Math_express.class);
                startActivity(apriExpress);
            }
        });

        // Disegna il Bottone "Frazioni generatrici" ------
        ImageButton btn_frazgen = (ImageButton)findViewById(R.id.bottone_frazgen);
        btn_frazgen.getLayoutParams().width = imgWidth;
        btn_frazgen.getLayoutParams().height = imgHeight;
        btn_frazgen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent apriFrazGen = new Intent(Math_main.this, Math_frazgen.class);
                startActivity(apriFrazGen);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_math_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Gestisce i click sugli item dell'action bar

        if (item.getItemId() == R.id.info) {
            // apri l'attivita con le info
            Intent apriInfo = new Intent(this, Math_main_info.class);
            // Reached only for the info item; every other item goes straight to the superclass
            // below.
            startActivity(apriInfo);
        }

        // The superclass is still called after the info activity has been started, and its result
        // is what this method returns.
        return super.onOptionsItemSelected(item);
    }



}
