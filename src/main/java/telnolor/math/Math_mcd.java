/*
 * Screen for the greatest common divisor and least common multiple of two integers. onCreate
 * styles the action bar, prepares one reusable alert builder and wires the "Elabora" button. The
 * click handler clears the four output fields and parses both inputs. It stops with a pop-up at
 * the first input that is not a valid int, and otherwise passes both values and the output views
 * to Math_mcd_elab, which fills in the results.
 */
package telnolor.math;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Math_mcd extends ActionBarActivity {

    /**
     * Built once in onCreate and reused for every error; each failure sets its message right
     * before show, so the text of an earlier error never carries over.
     */
    AlertDialog.Builder messaggio;

    /**
     * Parsed inputs, kept as fields because the anonymous click listener assigns them.
     */
    private int valore1;
    private int valore2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_mcd);

        // Utilizza il logo "Math & Co." sull'action bar ------
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logoz50);
        getSupportActionBar().setElevation(0);
        int colore = getResources().getColor(R.color.blu);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colore));

        // Prepara dei messagi da visualizzare come pop-up ------
        messaggio = new AlertDialog.Builder(this, R.style.StileAlert);
        messaggio.setTitle("Math & Co.\nM.C.D. & m.c.m.");
        messaggio.setIcon(R.drawable.logoz30);
        messaggio.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Ascolta l'evento click sul Button "Elabora" ------
        Button elabora = (Button)findViewById(R.id.btn_elabora);
        // The handler ends by constructing Math_mcd_elab only for its side effects: that
        // constructor writes the factorizations and both results into the four TextViews, and the
        // reference is not kept.
        elabora.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // dati di input
                final EditText num1 = (EditText) findViewById(R.id.primo_num);
                final EditText num2 = (EditText) findViewById(R.id.secondo_num);

                // dati di output
                final TextView scomp1 = (TextView) findViewById(R.id.scomp1);
                final TextView scomp2 = (TextView) findViewById(R.id.scomp2);
                final TextView mcd = (TextView) findViewById(R.id.mcd);
                final TextView mcm = (TextView) findViewById(R.id.mcm);

                // inizializza i campi output
                scomp1.setText("");
                // All four outputs are cleared before validation, so that when a parse fails no
                // result from an earlier run stays on screen.
                scomp2.setText("");
                mcd.setText("");
                mcm.setText("");

                // elabora la richiesta solo se e' corretta
                try{
                    // parseInt throws NumberFormatException for an empty field, non-numeric text
                    // or a value outside the int range; every such case shows the same message and
                    // returns.
                    valore1 = Integer.parseInt(num1.getText().toString());
                }catch(NumberFormatException nfe){
                    num1.requestFocus();
                    messaggio.setMessage("Dato obbligatorio mancante");
                    messaggio.show();
                    return;
                }

                try{
                    valore2 = Integer.parseInt(num2.getText().toString());
                }catch(NumberFormatException nfe){
                    num2.requestFocus();
                    messaggio.setMessage("Dato obbligatorio mancante");
                    messaggio.show();
                    return;
                }

                // calcolo MCD e mcm
                new Math_mcd_elab(valore1, valore2, scomp1, scomp2, mcd, mcm) ;

            }
        });

    }



}
