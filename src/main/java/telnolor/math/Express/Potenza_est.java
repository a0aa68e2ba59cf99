/*
 * Applies an integer exponent to a bracketed base, written as "(5)^3" or "(2/3)^2", and replaces
 * the whole input with the power. Without a "^" it only removes round brackets, and
 * dammi_risultato returns the result in both cases.
 */
package telnolor.math.Express;

import android.util.Log;

// Calcola la potenza di una base tra parentesi, intera o frazionaria, con esponente intero

public class Potenza_est {
    private String TAG = "Express 2.0";

    String espressione = "";
    String risultato = "";
    String appo_espressione_1 = "";
    String appo_espressione_2 = "";
    String appo_str = "";
    String appo_risultato = "";
    int giri = 0;
    int appo_num = 0;
    double appo_ris = 0;
    int pos_1 = 0;
    int pos_2 = 0;
    int base = 0;
    int esponente = 0;
    int numeratore = 0;
    int denominatore = 0;
    int pos_oper = 0;
    int pos_fraz = 0;
    int pos_base1 = 0;
    int pos_base2 = 0;


    Potenza_est(String espressione) {

        Log.d(TAG, "Poteest - Espressione in input .............. " + espressione);
        // Only the first "^" is handled.
        pos_oper = espressione.indexOf("^");
        if (pos_oper > -1) {
            Log.d(TAG, "Poteest - Operazione in posiz. .............. " + (pos_oper + 1));
            base = 0;
            esponente = 0;
            numeratore = 0;
            denominatore = 0;
            appo_str = "";
            appo_risultato = "";

            // Ricerca esponente
            giri = pos_oper + 1;
            while (giri < espressione.length()) {
                try {
                    appo_num = Integer.parseInt(espressione.substring(giri, giri + 1));
                    appo_str = appo_str + Integer.toString(appo_num);
                } catch (NumberFormatException e) {
                    pos_2 = giri;
                    break;
                }
                giri++;
                pos_2 = espressione.length();
            }
            Log.d(TAG, "Poteest - Esponente ......................... " + appo_str);
            // With no digit after "^", as in "(2)^-1", parseInt receives an empty string and
            // throws NumberFormatException to the caller.
            esponente = Integer.parseInt(appo_str);

            // Ricerca base e trasformazione
            pos_fraz = espressione.indexOf("/");
            if (pos_fraz > -1) {
                // Caso di base frazionaria
                appo_str = espressione.substring(1, pos_fraz);
                Log.d(TAG, "Poteest - Frazione con numeratore ........... " + appo_str);
                numeratore = Integer.parseInt(appo_str);
                appo_str = "";
                giri = pos_fraz + 1;
                while (giri < espressione.length()) {
                    try {
                        appo_num = Integer.parseInt(espressione.substring(giri, giri + 1));
                        appo_str = appo_str + Integer.toString(appo_num);
                    } catch (NumberFormatException e) {
                        break;
                    }
                    giri++;
                }
                Log.d(TAG, "Poteest - Frazione con denominatore ......... " + appo_str);
                denominatore = Integer.parseInt(appo_str);
                // Each part is raised separately with Math.pow and turned to int: "(2/3)^2" gives
                // "4/9". A part beyond the int range throws ArithmeticException, which Elabora
                // reports as an error.
                appo_ris = Math.pow(numeratore, esponente);
                appo_num = Math.toIntExact((long) appo_ris);
                appo_risultato = Integer.toString(appo_num);
                appo_ris = Math.pow(denominatore, esponente);
                appo_num = Math.toIntExact((long) appo_ris);
                appo_risultato = appo_risultato + "/" + Integer.toString(appo_num);

            } else {
                // Caso di numero e non di frazione
                pos_base1 = espressione.indexOf("(");
                pos_base2 = espressione.indexOf(")");
                appo_str = espressione.substring(pos_base1 + 1, pos_base2);
                base = Integer.parseInt(appo_str);
                Log.d(TAG, "Poteest - Base .............................. " + appo_str);
                appo_ris = Math.pow(base, esponente);
                appo_num = Math.toIntExact((long) appo_ris);
                appo_risultato = Integer.toString(appo_num);
            }

            Log.d(TAG, "Poteest - Risultato ......................... " + appo_risultato);
            // The power replaces the entire input, so any text after the exponent is not kept.
            espressione = appo_risultato;
        }

        // Strips leftover round brackets; with no "^", "(7)" becomes "7".
        espressione = espressione.replaceAll("\\(", "").replaceAll("\\)", "");
        Log.d(TAG, "Poteest - Espressione in output ............. " + espressione);
        risultato = espressione;
    }    // Fine costruttore

    public String dammi_risultato() {
        return risultato;
    }
}
