/*
 * Entry screen for the prime-number listing. The user enters a start and an end value, and the
 * click handler parses and checks them. On success it starts one of two activities, chosen by a
 * checkbox, and passes the range as Intent extras. onCreate must run first, because it fills the
 * view fields and the alert builder that the listener uses.
 */
package telnolor.math;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class Math_primi extends ActionBarActivity {

    /**
     * Simple class name, used as the log tag for the launch traces.
     */
    String TAG = this.getClass().getSimpleName();

    AlertDialog.Builder messaggio;

    /**
     * Views are looked up once in onCreate and kept as fields so the click listener can read them.
     */
    EditText num_input_1, num_input_2;
    CheckBox selNumeri;
    /**
     * Range bounds, assigned by the click listener from the two input fields.
     */
    int primoNumero, ultimoNumero;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_primi);

        // Utilizza il logo "Math & Co." sull'action bar ------
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logoz50);
        getSupportActionBar().setElevation(0);
        int colore = getResources().getColor(R.color.verde);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colore));

        // Prepara dei messagi da visualizzare come pop-up ------
        messaggio = new AlertDialog.Builder(this, R.style.StileAlert);
        messaggio.setTitle("Math & Co.\nNumeri primi");
        messaggio.setIcon(R.drawable.logoz30);
        messaggio.setNeutralButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Prepara i dati di input/output ------
        num_input_1 = (EditText) findViewById(R.id.num_input_1);
        num_input_2 = (EditText) findViewById(R.id.num_input_2);
        selNumeri = (CheckBox) findViewById(R.id.selNumeri);

        // Inizializza i valori di input ------
        num_input_1.setText("1");
        // The start field is prefilled with 1, the smallest value the checks accept, and focus
        // goes to the end field, which is still empty.
        num_input_2.requestFocus();

        Button elabora = (Button)findViewById(R.id.btn_elabora);
        elabora.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // elabora la richiesta solo se e' corretta
                try{
                    // A parse failure on either field shows the same message and returns before
                    // any range check runs.
                    primoNumero = Integer.parseInt(num_input_1.getText().toString());
                }catch(NumberFormatException nfe){
                    num_input_1.requestFocus();
                    messaggio.setMessage("Dato obbligatorio mancante");
                    messaggio.show();
                    return;
                }

                try{
                    ultimoNumero = Integer.parseInt(num_input_2.getText().toString());
                }catch(NumberFormatException nfe){
                    num_input_2.requestFocus();
                    messaggio.setMessage("Dato obbligatorio mancante");
                    messaggio.show();
                    return;
                }

                // Only the first failing check is reported. Examples: 0 and 10 fails here; 1 and 1
                // fails the next check; 5 and 3 passes both minimums but fails the ordering check;
                // 1 and 10 is accepted.
                if (primoNumero < 1 ){
                    num_input_1.requestFocus();
                    messaggio.setMessage("Limite minimo = 1");
                    messaggio.show();
                }
                else if (ultimoNumero < 2 ){
                    num_input_2.requestFocus();
                    messaggio.setMessage("Limite minimo = 2");
                    messaggio.show();
                }
                else if (ultimoNumero <= primoNumero){
                    num_input_1.requestFocus();
                    messaggio.setMessage("Il numero iniziale deve essere inferiore a quello finale");
                    messaggio.show();
                }
                else {
                    // The checkbox only chooses which activity opens; both receive the same two
                    // extras.
                    if (selNumeri.isChecked()){
                        Log.d(TAG, "Lancio Math_primi_elab");
                        Intent apriElab = new Intent(Math_primi.this, Math_primi_elab.class);
                        // The bounds are sent as decimal strings under the keys "primoNumero" and
                        // "ultimoNumero", so the receiving activity has to read String extras
                        // under exactly these keys and parse them.
                        apriElab.putExtra("primoNumero", Integer.toString(primoNumero));
                        apriElab.putExtra("ultimoNumero", Integer.toString(ultimoNumero));
                        startActivity(apriElab);
                    }
                    else {
                        Log.d(TAG, "Lancio Math_primi_elab_speed");
                        Intent apriElabSpeed = new Intent(Math_primi.this, Math_primi_elab_speed.class);
                        apriElabSpeed.putExtra("primoNumero", Integer.toString(primoNumero));
                        apriElabSpeed.putExtra("ultimoNumero", Integer.toString(ultimoNumero));
                        startActivity(apriElabSpeed);
                    }
                }
            }
        });

    }

}
