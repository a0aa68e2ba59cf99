/*
 * Rewrites every decimal number in an expression as a fraction string "numerator/denominator". It
 * handles plain decimals such as "2,5", repeating decimals written with "<" before the repeating
 * digits, and an optional "^" exponent after the number. Each pass of the constructor finds the
 * leftmost ",", scans backwards for the integer part and forwards for the decimal digits, and
 * builds the generating fraction. The fraction is reduced with Semplifica and spliced into the
 * string in place of the number. Every pass removes one comma, so the loop ends once none is left;
 * dammi_risultato returns the final text.
 */
package telnolor.math.Express;

import android.util.Log;

public class Decimali
{
    private String TAG = "Express 2.0";        //TAG per i log

    // OPERANDI
    String espressione        = "";       // Espressione da analizzare
    String risultato          = "";       // Risultato
    String appo_espressione_1 = "";
    String appo_espressione_2 = "";
    
    String appo_str           = "";
    String appo_risultato     = "";

    int giri_1        = 0;    // Controllo cicli
    int appo_num      = 0;    // Numero intero preso dall'espressione
    /**
     * pos_1 is where the replaced text starts: the first integer digit of the number.
     */
    int pos_1         = 0;    // Indice di scansione per la rappresentazione in formato frazione
    /**
     * pos_2 is where the untouched suffix begins, just after everything consumed for the number.
     */
    int pos_2         = 0;    // Indice di scansione per la rappresentazione in formato frazione
    String parte_intera    = "";    // Parte intera del decimale
    String parte_decimale  = "";    // Parte decimale
    String antiperiodo     = "";    // Antiperiodo del numero (se periodico)
    String periodo         = "";    // Periodo del numero (se periodico)
    String esponente       = "";   // Esponenti (se trovati)
    int pos_oper      = 0;    // Posizione della virgola

    String numeratore        = "";  // Numeratore
    String denominatore      = "";  // Denominatore
    int appo_numeratore      = 0;                   // Variabile di appoggio per numeratore
    int appo_denominatore    = 0;                   // Variabile di appoggio per denominatore
    
    Semplifica semplifica; // Riferimento ad oggetto Semplifica
    
    // METODO COSTRUTTORE
    Decimali(String espressione)
    {
        Log.d(TAG, "Decimal - Espressione in input .............. " + espressione);
        
        // Verifica presenza virgola
        pos_oper  = espressione.indexOf(",");
        
        // Each pass replaces the leftmost comma, so the next indexOf finds the following number.
        while(pos_oper >= 0)
        {
            Log.d(TAG, "Decimal - Virgola in posizione .............. " + (pos_oper + 1));
            appo_risultato  = "";
            appo_str        = "";
            
            // Walking left from the comma collects the integer digits. pos_1 ends on the first
            // digit, on 0 when the digits reach the start, or on the comma itself when no digit
            // comes before it, which leaves parte_intera empty. A "-" before the number stays in
            // the prefix.
            for (giri_1 = pos_oper - 1; giri_1 >= 0; --giri_1)
            {
                try
                {  
                    appo_num = Integer.parseInt(espressione.substring(giri_1, giri_1+1));
                    appo_str = Integer.toString(appo_num) + appo_str;
                } 
                catch (NumberFormatException e)
                {
                    pos_1   = giri_1+1;
                    break;
                }
                pos_1   = giri_1;
            }
            
            // Trovata parte intera. Poi lo convertiamo
            
            parte_intera = appo_str;
            
            Log.d(TAG, "Decimal - Parte intera ...................... " + parte_intera);
            appo_str        = "";
            
            // Walking right collects the decimal digits. pos_2 is set to the first non-digit, or
            // to the string length when the digits reach the end; it starts just after the comma,
            // which is the end when the comma is the last character.
            pos_2 = pos_oper + 1;
            for (giri_1 = pos_oper + 1; giri_1 < espressione.length(); ++giri_1)
            {
                try
                {  
                    appo_num = Integer.parseInt(espressione.substring(giri_1, giri_1+1));
                    appo_str      = appo_str + Integer.toString(appo_num);
                } 
                catch (NumberFormatException e)
                {
                    pos_2 = giri_1;
                    break;
                }
                pos_2 = espressione.length();
            }
            
            // Trovato antiperiodo (se c'era)
                
            antiperiodo = appo_str;
            
            Log.d(TAG, "Decimal - Parte decimale (antiperiodo) ...... " + antiperiodo);
            
            // If giri_1 is below the length, the digits stopped on some other character, which
            // then selects the repeating form, an exponent or a plain decimal. Otherwise the
            // number ends the string.
            if(giri_1 < espressione.length()) // Non siamo arrivati a fine stringa
            {
                // "<" opens the repeating digits; the ">" that closes them, if typed, is skipped
                // further on.
                if(espressione.substring(pos_2, pos_2+1).equals("<")) // E' un periodico e c'è il periodo
                {
                    appo_str        = "";
                    for (giri_1 = pos_2+1; giri_1 < espressione.length(); ++giri_1)
                    {
                        try
                        {  
                            appo_num = Integer.parseInt(espressione.substring(giri_1, giri_1+1));
                            appo_str      = appo_str + Integer.toString(appo_num);
                        } 
                        catch (NumberFormatException e)
                        {
                            break;
                        }
                    }
                    pos_2 =  giri_1;
                    
                    // Trovato periodo (se c'era)
                
                    periodo = appo_str;

                    Log.d(TAG, "Decimal - Parte decimale (periodo) .......... " + periodo);
                    
                    // SEZIONE CALCOLO FRAZIONE GENERATRICE DEL NUMERO PERIODICO
                    // Formula utilizzata: [parte_intera!antiperiodo!periodo] - [parte_intera!antiperiodo] diviso ([periodo.9] x 10
                    // elevato a numero di posizioni dell'antiperiodo
                    
                    appo_numeratore = Integer.parseInt(parte_intera + antiperiodo + periodo) - Integer.parseInt(parte_intera + antiperiodo);
                    
                    // Worked example for "1,2<3>": 123 - 12 = 111, over one 9 per repeating digit
                    // and one 0 per non-repeating decimal, here 90. That gives 111/90, which
                    // equals 1.2333… Because the joined digits are parsed as int, integer part,
                    // antiperiodo and periodo together must fit in an int, or parseInt throws
                    // NumberFormatException.
                    denominatore    = "";
                    for(int i = 0; i < periodo.length(); i++)
                        {
                            denominatore = denominatore + "9";
                        }
                    for(int i = 0; i < antiperiodo.length(); i++)
                        {
                            denominatore = denominatore + "0";
                        }
                    appo_denominatore   = Integer.parseInt(denominatore);
                    
                    // Semplifico la frazione
                    semplifica = new Semplifica(appo_numeratore, appo_denominatore);
                    appo_numeratore     = semplifica.dammi_numeratore();
                    appo_denominatore   = semplifica.dammi_denominatore();
                    
                    denominatore  = Integer.toString(appo_denominatore);
                    
                    // pos_2 sits after the period digits. A ">" there closes the period and is
                    // skipped, and if a character follows, a "^" there is read as an exponent.
                    if(espressione.startsWith(">", pos_2)) pos_2 = pos_2 + 1;
                    if(pos_2 < espressione.length())
                    {
                        if(espressione.substring(pos_2, pos_2+1).equals("^")) // C'è esponente?
                        {
                            appo_str        = "";
                            for (giri_1 = pos_2+1; giri_1 < espressione.length(); ++giri_1)
                            {
                                try
                                {  
                                    appo_num = Integer.parseInt(espressione.substring(giri_1, giri_1+1));
                                    appo_str      = appo_str + Integer.toString(appo_num);
                                } 
                                catch (NumberFormatException e)
                                {
                                    break;
                                }
                            }
                            // pos_2 is not moved past the exponent, so "^e" stays in the suffix
                            // and the output reads "n^e/d^e", with the exponent on both terms.
                            esponente = appo_str;
                            
                            Log.d(TAG, "Decimal - Trovato esponente (periodo) ....... " + esponente);
                            
                            numeratore = Integer.toString(appo_numeratore) + "^" + esponente;
                        }
                        else
                        {
                            numeratore = Integer.toString(appo_numeratore);
                        }
                    }
                    else
                    {
                        // When the period ends the text, pos_2 is the length so nothing after the
                        // number is kept.
                        numeratore = Integer.toString(appo_numeratore);
                    }
                
                    Log.d(TAG, "Decimal - Numero periodico - numeratore ..... " + numeratore);                
                    Log.d(TAG, "Decimal - Numero periodico - denominatore ... " + denominatore);
                }
                else // C'è solo un decimale e basta
                {
                    // SEZIONE CALCOLO FRAZIONE GENERATRICE DEL NUMERO SEMPLICE
                    // Formula utilizzata: [parte_intera!antiperiodo] diviso 10 elevato a numero di posizioni dell'antiperiodo
                    
                    appo_numeratore = Integer.parseInt(parte_intera + antiperiodo);
                    // For a plain decimal the digits without the comma go over 10 raised to the
                    // number of decimals; for example "2,5" gives 25/10 before reduction.
                    denominatore    = "1";
                    for(int i = 0; i < antiperiodo.length(); i++)
                    {
                        denominatore = denominatore + "0";
                    }
                    appo_denominatore   = Integer.parseInt(denominatore);
                    
                    // Semplifico la frazione
                    semplifica = new Semplifica(appo_numeratore, appo_denominatore);
                    appo_numeratore     = semplifica.dammi_numeratore();
                    appo_denominatore   = semplifica.dammi_denominatore();
                    
                    denominatore  = Integer.toString(appo_denominatore);
                    
                    // pos_2 is the first character after the decimals. "0,5^2" arrives here with
                    // "^", and 5/10 is reduced by Semplifica to some n/d. Since the exponent
                    // remains in the suffix, the text becomes n^2/d^2.
                    if(espressione.substring(pos_2, pos_2+1).equals("^")) // C'è esponente?
                    {
                        appo_str        = "";
                        for (giri_1 = pos_2+1; giri_1 < espressione.length(); ++giri_1)
                        {
                            try
                            {  
                                appo_num = Integer.parseInt(espressione.substring(giri_1, giri_1+1));
                                appo_str      = appo_str + Integer.toString(appo_num);
                            } 
                            catch (NumberFormatException e)
                            {
                                break;
                            }
                        }
                        esponente = appo_str;
                        
                        Log.d(TAG, "Decimal - Trovato esponente ................. " + esponente);                        
                        
                        numeratore = Integer.toString(appo_numeratore) + "^" + esponente;
                    }
                    else
                    {
                        numeratore = Integer.toString(appo_numeratore);
                    }
                }
            }
            else // Rappresentiamo il numero come frazione
            {
                // SEZIONE CALCOLO FRAZIONE GENERATRICE DEL NUMERO INTERO
                // Formula utilizzata: [parte_intera!antiperiodo] diviso 10 elevato a numero di posizioni dell'antiperiodo
                    
                appo_numeratore = Integer.parseInt(parte_intera + antiperiodo);
                // The decimals run to the end of the string, so pos_2 equals the length and no
                // exponent can follow; the fraction uses the same formula as the plain case.
                denominatore    = "1";
                for(int i = 0; i < antiperiodo.length(); i++)
                    {
                        denominatore = denominatore + "0";
                    }
                    appo_denominatore   = Integer.parseInt(denominatore);
                    
                // Semplifico la frazione
                semplifica = new Semplifica(appo_numeratore, appo_denominatore);
                appo_numeratore     = semplifica.dammi_numeratore();
                appo_denominatore   = semplifica.dammi_denominatore();
                    
                denominatore  = Integer.toString(appo_denominatore);
                numeratore    = Integer.toString(appo_numeratore);
            }
            
            Log.d(TAG, "Decimal - Numeratore ........................ " + numeratore);
            Log.d(TAG, "Decimal - Denominatore ...................... " + denominatore);
    
            // Assemblaggio frazione (si sa, qui si assembla!)
            appo_risultato  = numeratore + "/" + denominatore;

            Log.d(TAG, "Decimal - Risultato ......................... " + appo_risultato);
                        
            // Ricostruzione espressione per la prossima iterazione
            
            appo_espressione_1 = espressione.substring(0, pos_1);
            // The text from pos_1 to pos_2 is replaced: integer digits, comma, decimals and any
            // period markers. An exponent already copied into the numerator also stays in the
            // suffix.
            appo_espressione_2 = espressione.substring(pos_2, espressione.length());
            espressione        = appo_espressione_1 + appo_risultato + appo_espressione_2;
            
            appo_espressione_1 = "";
            appo_espressione_2 = "";
            appo_risultato     = "";
            
            // Verifica presenza virgola
            pos_oper  = espressione.indexOf(",");
        }
        // risultato holds the expression with no "," left in it.
        risultato = espressione;
    
    } // Fine costruttore
        
    // GET Della classe
    public String dammi_risultato()
    {
        return risultato;
    }
}
