/*
 * Rewrites each minus that directly follows a digit as plus-minus, so 4-5 becomes 4+-5 and a
 * subtraction reads as adding a negative number. The constructor does the whole scan and stores
 * the text, and dammi_risultato returns it. A minus after anything other than a digit, such as an
 * operator, a bracket or the start of the string, is left as the sign of its number.
 */
package telnolor.math.Express;

 /*
  * Questa classe serve per normalizzare i segni della sottrazione in un'espressione algebrica
  *  trasformandoli in addizioni di numeri negativi. Cioe' 4-5 diventa 4+-5
  *
  * Gli argomenti di questa classe sono 1 : l'espressione algebrica
  */


public class Prepara_div_mol {

    // definizione di variabili.
    String espressione = "";
    String espressione_1 = "";
    String espressione_2 = "";
    String risultato = "";
    String flag_norm = "N";

    String appo_str = "";
    String appo_str_prec = "";
    int giri =  0;
    String numeri = "0123456789";


    // costruttore
    Prepara_div_mol ( String espressione ) {

        // espressione da esminare
        System.out.println("Prepara - Espressione in input .............. " + espressione);

        // cerco i segni - e li trasformo in addizioni, mantenendo il segno -
        // partendo dalla seconda posizione dell'espressione
        flag_norm = "N";
        // Starts at 1 because the check looks one character to the left, so a leading minus is
        // never changed; an empty or one-character string skips the loop.
        giri = 1;

        while (giri < espressione.length()) {

            // seleziona il segno
            appo_str = espressione.substring(giri, giri +1);
            if ( appo_str.equals("-") ) {

                // verifica quale sia il carattere alla sinistra del segno
                // se e' un numero (compreso tra 0 e 9) si aggiunge
                // un segno + a sinistra del segno -

                appo_str_prec = espressione.substring(giri-1, giri );
                // Only the ten ASCII digits count, so 3*-2 and (1)-2 stay as they are.
                if ( numeri.indexOf ( appo_str_prec) >= 0 ) {

                    // separazione in due.
                    espressione_1 = espressione.substring(0, giri);
                    espressione_2 = espressione.substring(giri, espressione.length());
                    espressione = espressione_1 + "+" + espressione_2;
                    System.out.println("Prepara - Normalizzazione in posiz. ......... " + giri );

                    // riposizionamento. salta un'interazione del ciclo, poiche' comunque l'espressione si e' allungata
                    giri++;
                    // Only decides whether the normalized string gets printed.
                    flag_norm = "S";
                }
            }

            giri++;
        }

        // imposta il risultato effettuare l'operazione, normalizzata
        risultato = espressione;

         if ( flag_norm.equals("S") )  System.out.println("Prepara - Espressione normalizzata .......... " + risultato );

    } // costruttore


    /*
     * funzione che restituisce l'espressione normalizzata, con i segni - preceduti da +.
     */
    public String dammi_risultato ( ) {
        return risultato;
    }

}
