/*
 * Evaluates integer powers written as digits^digits inside an expression string, rewriting the
 * string until the search finds no operator. All the work happens in the constructor. For each
 * operator it scans left for the base digits and right for the exponent digits, computes the
 * power, and splices the result in place of base, operator and exponent. It then searches again.
 * dammi_risultato only returns the string stored at the end of that loop. The constructor
 * parameter shadows the espressione field, so the loop rewrites the parameter and the field stays
 * empty.
 */
package telnolor.math.Express;

import android.util.Log;

 /*
 * Questa classe serve per calcolare le operazioni di potenza in una espressione algebrica.
 *
 *  L'argomento di questa classe e' l'espressione algebrica.
 *
 *  Le potenze sono del tipo 4^3, con base ed esponente nn. interi senza segno.
 *  Questa funzione cerca i due nn. interi, li sostituisce con il risultato
 *  dell'operazione, e riscrive la stringa iniziale in uscita, con il risultato al posto degli operandi e dell'operatore.
 *
 *  Se l'espressione contiene una parentesi chiusa, l'operatore viene cercato all'indietro a partire
 *  dalla prima parentesi chiusa; altrimenti dall'inizio dell'espressione.
 *  Se non si trova l'operatore, allora la stringa in uscita e' uguale a quella iniziale.
 */

public class Potenza_int {

    private String TAG = "Express 2.0";

    // definizione di variabili.
    String espressione = "";
    String risultato = "";
    String appo_espressione_1 = "";
    String appo_espressione_2 = "";
    String appo_str = "";
    String appo_risultato = "";
    int giri_1 = 0;
    int giri_2 = 0;
    int appo_num = 0;
    double appo_ris = 0;
    /**
     * Start index of the base and exclusive end index of the exponent: the splice keeps everything
     * before pos_1 and everything from pos_2 on.
     */
    int pos_1 = 0;
    int pos_2 = 0;
    int base = 0;
    int esponente = 0;
    int pos_oper = 0;
    /**
     * Index of the first closing parenthesis, the backward search start; it is found again after
     * every pass, since the result can be shorter than the power it replaces. -1 means there is
     * none.
     */
    int mem_pos = 0;

    // costruttore
    Potenza_int ( String espressione ) {

        // espressione da esminare
        Log.d(TAG, "Poteint - Espressione in input .............. " + espressione );

        // se e' stata scritta una parentesi, cerco da li' l'operazione. Altrimenti dall'inizio dell'espressione
        mem_pos = espressione.indexOf(")");
        // With a parenthesis the search goes backward from the first ')', so it takes the
        // rightmost ^ before it: (2^3^2) becomes (2^9) and then (512). Without one, 2^3^2 is done
        // left to right, giving 8^2 and then 64.
        if ( mem_pos > -1 ) {

            // esegue la ricerca all'indietro a partire dalla parentesi chiusa
            pos_oper = espressione.lastIndexOf("^", mem_pos );
        }
        else {

            // esegue la ricerca a partire dall'inizio dell'espressione.
            pos_oper = espressione.indexOf("^");
        }

        // --- CALCOLO OPERAZIONE DI POTENZA con nn. interi
        while ( pos_oper > -1 ) {

            Log.d(TAG, "Poteint - Operazione in posiz. .............. " + ( pos_oper + 1 ) );

           // appoggi
            base = 0;
            esponente = 0;
            appo_str = "";
            appo_risultato = "";

            // 4 ............. BASE confronto dei caratteri a partire dal primo a sinistra dell'operatore
            for (giri_1 = pos_oper -1 ; giri_1 >=0  ; giri_1-- ) {
                // parseInt on one character succeeds only for a digit; a sign, bracket or operator
                // throws and ends the scan, so a minus before the base never becomes part of it.
                try {
                    appo_num = Integer.parseInt ( espressione.substring( giri_1 , giri_1 +1 ) );
                    appo_str = Integer.toString( appo_num ) + appo_str;
                } catch (NumberFormatException e) {
                    // The stopping character stays outside the base, so the base starts one
                    // position to its right.
                    pos_1 = giri_1 + 1;
                    break;
                }
                // Reached after each digit, so if the digits run to the start of the string pos_1
                // ends at 0.
                pos_1 = giri_1 ;
            }

            Log.d(TAG, "Poteint - Base .............................. " + appo_str );
            // If no digit sits left of the ^, appo_str is empty and parseInt throws an exception
            // that is not caught here, so the operator needs digits on both sides.
            base = Integer.parseInt ( appo_str );


            // 3 .................. ESPONENTE confronto dei caratteri a partire dal primo a destra dell'operatore
            appo_str = "";
            for (giri_1 = pos_oper + 1 ; giri_1 < espressione.length() ; giri_1++ ) {
                try {
                    appo_num = Integer.parseInt ( espressione.substring( giri_1 , giri_1 +1 ) );
                    appo_str = appo_str + Integer.toString(appo_num );
                } catch (NumberFormatException e) {
                    pos_2 = giri_1 ;
                    break;
                }
                // Set after every digit, so an exponent that runs to the end of the string leaves
                // an empty tail.
                pos_2 = espressione.length();
            }

            Log.d(TAG, "Poteint - Esponente ......................... " + appo_str );
            esponente = Integer.parseInt ( appo_str );

            // 2 - risultato dell'operazione
            appo_ris = Math.pow(base, esponente );
            // A result outside the int range throws ArithmeticException, which Elabora reports
            // as an error.
            appo_num = Math.toIntExact( (long) appo_ris );
            appo_risultato = Integer.toString( appo_num );
            Log.d(TAG, "Poteint - Risultato ......................... " + appo_risultato );

            // 1 - completamento
            appo_espressione_1 = espressione.substring( 0 , pos_1);

            appo_espressione_2 = espressione.substring(pos_2, espressione.length() );
            // For 2+(3^2) the operator is at 4, the base 3 gives pos_1 = 3, and the exponent 2
            // stops at ')' with pos_2 = 6, so the result is 2+( + 9 + ), i.e. 2+(9).
            espressione = appo_espressione_1 + appo_risultato + appo_espressione_2;

            // memorizza l'espressione e azzera le stringhe
            appo_espressione_1 = "";
            appo_espressione_2 = "";
            appo_risultato = "";
            Log.d(TAG, "Poteint - Espressione aggiornata ............ " + espressione );

            // se c'e' la parentesi rileggo l'espressione dalla fine della parentesi stessa
            if ( mem_pos > -1 ) {

                // esegue la ricerca all'indietro a partire dalla posizione della parentesi
                mem_pos = espressione.indexOf(")");
                pos_oper = espressione.lastIndexOf("^", mem_pos );
            }
            else {

                // riprendo a cercare dall'inizio dell'espressione.
                pos_oper = espressione.indexOf("^");
            }
        }

        // calcolata ogni potenza, memorizzo il risultato
        risultato = espressione;
    } // costruttore


 /*
  * funzione che restituisce l'espressione con le potenze calcolate.
  */
        public String dammi_risultato ( ) {
            return risultato;
        }

    }
