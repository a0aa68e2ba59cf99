/*
 * Performs every "*" in the expression from left to right, replacing each operand pair with its
 * product, and dammi_risultato returns the rewritten text. If any "*" exists, Prepara_div_mol
 * first rewrites the text. For each operator the code scans left for an integer or fraction with
 * an optional minus, then right the same way. It multiplies with Frazione.per when either side is
 * a fraction, or with int arithmetic otherwise, and splices the product between the untouched
 * text. After the last "*", sign pairs are folded.
 */
package telnolor.math.Express;

import android.util.Log;

public class Moltiplicazione {
    private String TAG = "Express 2.0";

    String espressione = "";
    String risultato = "";
    String appo_espressione_1 = "";
    String appo_espressione_2 = "";
    String appo_str = "";
    String appo_numer = "";
    String appo_denom = "";
    String appo_risultato = "";
    /**
     * Single-character substring currently being examined by the scans.
     */
    String carattere;
    int giri_1 = 0;
    int giri_2 = 0;
    int appo_num = 0;
    int appo_resto = 0;
    int pos_1 = 0;
    int pos_2 = 0;
    int num_1 = 0;
    int num_2 = 0;
    /**
     * Index of the "*" being executed; always the leftmost remaining one.
     */
    int pos_oper = 0;
    /**
     * Set when the left operand was read as a fraction into fraz_1; reset for each operator.
     */
    int flag_fraz_1 = 0;
    int flag_fraz_2 = 0;
    /**
     * Shared by both operands, so the right-hand fraction overwrites the left-hand values after
     * they have been used to build fraz_1.
     */
    int appo_fraz_num;
    int appo_fraz_den;

    Frazione fraz_1;
    Frazione fraz_2;
    Frazione fraz_r;
    Frazione fraz_appo;
    /**
     * Tested with indexOf on one-character strings to tell digits from everything else.
     */
    String numeri = "0123456789";

    Prepara_div_mol prepara_div_mol;

    /**
     * Malformed operands make Integer.parseInt throw NumberFormatException, which is not caught
     * here and reaches the caller.
     */
    Moltiplicazione(String espressione) {

        Log.d(TAG, "Moltipl - Espressione in input .............. " + espressione);
// Preparazione dell'espressione se contiene moltiplicazioni
        pos_oper = espressione.indexOf("*");
        if (pos_oper >= 0) {
            Log.d(TAG, "Moltipl - Chiamata preparazione");
            // The prepared text replaces the input before the operators are searched again.
            prepara_div_mol = new Prepara_div_mol(espressione);
            espressione = prepara_div_mol.dammi_risultato();
        }

// Esecuzione delle moltiplicazioni
        pos_oper = espressione.indexOf("*");
        // One "*" per pass: "2*3*4" becomes "6*4", then "24".
        while (pos_oper >= 0) {
            Log.d(TAG, "Moltipl - Operazione in posiz. .............. " + (pos_oper + 1));

            num_1 = 0;
            num_2 = 0;
            flag_fraz_1 = 0;
            appo_str = "";
            appo_numer = "";
            appo_risultato = "";

            // L'operando di sinistra e' un numero
            giri_1 = pos_oper - 1;
            // Walks backwards from the character before "*", prepending digits; pos_1 tracks where
            // the operand starts so that span can be replaced.
            while (giri_1 >= 0) {
                carattere = espressione.substring(giri_1, giri_1 + 1);
                if (numeri.indexOf(carattere) != -1) {
                    appo_str = carattere + appo_str;
                    giri_1--;
                    pos_1 = giri_1 + 1;

                } else {
                    // A minus before the digits becomes the operand's sign and part of the
                    // replaced span: in "3-2*4" the left operand is -2, the product -8 and the
                    // result "3-8".
                    if (carattere.equals("-")) {
                        appo_str = carattere + appo_str;
                        pos_1 = giri_1;
                    }
                    // A "/" means the digits read so far were a denominator; the scan continues
                    // left for the numerator, so "1/2*3" reads fraz_1 as 1/2 with pos_1 at 0.
                    if (carattere.equals("/")) {
                        appo_fraz_den = Integer.parseInt(appo_str);
                        appo_str = carattere + appo_str;
                        // L'operando di sinistra e' una frazione
                        giri_2 = giri_1 - 1;
                        while (giri_2 >= 0) {
                            carattere = espressione.substring(giri_2, giri_2 + 1);
                            if (numeri.indexOf(carattere) != -1) {
                                appo_numer = carattere + appo_numer;
                                appo_str = carattere + appo_str;
                                appo_fraz_num = Integer.parseInt(appo_numer);
                                giri_2--;
                                pos_1 = giri_2 + 1;

                            } else {
                                // A minus before the numerator is kept as its sign and the span
                                // starts at the minus.
                                if (carattere.equals("-")) {
                                    appo_numer = carattere + appo_numer;
                                    appo_str = carattere + appo_str;
                                    appo_fraz_num = Integer.parseInt(appo_numer);
                                    pos_1 = giri_2;
                                    if (pos_1 < 0) {
                                        pos_1 = 0;
                                    }
                                } else {
                                    // Any other character ends the numerator, which starts just
                                    // after it.
                                    pos_1 = giri_2 + 1;
                                }
                                break;
                            }
                        }

                        // Dichiarazione di frazione in base al numer. e al den. ottenuti
                        fraz_1 = new Frazione(appo_fraz_num, appo_fraz_den);
                        flag_fraz_1 = 1;
                    }
                    break;
                }
            }

            if (flag_fraz_1 == 1) {
                Log.d(TAG, "Moltipl - Operando a sinistra ............... " + Integer.toString(appo_fraz_num) + "/" + Integer.toString(appo_fraz_den));
            } else {
                // Operando a sinistra e' un numero
                num_1 = Integer.parseInt(appo_str);
                Log.d(TAG, "Moltipl - Operando a sinistra ............... " + Integer.toString(num_1));
            }

            flag_fraz_2 = 0;
            appo_str = "";
            appo_denom = "";
            // Ricerca operando di destra
            giri_1 = pos_oper + 1;
            // A minus right after "*" is the sign of the right operand, as in "2*-3".
            if (giri_1 < espressione.length()) {
                carattere = espressione.substring(giri_1, giri_1 + 1);
                if (carattere.equals("-")) {
                    appo_str = appo_str + carattere;
                    giri_1++;
                }
            }
            while (giri_1 < espressione.length()) {
                carattere = espressione.substring(giri_1, giri_1 + 1);
                if (numeri.indexOf(carattere) != -1) {
                    appo_str = appo_str + carattere;
                    giri_1++;
                    // While digits run to the end of the text, pos_2 stays at the length, so the
                    // right-hand remainder is empty.
                    pos_2 = espressione.length();

                } else {
                    if (carattere.equals("/")) {
                        // Si tratta di frazione
                        giri_2 = giri_1 + 1;
                        while (giri_2 < espressione.length()) {
                            try {
                                appo_num = Integer.parseInt(espressione.substring(giri_2, giri_2 + 1));
                                appo_str = appo_str + Integer.toString(appo_num);
                            } catch (NumberFormatException e) {
                                break;
                            }
                            giri_2++;
                        }
                        // The numerator is everything between "*" and "/", so a leading minus is
                        // included: "2*-1/4" gives -1/4.
                        appo_fraz_num = Integer.parseInt(espressione.substring(pos_oper + 1, giri_1));
                        appo_fraz_den = Integer.parseInt(espressione.substring(giri_1 + 1, giri_2));
                        fraz_2 = new Frazione(appo_fraz_num, appo_fraz_den);
                        flag_fraz_2 = 1;
                        pos_2 = giri_2;
                    } else {
                        // Any other character ends the operand, and the text from it onward is
                        // kept.
                        pos_2 = giri_1;
                        giri_1 = espressione.length();
                    }
                    break;
                }
            }

            if (flag_fraz_2 == 1) {
                Log.d(TAG, "Moltipl - Operando a destra ................. " + Integer.toString(appo_fraz_num) + "/" + Integer.toString(appo_fraz_den));
            } else {
                // L'operando a destra e' un numero
                num_2 = Integer.parseInt(appo_str);
                Log.d(TAG, "Moltipl - Operando a destra ................. " + Integer.toString(num_2));
            }

            // Whole numbers are turned into n/1 when mixed with a fraction, so the product then
            // comes from Frazione.per and its toString.
            if (flag_fraz_1 == 1) {
                if (flag_fraz_2 == 1) {
                    fraz_r = fraz_1.per(fraz_2);
                    appo_risultato = fraz_r.toString();
                } else {
                    fraz_appo = new Frazione(num_2, 1);
                    fraz_r = fraz_1.per(fraz_appo);
                    appo_risultato = fraz_r.toString();
                }
            } else {
                if (flag_fraz_2 == 1) {
                    fraz_appo = new Frazione(num_1, 1);
                    fraz_r = fraz_appo.per(fraz_2);
                    appo_risultato = fraz_r.toString();
                } else {
                    // Plain int product; one outside the int range throws ArithmeticException,
                    // which Elabora reports as an error.
                    appo_num = Math.multiplyExact(num_1, num_2);
                    appo_risultato = Integer.toString(appo_num);
                }
            }

            // The span from pos_1 to pos_2 is replaced by the product, and the rest is left as it
            // was.
            appo_espressione_1 = espressione.substring(0, pos_1);
            appo_espressione_2 = espressione.substring(pos_2, espressione.length());
            espressione = appo_espressione_1 + appo_risultato + appo_espressione_2;
            Log.d(TAG, "Moltipl - Risultato parziale ................ " + appo_risultato);

            appo_espressione_1 = "";
            appo_espressione_2 = "";
            appo_risultato = "";
            Log.d(TAG, "Moltipl - Espressione in output ............. " + espressione);

            pos_oper = espressione.indexOf("*");

        }       // Fine del while

        // Folds the signs the product can create, such as "3+-8" into "3-8" or "3--8" into "3+8".
        espressione = espressione.replaceAll("\\+-", "-").replaceAll("--", "+");
        risultato = espressione;

    }        // Fine del costruttore

    public String dammi_risultato() {
        return risultato;
    }
}
