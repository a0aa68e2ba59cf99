/*
 * Validates the expression typed into an EditText and produces a normalized copy. Spaces are
 * removed, every "." becomes ",", each character must be in the allowed set, and each kind of
 * bracket must have as many opening as closing marks. On the first failure the field text turns
 * red, messaggio says why, esito becomes 1 and the constructor returns with risultato still empty.
 * Callers therefore read dammi_esito before using dammi_risultato.
 */
package telnolor.math.Express;

import android.graphics.Color;
import android.util.Log;
import android.widget.EditText;

public class Controlla
{
    private String TAG = "Express 2.0";     //TAG per i log

    // OPERANDI
    private int esito               = 0;    // Esito lavoro: 0 = o.k.; 1 = ko
    private String espressione      = "";   // Espressione da analizzare
    private String risultato        = "";   // Espressione trattata in uscita
    private String messaggio        = "";   // Messaggio 

    /**
     * "," is the decimal separator, and "<" is the marker Decimali reads before repeating digits.
     */
    private String caratteri_ammessi = "0123456789+-*:/()[]{}^.,<>";  // Caratteri ammessi
    
    private int ctr_tonde_1     = 0;    // Contatore per parentesi aperte
    private int ctr_tonde_2     = 0;    // Contatore per parentesi chiuse
    private int ctr_quadre_1    = 0;    // Contatore per parentesi aperte
    private int ctr_quadre_2    = 0;    // Contatore per parentesi chiuse
    private int ctr_graffe_1    = 0;    // Contatore per parentesi aperte
    private int ctr_graffe_2    = 0;    // Contatore per parentesi chiuse
    
    EditText testo_in; // Variabili per l'editText di lavoro
    
    // METODO COSTRUTTORE
    Controlla(EditText par_te)
    {
        testo_in = par_te;
        // The text is read once, at construction; later edits to the EditText are not seen by this
        // object.
        espressione = testo_in.getText().toString();
        
        Log.d(TAG, "Control - Espressione iniziale .............. " + espressione);
        
        espressione = espressione.replaceAll(" ", "");
        // After this step "," is the only decimal separator, which is the one Decimali searches
        // for.
        espressione = espressione.replaceAll("\\.", ",");
        
        Log.d(TAG, "Control - Espressione normalizzata .......... " + espressione);
        
        // SEZIONE LAVORO ESPRESSIONE
        ctr_tonde_1     = 0;
        ctr_tonde_2     = 0;
        esito           = 0;
        
        // Ciclo per i caratteri ammessi
        
        for (int i = 0; i < espressione.length(); i++)
        {
              char carattere = espressione.charAt(i);
              // The first character not found in caratteri_ammessi stops the whole check. Later
              // characters and the bracket counts are not examined.
              if (caratteri_ammessi.indexOf(carattere) == -1)
              {
                    testo_in.setTextColor(Color.RED);
                    messaggio   = "Trovato carattere non ammesso (" + espressione.charAt(i) + ")";
                    esito    = 1;
                    return;
              }
              if (carattere == '(')
              {
                    ctr_tonde_1++;
              }
              if (carattere == ')')
              {
                    ctr_tonde_2++;
              }
              if (carattere == '[')
              {
                    ctr_quadre_1++;
              }
              if (carattere == ']')
              {
                    ctr_quadre_2++;
              }
              if (carattere == '{')
              {
                    ctr_graffe_1++;
              }
              if (carattere == '}')
              {
                    ctr_graffe_2++;
              }
        }
        
        // Controllo delle parentesi
        
        if (ctr_tonde_1 != ctr_tonde_2)
        {
            testo_in.setTextColor(Color.RED);
            messaggio = "Parentesi tonde aperte e chiuse non corrispondenti";
            esito = 1;
            
            return;
        }
        if (ctr_quadre_1 != ctr_quadre_2)
        {
            testo_in.setTextColor(Color.RED);
            messaggio = "Parentesi quadre aperte e chiuse non corrispondenti";
            esito = 1;
            
            return;
        }
        if (ctr_graffe_1 != ctr_graffe_2)
        {
            testo_in.setTextColor(Color.RED);
            messaggio = "Parentesi graffe aperte e chiuse non corrispondenti";
            esito = 1;
            
            return;
        }
             
        // risultato is set only here, after every check has passed; the text colour is left as it
        // was on success.
        risultato = espressione;
        
    } // Fine costruttore
    
    
    // GET Della classe
    public String dammi_risultato()
    {
        return risultato;
    }
    
    public String dammi_messaggio()
    {
        return messaggio;
    }
    
    public int dammi_esito()
    {
        return esito;
    }    
}
