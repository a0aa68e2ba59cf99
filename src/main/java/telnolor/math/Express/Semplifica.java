/*
 * Builds a Frazione from the given numerator and denominator and multiplies it by 1/1 through per.
 * The numerator and denominator of the product are stored for dammi_numeratore and
 * dammi_denominatore. Multiplying by one keeps the value, so the output is the same fraction,
 * written in whatever form per returns. All the work is done in the constructor.
 */
package telnolor.math.Express;

import android.util.Log;

 /*
 * Questa classe serve per calcolare la frazione con il numeratore e il denominatore piu' piccoli possibili
 *  che rappresenta la frazione in input
 */

public class Semplifica {

    private String TAG = "Express 2.0";

    Frazione fraz_appo;
    Frazione fraz_provv;
    Frazione fraz_generat;

    private int appo_numeratore = 0;
    private int appo_denominatore = 0;
    private int appo_denominatore_out = 0;
    private int appo_numeratore_out = 0;


    public Semplifica (int appo_numeratore, int appo_denominatore ) {

        this.appo_numeratore = appo_numeratore;
        this.appo_denominatore = appo_denominatore;

        // frazione da esaminare
        Log.d(TAG, "Semplif - Numeratore in input ............... " + appo_numeratore);
        Log.d(TAG, "Semplif - Denominatore in input ............. " + appo_denominatore);

        // The neutral factor 1/1, so the product keeps the value of the input fraction.
        fraz_appo = new Frazione(1,1);

        // creo una frazione con i dati iniziali
        fraz_provv = new Frazione(appo_numeratore, appo_denominatore);

        // riduco ai minimi termini moltiplicando per 1
        fraz_generat = fraz_provv.per( fraz_appo );

        // memorizzo il numeratore e denominatore minimi
        appo_numeratore_out = fraz_generat.getNumeratore();

        // These two outputs are fixed at construction; the getters below only read them.
        appo_denominatore_out = fraz_generat.getDenominatore();

        // frazione ridotta
        Log.d(TAG, "Semplif - Numeratore in output .............. " + appo_numeratore_out);
        Log.d(TAG, "Semplif - Denominatore in output ............ " + appo_denominatore_out);

    } // costruttore

    /*
     * funzione che restituisce il numeratore.
     */
    public int dammi_numeratore ( ) {
        return appo_numeratore_out;
    }

    /*
     * funzione che restituisce il denominatore.
     */
    public int dammi_denominatore ( ) {
        return appo_denominatore_out;
    }

}
