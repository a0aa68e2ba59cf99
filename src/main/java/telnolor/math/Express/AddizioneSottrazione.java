/*
 * Evaluates a chain of additions and subtractions of integers and fractions. It works inside the
 * first pair of round brackets of the expression, or on the whole string when there is no "(". The
 * result is put back between the surrounding text, which is left as it was. All work happens in
 * the constructor. It scans the chosen text one character at a time and keeps two running totals,
 * an int for integers and a Frazione for fractions, each updated with the operator seen before the
 * current operand. The two totals are joined at the end, and dammi_risultato returns the rebuilt
 * string.
 */
package telnolor.math.Express;

import android.util.Log;

public class AddizioneSottrazione
{
    private String TAG = "Express 2.0";        //TAG per i log

    // OPERANDI
    String espressione        = "";             // Espressione da analizzare
    String appo_espressione   = "";             // Espressione parziale da sommare o sottrarre
    String appo_espressione_1 = "";
    String appo_espressione_2 = "";
    String risultato          = "";             // Risultato
    String appo_str           = "";
    String appo_str_num       = "";
    String appo_str_den       = "";
    String appo_oper          = "";

    int esponente     = 0;
    int giri          = 0;    // Controllo cicli e loop
    int tot_parz      = 0;
    int operando      = 0;    // Operando per somma algebrica
    int appo_num      = 0;    // Numero (intero) preso dall'espressione
    int pos_par1      = 0;    // Posizione prima parentesi tonda
    int pos_par2      = 0;    // Posizione seconda parentesi tonda
    int pos_oper_piu  = 0;    // Posizione operato (+)
    int pos_oper_meno = 0;    // Posizione operato (-)
    int pos_oper_tot  = 0;    // Posizione operato (+/-)
    int pos_fraz      = 0;    // Posizione frazione
    String flag_fraz  = "N";  // Segnala se ci sono frazioni oppure no (N/S)

    Frazione tot_fraz;        // Totale delle frazioni presenti
    int appo_fraz_num;        // Appoggio numerato frazione
    int appo_fraz_den;        // Appoggio denominatore frazione
    Frazione appo_fraz;       // Appoggio frazione

    Frazione fraz_risultato;  // Risultato generale in frazione
    
    private String messaggio; //Messaggio

    // METODO COSTRUTTORE
    AddizioneSottrazione(String espressione, int esponente)
    {
        Log.d(TAG, "AddSott - Espressione in input .............. " + espressione);

        // The text is cut between the first "(" and the first ")". The prefix keeps the "(" and
        // the suffix keeps the ")", so the brackets stay in the output around the computed value.
        pos_par1  = espressione.indexOf("(");
        pos_par2  = espressione.indexOf(")");
        if(pos_par1 > -1)
        { 
            appo_espressione    = espressione.substring(pos_par1+1, pos_par2);
            appo_espressione_1  = espressione.substring(0, pos_par1+1);
            appo_espressione_2  = espressione.substring(pos_par2, espressione.length());
        }
        else
        {
            appo_espressione    = espressione;
            appo_espressione_1  = "";
            appo_espressione_2  = ""; 
        }
        
        Log.d(TAG, "AddSott - Espressione da elaborare .......... " + appo_espressione);
        
        // Verifica presenza operatori (+/-)
        pos_oper_piu    = appo_espressione.indexOf("+", 1);
        pos_oper_meno   = appo_espressione.indexOf("-", 1);
        // Each indexOf gives -1 when its operator is absent, and both searches start at index 1 so
        // a leading sign is ignored. The sum is -2 only when neither operator occurs; for example
        // "3+4" gives 1 + (-1) = 0, which passes the check below.
        pos_oper_tot    = pos_oper_piu + pos_oper_meno;
        
        flag_fraz   = "N";
        if(pos_oper_tot > -2)   // Trovato operatore
        {
           // A leading "-" becomes "0-", so "-3+4" turns into "0-3+4" and the first operand is an
           // ordinary number.
           if(appo_espressione.substring(0,1).equals("-") == true)
           {
               appo_espressione = "0" + appo_espressione;   // Se espressione inizia con "-" normalizza con "0"
           }
           
           // The "#" sentinel is not a digit, so the last operand goes through the same non-digit
           // path as every other operand. "#" then becomes appo_oper, but the loop ends before it
           // is used.
           appo_espressione = appo_espressione + "#";
            
           Log.d(TAG, "AddSott - Espressione normalizzata .......... " + appo_espressione);
            
            // SEZIONE LAVORO ESPRESSIONE
            tot_parz = 0;
            tot_fraz = new Frazione(0, 1);
            // Starting with "+" makes the first operand be added to the zero totals.
            appo_oper = "+";
     
            for (giri = 0; giri < appo_espressione.length(); giri++)
            {
                try
                {  
                    // Digits build the pending operand in both appo_str and appo_str_num. Any
                    // non-digit throws NumberFormatException, and the catch handles the operand
                    // that has just ended.
                    appo_num = Integer.parseInt(appo_espressione.substring(giri, giri+1));
                    appo_str      = appo_str + Integer.toString(appo_num);
                    appo_str_num  = appo_str_num + Integer.toString(appo_num);
                } 
                catch (NumberFormatException e)
                {
                    if(appo_espressione.substring(giri, giri+1).equals("/"))
                    {
                        flag_fraz       = "S";  // C'è una frazione
                        // The numerator comes from the digits gathered so far. The inner loop then
                        // reads the denominator and leaves giri on the first non-digit after it,
                        // which is recorded below as the next operator.
                        appo_fraz_num   = Integer.parseInt(appo_str_num);
                        
                        for (giri = giri + 1; giri < appo_espressione.length(); giri++)
                        {
                            try
                            {
                                appo_num = Integer.parseInt(appo_espressione.substring(giri, giri+1));
                                appo_str_den = appo_str_den + Integer.toString(appo_num);
                            }
                            catch (NumberFormatException e1)
                            {
                                break;
                            }
                        }  
                        appo_fraz_den = Integer.parseInt(appo_str_den);
                        appo_str      = "";
                        appo_str_num  = "";
                        appo_str_den  = "";
                        
                        appo_fraz = new Frazione(appo_fraz_num, appo_fraz_den);
                        
                        // Fractions accumulate in tot_fraz, apart from the integers, using the
                        // operator seen before the numerator. An unexpected operator leaves the
                        // total unchanged and only sets messaggio.
                        switch (appo_oper)
                        {

                            case "+":
                                tot_fraz = tot_fraz.piu(appo_fraz);
                                break;
                            case "-":
                                tot_fraz = tot_fraz.meno(appo_fraz);
                                break;
                            default:
                                messaggio = "Trovato operatore non previsto: (" + appo_oper + ")";
                                break;

                        }
                        
                        Log.d(TAG, "AddSott - Parziale frazioni ................. " + tot_fraz.toString());   
                    }
                    else
                    {
                        // The finished integer is applied to tot_parz with the operator saved
                        // before it. For appo_str to hold a number, digits must come before every
                        // operator.
                        operando = Integer.parseInt(appo_str); // Sicuramente UN PADELLONE INTERO!
                        appo_str      = "";
                        appo_str_num  = "";
                        appo_str_den  = "";

                        switch (appo_oper)
                        {

                            case "+":
                                tot_parz = tot_parz + operando;
                                break;
                            case "-":
                                tot_parz = tot_parz - operando;
                                break;
                            default:
                                messaggio = "Trovato operatore non previsto: (" + appo_oper + ")";
                                break;

                        }

                        Log.d(TAG, "AddSott - Parziale interi ................... " + Integer.toString(tot_parz));
                    }
                    // The current character becomes the operator for the next operand. Trace
                    // "3+1/2#": at "+" the 3 is added and "+" is saved; the "/" branch reads 1
                    // over 2, adds it to tot_fraz, and stops on "#".
                    appo_oper = appo_espressione.substring(giri, giri+1);
                }
            }
            
            // With a fraction present, the integer total becomes tot_parz/1 and is added to
            // tot_fraz, so "3+1/2" yields the Frazione sum of 3/1 and 1/2. Without a fraction the
            // plain integer is returned; for example "0-3+4#" gives 0, then -3, then 1.
            if(flag_fraz.equals("S"))
            {
                appo_fraz = new Frazione(tot_parz, 1);
                fraz_risultato = appo_fraz.piu(tot_fraz);
                appo_espressione = fraz_risultato.toString();
                Log.d(TAG, "AddSott - Risultato (frazioni) .............. " + appo_espressione);
            }
            else
            {
                appo_espressione = Integer.toString(tot_parz);
                Log.d(TAG, "AddSott - Risultato (interi) ................ " + appo_espressione);
            }
        }
        
        // When no operator was found, appo_espressione still holds the inner text, so this rebuild
        // returns the input unchanged.
        risultato   = appo_espressione_1 + appo_espressione + appo_espressione_2;
        
        Log.d(TAG, "AddSott - Espressione in output ............. " + risultato);
    } // Fine costruttore
        
    // GET Della classe
    public String dammi_risultato()
    {
        return risultato;
    }
    
}
