/*
 * Converts a decimal number into its generating fraction. The number is entered as an integer
 * part, the decimal digits and the 1-based digit where the repeating period starts. Watchers on
 * the decimal and position fields keep decimaleStr, periodoStr and antiPeriodoStr in step, and
 * colour the repeating digits red. Touching any field clears it, hides the last result and
 * re-enables the process button. The button runs the inner Elabora, which checks the three fields,
 * builds the numerator and denominator by the pure, mixed or non-repeating rule, passes them
 * through Frazione and shows the result.
 */
package telnolor.math;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import telnolor.math.Express.Frazione;

public class Math_frazgen extends ActionBarActivity {
    EditText cmpIntero, cmpDecimale, cmpPosPeriodo;
    TextView cmpNumeratore, cmpDenominatore, cmpRiga;
    /**
     * Shared between the watchers and Elabora. periodoStr and antiPeriodoStr are set only by the
     * position watcher, so the digits must be entered before the position for the split to match
     * them.
     */
    String interoStr, decimaleStr, periodoStr, antiPeriodoStr, totStr, posPeriodoStr;
    int interoNum;
    /**
     * 1-based index into decimaleStr of the first repeating digit; length+1 means there is no
     * period.
     */
    int inizioPer;
    int numeratore, denominatore, totNum;
    String TAG = getClass().getSimpleName();
    AlertDialog.Builder messaggio;
    Button btn_elabora;
    Frazione frazione;
    Frazione appoFrazione;
    Spannable spannable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_frazgen);

        int colore = getResources().getColor(R.color.arancione);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.drawable.logoz50);
        toolbar.setBackgroundColor(colore);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        messaggio = new AlertDialog.Builder(this, R.style.StileAlert);
        messaggio.setTitle("Math & Co.\nFrazione generatrice");
        messaggio.setIcon(R.drawable.logoz30);
        messaggio.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        cmpIntero = (EditText) findViewById(R.id.intero);
        cmpDecimale = (EditText) findViewById(R.id.decimale);
        cmpPosPeriodo = (EditText) findViewById(R.id.posPeriodo);
        cmpNumeratore = (TextView) findViewById(R.id.numeratore);
        cmpDenominatore = (TextView) findViewById(R.id.denominatore);
        cmpRiga = (TextView) findViewById(R.id.riga);

        // Intero
        cmpIntero.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears only on the first press of a gesture. Returning false leaves the EditText
                // to handle focus and the cursor as usual.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cmpIntero.setText("");
                    cmpNumeratore.setVisibility(View.INVISIBLE);
                    cmpDenominatore.setVisibility(View.INVISIBLE);
                    cmpRiga.setVisibility(View.INVISIBLE);
                    btn_elabora.setEnabled(true);
                }
                return false;
            }
        });

        // Decimale
        cmpDecimale.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cmpDecimale.setText("");
                    // Clearing the position forces it to be entered again after the new digits.
                    // Its setText also fires the position watcher, which resets the split for the
                    // now empty digits.
                    cmpPosPeriodo.setText("");
                    cmpNumeratore.setVisibility(View.INVISIBLE);
                    cmpDenominatore.setVisibility(View.INVISIBLE);
                    cmpRiga.setVisibility(View.INVISIBLE);
                    btn_elabora.setEnabled(true);
                }
                return false;
            }
        });
        cmpDecimale.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Keeps decimaleStr current while typing, but does not recompute the period split.
                decimaleStr = cmpDecimale.getText().toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Posizione periodo
        cmpPosPeriodo.setOnTouchListener( new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cmpPosPeriodo.setText("");
                    cmpNumeratore.setVisibility(View.INVISIBLE);
                    cmpDenominatore.setVisibility(View.INVISIBLE);
                    cmpRiga.setVisibility(View.INVISIBLE);
                    btn_elabora.setEnabled(true);
                }
                return false;
            }
        });
        cmpPosPeriodo.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                decimaleStr = cmpDecimale.getText().toString();

                spannable = cmpDecimale.getText();
                // Paints every digit black first, so a red period from an earlier position is
                // covered. Each setSpan adds a new span to the Editable.
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                        0, decimaleStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // Posizione inizio periodo
                try {
                    inizioPer = Integer.parseInt(cmpPosPeriodo.getText().toString());
                }
                catch(Exception e) {
                    inizioPer = decimaleStr.length() + 1;
                }
                // Empty or non-numeric input, 0, or a position past the last digit all end as
                // length+1. E.g. digits "1666" with position 9 give 5; with position 2, inizioPer
                // stays 2.
                if (inizioPer == 0) inizioPer = decimaleStr.length() + 1;

                if (inizioPer > decimaleStr.length()) {
                    inizioPer = decimaleStr.length() + 1;
                }
                else {
                    // inizioPer-1 turns the 1-based position into a 0-based start, so the span
                    // covers exactly the period digits.
                    spannable.setSpan(new ForegroundColorSpan(Color.RED),
                            inizioPer - 1, decimaleStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                // Estrazione periodo e antiperiodo
                periodoStr = decimaleStr.substring(inizioPer - 1);
                // "1666" with position 2 gives antiperiod "1" and period "666". When inizioPer is
                // length+1, the period is empty and the antiperiod holds every digit.
                antiPeriodoStr = decimaleStr.substring(0, inizioPer -1);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        btn_elabora = (Button) findViewById(R.id.btn_elabora);
        // Starts disabled, and each run disables it again. Only touching a field re-enables it, so
        // the same input is not processed twice without a touch.
        btn_elabora.setEnabled(false);
        btn_elabora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Elabora elabora = new Elabora();
                try {
                    elabora.esegui();
                } catch (NumberFormatException nfe) {
                    // Cifre o denominatore oltre il limite degli interi
                    messaggio.setMessage("Numero troppo grande");
                    messaggio.show();
                }
            }
        });
    }

    public class Elabora {
        /**
         * Reads the three fields afresh and stops at the first empty one, with the same dialog.
         * Otherwise totStr joins the integer and decimal digits, e.g. 1 and "23" give "123".
         */
        public void esegui() {
            btn_elabora.setEnabled(false);
            interoStr = cmpIntero.getText().toString();
            decimaleStr = cmpDecimale.getText().toString();
            posPeriodoStr = cmpPosPeriodo.getText().toString();
            totStr = interoStr + decimaleStr;

            if (interoStr.matches("")) {
                Log.d(TAG, "parte intera non impostata - elaborazione interrotta");
                cmpIntero.requestFocus();
                messaggio.setMessage("Dato obbligatorio mancante");
                messaggio.show();
            }
            else if (decimaleStr.matches("")) {
                Log.d(TAG, "parte decimale non impostata - elaborazione interrotta");
                cmpDecimale.requestFocus();
                messaggio.setMessage("Dato obbligatorio mancante");
                messaggio.show();
            }
            else if (posPeriodoStr.matches("")) {
                Log.d(TAG, "posizione inizio periodo impostata - elaborazione interrotta");
                cmpPosPeriodo.requestFocus();
                messaggio.setMessage("Dato obbligatorio mancante");
                messaggio.show();
            }
            else {
                interoNum = Integer.parseInt(interoStr);
                totNum = Integer.parseInt(totStr);
                Log.d(TAG, "Periodo: " + periodoStr);
                Log.d(TAG, "Antiperiodo: " + antiPeriodoStr);

                // Costruzione numeratore e denominatore
                if (antiPeriodoStr.length() > 0) {
                    // Mixed period: the numerator is all digits minus the digits before the
                    // period, and the denominator is one 9 per period digit then one 0 per
                    // antiperiod digit. E.g. 1.2333… with digits "23" and position 2: 123 − 12 =
                    // 111 over 90.
                    if (periodoStr.length() > 0) {  // Periodo misto
                        String appoStr = interoStr + antiPeriodoStr;
                        int appoNum = Integer.parseInt(appoStr);
                        numeratore = totNum - appoNum;
                        Log.d(TAG, "Numeratore: "+ totNum +" - "+ appoNum +" = "+ numeratore);

                        String appoDenominatore = "";
                        for(int num1 = 0; num1 < periodoStr.length(); num1++) appoDenominatore = appoDenominatore + "9";
                        for(int num2 = 0; num2 < antiPeriodoStr.length(); num2++) appoDenominatore = appoDenominatore + "0";
                        denominatore = Integer.parseInt(appoDenominatore);
                        Log.d(TAG, "Denominatore: "+ denominatore);
                    }
                    else {  // non periodico
                        // No period: all digits over 1 followed by one 0 per decimal digit, e.g.
                        // 1.25 gives 125/100.
                        numeratore = totNum;
                        Log.d(TAG, "Numeratore: "+ numeratore);

                        String appoDenominatore = "1";
                        for(int num1 = 0; num1 < decimaleStr.length(); num1++) appoDenominatore = appoDenominatore + "0";
                        denominatore = Integer.parseInt(appoDenominatore);
                        Log.d(TAG, "Denominatore: "+ denominatore);
                    }
                }
                else {  // Periodico puro
                    // Pure period: all digits minus the integer part, over one 9 per period digit.
                    // E.g. 1.333… with digits "3" and position 1 gives (13 − 1)/9 = 12/9.
                    numeratore = totNum - interoNum;
                    Log.d(TAG, "Numeratore: "+ totNum +" - "+ interoNum +" = "+ numeratore);

                    String appoDenominatore = "";
                    for(int num=0; num < periodoStr.length(); num++) appoDenominatore = appoDenominatore + "9";
                    denominatore = Integer.parseInt(appoDenominatore);
                    Log.d(TAG, "Denominatore: "+ denominatore);
                }
                // elaborazione frazione generatrice
                frazione = new Frazione(numeratore, denominatore);
                appoFrazione = new Frazione (1, 1);
                // The values displayed come from the product of per with 1/1, not from the raw
                // pair built above.
                frazione = frazione.per(appoFrazione);
                numeratore = frazione.getNumeratore();
                denominatore = frazione.getDenominatore();

                cmpNumeratore.setText(Integer.toString(numeratore));
                cmpDenominatore.setText(Integer.toString(denominatore));
                // Result views are shown only here, and any field touch hides them again.
                cmpNumeratore.setVisibility(View.VISIBLE);
                cmpDenominatore.setVisibility(View.VISIBLE);
                cmpRiga.setVisibility(View.VISIBLE);
            }
        }
    }
}
