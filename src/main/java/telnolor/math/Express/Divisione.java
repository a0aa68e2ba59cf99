/*
 * Performs every ":" division in an expression string, from left to right. Operands are integers
 * or fractions written "a/b", and either may be negative. When a ":" is present, Prepara_div_mol
 * first rewrites the text and its result replaces the input. Each pass then takes the leftmost
 * ":", reads the left operand backwards and the right one forwards, and computes the quotient with
 * Frazione or integer arithmetic. The quotient is spliced in place of both operands. When no ":"
 * remains, sign pairs left by the splicing are collapsed and dammi_risultato returns the text.
 */
package telnolor.math.Express;

import android.util.Log;

public class Divisione
{
    private String TAG = "Express 2.0";        //TAG per i log

    // OPERANDI
    String espressione        = "";       // Espressione da analizzare
    String risultato          = "";       // Risultato
    String appo_espressione_1 = "";
    String appo_espressione_2 = "";
    String appo_str           = "";
    String appo_numer         = "";
    String appo_denom         = "";
    String appo_risultato     = "";
    int    giri_1 = 0;       // Controllo cicli e loop
    int    giri_2 = 0;       // Controllo cicli e loop
    int    appo_num      = 0;    // Numero (intero) preso dall'espressione
    int    appo_resto    = 0;    // Resto (intero) preso dall'espressione
    int    pos_1         = 0;    // Indice 1 di scansione per la rappresentazione in formato frazione
    int    pos_2         = 0;    // Indice 2 di scansione per la rappresentazione in formato frazione
    int    num_1         = 0;    // Numero di ponte (per la conversione String to int)
    int    num_2         = 0;    // Numero di ponte (per la conversione String to int)
    int    pos_oper      = 0;    // Posizione dell'operatore
    /**
     * flag_fraz_1 and flag_fraz_2 are 1 when the matching operand was read as a fraction, and
     * choose which of the four ways of dividing is used.
     */
    int    flag_fraz_1   = 0;    // Indicatore dell'operatore di sinistra come frazione
    int    flag_fraz_2   = 0;    // Indicatore dell'operatore di destra come frazione
    
    Frazione fraz_1;             // Operando sinistro nella rappresentazione in frazione
    Frazione fraz_2;             // Operando destro nella rappresentazione in frazione
    Frazione fraz_r;             // Risultato in frazione
    Frazione fraz_appo;          // Frazione di appoggio
    /**
     * numeri is the digit set used with indexOf to test one character at a time.
     */
    String   numeri = "0123456789";   // Cifre
    String   carattere;
    int appo_fraz_num;
    int appo_fraz_den;
    
    Prepara_div_mol prepara_div_mol;
    
    // METODO COSTRUTTORE
    Divisione(String espressione)
    {
        Log.d(TAG, "Divisio - Espressione in input .............. " + espressione);
        
        // Verifica presenza operatori (:)
        pos_oper  = espressione.indexOf(":");
        
        if(pos_oper >= 0)   // Trovato operatore
        {
            Log.d(TAG, "Divisio - Chiamata preparazione");
            prepara_div_mol = new Prepara_div_mol(espressione);
            espressione     = prepara_div_mol.dammi_risultato();
        }
        
        // The rewrite runs once, before any division, so the operator is searched for again in its
        // output.
        pos_oper  = espressione.indexOf(":"); // Controllo se ancora c'è qualche divisione
        
        // Each pass removes the leftmost ":" together with its operands, so searching from the
        // start always finds the next one.
        while(pos_oper >= 0)   // Trovato operatore
        {
            Log.d(TAG, "Divisio - Operazione in posiz. .............. " + (pos_oper + 1));
            
            num_1       = 0;
            num_2       = 0;
            flag_fraz_1 = 0;
            appo_str    = "";
            appo_numer  = "";
            appo_risultato = "";
            
            // SEZIONE DI LAVORO
             
            for (giri_1 = pos_oper - 1; giri_1 >= 0; --giri_1)
            {
               // Scanning left, digits are prepended. A "-" is taken as the sign and ends the
               // scan, so in "3-6:2" the left operand is -6 and the quotient "-3" replaces "-6",
               // giving "3-3".
               carattere = espressione.substring(giri_1, giri_1 + 1);
               if(numeri.indexOf(carattere) != -1)
               {
                   appo_str = carattere + appo_str;
                   pos_1 = giri_1;
               }
               else
               {
                    if(carattere.equals("-") == true) // numero negativo
                    {
                       appo_str = carattere + appo_str;
                       pos_1 = giri_1;
                    }
                    // A "/" means the digits already read are a denominator. The inner scan
                    // collects the numerator, including a leading "-", and pos_1 ends at the first
                    // character of the fraction. Trace "1/2:3": "2" then "/" give denominator 2,
                    // the inner scan reads "1" down to index 0, pos_1 becomes 0, and fraz_1 is
                    // 1/2.
                    if(carattere.equals("/"))
                    {
                        appo_fraz_den = (Integer.parseInt(appo_str)); // Denominatore addizione 1
                        appo_str = carattere + appo_str;

                        for (giri_2 = giri_1 - 1; giri_2 >= 0; --giri_2) // Trova numeratore addiz. 1
                        {
                           carattere = espressione.substring(giri_2, giri_2 + 1);
                           if(numeri.indexOf(carattere) != -1)
                            {
                                appo_numer = carattere + appo_numer;
                                appo_str = carattere + appo_str;
                                appo_fraz_num = Integer.parseInt(appo_numer);
                                pos_1   = giri_2;
                            }
                            else
                            {
                                if(carattere.equals("-") == true) // numero negativo
                                {
                                    appo_numer = carattere + appo_numer;
                                    appo_str = carattere + appo_str;
                                    appo_fraz_num = Integer.parseInt(appo_numer);
                                    pos_1   = giri_2;
                                    if (pos_1 < 0)
                                    {
                                        pos_1   = 0;
                                    }
                                }
                                else
                                {
                                    pos_1   = giri_2 + 1;
                                }
                                break;
                            }
                        }
                          
                        // Preso operando di sinistra come frazione
                        fraz_1 = new Frazione(appo_fraz_num, appo_fraz_den);
                        flag_fraz_1 = 1; // Segnala operando di sinistra in frazione                       
                    }
                    // Any non-digit ends the left scan, whether it was a sign, a fraction bar or
                    // some other operator.
                    break;
               }
            }
            // Trovato operatore di sinistra (come frazione oppure come intero)
            // Analizzo operatore di destra    
            
            if(flag_fraz_1 == 1) // Operatore in frazione?
            {
                Log.d(TAG, "Divisio - Operando a sinistra ............... " + Integer.toString(appo_fraz_num) + "/" + Integer.toString(appo_fraz_den));
            }
            else
            {
                num_1 = Integer.parseInt(appo_str); // Intero
                Log.d(TAG, "Divisio - Operando a sinistra ............... " + Integer.toString(num_1));
            }
            
            flag_fraz_2 = 0;
            appo_str    = "";
            appo_denom  = "";
            
            giri_1 = pos_oper + 1;
            // A "-" right after ":" is kept as the sign of the right operand.
            if (giri_1 < espressione.length()) // Operando negativo?
            {
                carattere = espressione.substring(giri_1, giri_1 + 1);
                if(carattere.equals("-") == true)
                {
                    appo_str = appo_str + carattere;
                    giri_1++;
                }
            }
            while (giri_1 < espressione.length())
            {
                carattere = espressione.substring(giri_1, giri_1 + 1);
                 if(numeri.indexOf(carattere) != -1)
                 {
                    appo_str = appo_str + carattere;
                    // pos_2 is set to the length while digits continue, so an operand that reaches
                    // the end leaves an empty suffix.
                    pos_2 = espressione.length();
                    giri_1++;
                 }
                 else
                 {
                     if(carattere.equals("/") == true)
                    {
                    
                        for (giri_2 = giri_1+1; giri_2 < espressione.length(); ++giri_2)
                        {
                            try
                            {  
                                appo_num        = Integer.parseInt(espressione.substring(giri_2, giri_2 + 1));
                                appo_str        = appo_str + Integer.toString(appo_num);
                            } 
                            catch (NumberFormatException e)
                            {
                                break;
                            }
                        }   
                     
                        // The numerator is read again from the text between ":" and "/", which
                        // includes any sign. The denominator runs from after "/" to the first
                        // non-digit, where pos_2 then sits.
                        appo_fraz_num   = (Integer.parseInt(espressione.substring(pos_oper+1, giri_1))); // Estrae numeratore
                        appo_fraz_den   = (Integer.parseInt(espressione.substring(giri_1+1, giri_2))); // Estrae denominatore
                        
                        // Qui costruisco la frazione di appoggio
                        fraz_2 = new Frazione(appo_fraz_num, appo_fraz_den);
                        flag_fraz_2 = 1; // Segnala operando di destra in frazione
                        pos_2 = giri_2;
                    
                        break;
                    }
                    else
                    {
                        // Any other character ends an integer operand and marks where the suffix
                        // begins.
                        pos_2 = giri_1;
                        giri_1 = espressione.length(); // Chiudo il ciclo
                        break;
                    }
                 }
            }
            if(flag_fraz_2 == 1) // Operatore in frazione?
            {
                Log.d(TAG, "Divisio - Operando a destra ................. " + Integer.toString(appo_fraz_num) + "/" + Integer.toString(appo_fraz_den));
            }
            else
            {
                num_2 = Integer.parseInt(appo_str); // Intero
                Log.d(TAG, "Divisio - Operando a destra ................. " + Integer.toString(num_2));
            }
            
            // A fraction divided by an integer is multiplied by 1/num_2, and an integer divided by
            // a fraction first becomes num_1/1, so Frazione does the work in every mixed case.
            if(flag_fraz_1 == 1) // o.s. frazione
            {
                if(flag_fraz_2 == 1) // o.d. frazione
                {
                    fraz_r = fraz_1.diviso(fraz_2);
                    appo_risultato = fraz_r.toString();
                }
                else // o.s. frazione, o.d. intero
                {
                    fraz_appo = new Frazione(1,num_2);
                    fraz_r = fraz_1.per(fraz_appo);
                    appo_risultato = fraz_r.toString();
                }
            }
            else                 // o.s. intero
            {
                if(flag_fraz_2 == 1) // o.d. frazione
                {
                    fraz_appo = new Frazione(num_1,1);
                    fraz_r = fraz_appo.diviso(fraz_2);
                    appo_risultato = fraz_r.toString();
                }
                else // o.s. intero, o.d. intero
                {
                    // Two integers give a plain quotient when the remainder is zero, so "6:3"
                    // gives "2". Otherwise Frazione(num_1, num_2) is used, so "7:2" is written as
                    // 7/2 by Frazione.toString. A zero num_2 makes the integer division throw
                    // ArithmeticException.
                    appo_num = num_1 / num_2;
                    appo_risultato = Integer.toString(appo_num);
            
                    appo_resto = num_1 % num_2;
                    if(appo_resto != 0)
                    {
                        fraz_r = new Frazione(num_1, num_2);
                        appo_risultato = fraz_r.toString();
                    }
                }
            }
                        
            // Ricostruzione espressione per la prossima iterazione
            
            appo_espressione_1 = espressione.substring(0, pos_1);
            // The text from pos_1 to pos_2 (left operand, ":", right operand) is replaced by the
            // quotient. A negative quotient after an operator can leave "+-" or "--", which is
            // dealt with after the loop.
            appo_espressione_2 = espressione.substring(pos_2, espressione.length());
            espressione        = appo_espressione_1 + appo_risultato + appo_espressione_2;
            
            Log.d(TAG, "Divisio - Risultato parziale ................ " + appo_risultato);
            
            appo_espressione_1  = "";
            appo_espressione_2  = "";
            appo_risultato      = "";
            
            Log.d(TAG, "Divisio - Nuova espressione ................. " + espressione);
            
            // Verifica presenza divisioni
            pos_oper  = espressione.indexOf(":");
        }
        
        //Controllo operatori
        espressione  = espressione.replaceAll("\\+-","-").replaceAll("--","+");
    
	// By this point "+-" has become "-" and "--" has become "+", so "5+-3" reads "5-3" and "5--3"
	// reads "5+3".
	risultato = espressione;
    
    } // Fine costruttore
    
    // GET Della classe
    public String dammi_risultato()
    {
        return risultato;
    }
     
}
