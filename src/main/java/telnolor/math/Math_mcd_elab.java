/*
 * Runs the whole divisor-screen calculation. It factors each input with Math_mcd_scomponi and
 * writes "n = factorization" into the first two views. It then passes both factor tables to
 * Math_mcd_calcola and writes the divisor and the multiple into the last two. Everything runs in
 * the constructor, so one construction performs the full update.
 */
package telnolor.math;

import android.widget.TextView;

public class Math_mcd_elab {

    private int num1, num2;              // Numeri dai quali calcolare l'MCD e il mcm
    TextView scomp1, scomp2, mcd, mcm;   // Dati di output

    int tabella1 [][] = new int [50][2];    // Tabella interna dei numeri fattorizzati (fattore, esponente)
    int tabella2 [][] = new int [50][2];    // Tabella interna dei numeri fattorizzati (fattore, esponente)


    Math_mcd_elab(int valore1, int valore2, TextView appo1, TextView appo2, TextView appo3, TextView appo4){

        num1 = valore1;
        num2 = valore2;
        scomp1 = appo1;
        scomp2 = appo2;
        mcd = appo3;
        mcm = appo4;

        // Scompongo il primo valore
        Math_mcd_scomponi fattorizza1 = new Math_mcd_scomponi(num1);
        scomp1.setText(Integer.toString(num1) + " = " + fattorizza1.dammi_scomposizione());
        // The table is taken from the factoriser because Math_mcd_calcola reads it from row 1 up
        // to the first zero factor.
        tabella1 = fattorizza1.dammi_matrice();

        // Scompongo il secondo valore
        Math_mcd_scomponi fattorizza2 = new Math_mcd_scomponi(num2);
        scomp2.setText(Integer.toString(num2) + " = " + fattorizza2.dammi_scomposizione());
        tabella2 = fattorizza2.dammi_matrice();

        // Calcolo l'MCD e il mcm
        Math_mcd_calcola mcd_mcm = new Math_mcd_calcola(tabella1, tabella2);
        mcd.setText("M.C.D. = " + mcd_mcm.dammi_mcd());
        mcm.setText("m.c.m. = " + mcd_mcm.dammi_mcm());
    }

 }
