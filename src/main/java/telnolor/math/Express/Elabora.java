/*
 * Evaluates the expression typed in testo_in step by step inside the constructor, appending every
 * new intermediate form as a line of testo_out. Controlla checks the input and supplies the text
 * to evaluate; a nonzero outcome stops everything, and only its code and message are kept.
 * Otherwise each round-bracket group is reduced by one step and spliced back. The step comes from
 * the first of Decimali, Potenza_int, Divisione, Moltiplicazione, AddizioneSottrazione and
 * Potenza_est that changes it. When no round brackets remain, square and curly brackets move down
 * one level. The bracket-free result then goes through the same chain until it stops changing, and
 * dammi_esito and dammi_messaggio report the outcome.
 */
package telnolor.math.Express;

import android.graphics.Color;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

// Controllo sui parametri passati, espressione, console in uscita.

public class Elabora {
    /**
     * The step classes log under the same tag string, so one log filter shows the whole evaluation
     * in order.
     */
    private String TAG = "Express 2.0";

    /**
     * Text of the group being reduced; in the final loop, the whole bracket-free expression.
     */
    private String espressione = "";
    /**
     * Full expression as it is rewritten round after round; the bracket loop reads and rebuilds
     * it.
     */
    private String espressione_totale = "";
    /**
     * Text to the left of the current group, kept unchanged while the group is reduced.
     */
    private String appo_espressione_1 = "";
    /**
     * Text to the right of the current group, including anything after a consumed exponent.
     */
    private String appo_espressione_2 = "";
    /**
     * Last text written to testo_out; a new line is appended only when the current text differs
     * from it.
     */
    private String memo_testo_out = "";
    private String appo_str = "";
    private int appo_num = 0;
    private int giri = 0;
    /**
     * Passed to AddizioneSottrazione; reset to 0 before each group and not changed afterwards in
     * this class.
     */
    private int esponente = 0;
    /**
     * 1 while the bracket loop must run; cleared only when no bracket of any kind is left.
     */
    private int flag_parentesi = 0;
    private int pos_1 = 0;
    private int pos_2 = 0;
    private int mem_pos = 0;
    /**
     * Index where the next "(" search starts, so a group handled in this round is not picked again
     * until the next round.
     */
    private int pos_ini = 0;
    // Per l'uscita
    private int esito = 0;
    /**
     * Controlla's message, or the fixed error text when a NumberFormatException or an
     * ArithmeticException ends the evaluation.
     */
    private String messaggio = "";
    /**
     * 1 while the final loop needs another pass.
     */
    private int flag_finito = 0;

    EditText testo_in;
    TextView testo_out;

    /**
     * Used only to log the start time of the evaluation.
     */
    Calendar cal_ini;
    private String inizio;
    Controlla controlla;

    /**
     * Appends to testo_out and may recolour testo_in while constructing, so it must run where
     * these views may be changed.
     */
    public Elabora(EditText testo_in, TextView testo_out) {

        this.testo_in = testo_in;
        this.testo_out = testo_out;

        // Per log
        cal_ini = Calendar.getInstance();
        inizio = cal_ini.getTime().toString();
        Log.d(TAG, "--------------------------------------------------------------");
        Log.d(TAG, "Elabora - Inizio elaborazione: " + inizio);
        Log.d(TAG, "--------------------------------------------------------------");
        Log.d(TAG, "Elabora - Espressione iniziale .............. " + testo_in.getText());

// Controllo dei dati immessi sull'interfaccia
        controlla = new Controlla(testo_in);
        esito = controlla.dammi_esito();
        messaggio = controlla.dammi_messaggio();
        Log.d(TAG, "Elabora - Esito Controlla ................... " + esito);

        // A nonzero outcome from Controlla means nothing is evaluated and testo_out is left as it
        // was.
        if (esito != 0) {
            Log.d(TAG, "Elabora - Messaggio Controlla ............... " + messaggio);
        } else {

            try {

                espressione_totale = controlla.dammi_risultato();
                Log.d(TAG, "Elabora - Espressione in input .............. " + espressione_totale);
                // Seeded with the input so the unchanged input is never echoed to testo_out.
                memo_testo_out = espressione_totale;

                pos_ini = 0;
                pos_1 = espressione_totale.indexOf("(", pos_ini);
                // The bracket loop always starts: the check at the end of each round moves square
                // and curly brackets down, or ends it when none of the three kinds is left, so text
                // without brackets passes through once unchanged.
                flag_parentesi = 1;

                // Loop per trattare le parentesi
                while (flag_parentesi == 1) {

                    // One round: each round-bracket group, from left to right, gets exactly one
                    // reduction step.
                    while (pos_1 >= 0) {

                        pos_ini = pos_1 + 1;
                        // The group closes at the first ")" after the opening one, so it holds no
                        // round brackets inside.
                        pos_2 = espressione_totale.indexOf(")", pos_ini);
                        appo_str = "";
                        esponente = 0;

                        // An exponent right after ")" joins the group so Potenza_est can apply it;
                        // for "(2+3)^2*4", pos_1 is 0 and pos_2 is 4, the digit loop stops at "*"
                        // with giri 7, so the group becomes "(2+3)^2" and the right-hand text
                        // "*4".
                        if (pos_2 + 2 < espressione_totale.length()) {
                            if (espressione_totale.substring(pos_2 + 1, pos_2 + 2).equals("^")) {
                                giri = pos_2 + 2;
                                while (giri < espressione_totale.length()) {
                                    try {
                                        appo_num = Integer.parseInt(espressione_totale.substring(giri, giri + 1));
                                        appo_str = appo_str + Integer.toString(appo_num);
                                    } catch (NumberFormatException e) {
                                        break;
                                    }
                                    giri++;
                                }
                                // pos_2 moves onto the last exponent digit, so the group substring
                                // below ends with it.
                                pos_2 = giri - 1;
                                appo_espressione_2 = espressione_totale.substring(giri, espressione_totale.length());
                            } else {
                                appo_espressione_2 = espressione_totale.substring(pos_2 + 1, espressione_totale.length());
                            }
                        } else {
                            appo_espressione_2 = espressione_totale.substring(pos_2 + 1, espressione_totale.length());
                        }

                        // The group keeps its brackets and any exponent; the left text is
                        // everything before "(".
                        espressione = espressione_totale.substring(pos_1, pos_2 + 1);
                        appo_espressione_1 = espressione_totale.substring(0, pos_1);
                        Log.d(TAG, "Elabora - Espressione tra parentesi ......... " + espressione);
                        Log.d(TAG, "Elabora - Espressione a sinistra ............ " + appo_espressione_1);
                        Log.d(TAG, "Elabora - Espressione a destra .............. " + appo_espressione_2);

                        // Decimali
                        Decimali decimali = new Decimali(espressione);
                        // Only the first step that changes the group is applied, so each written
                        // line shows one operation. The order sets precedence: decimals, then
                        // integer powers, divisions before multiplications, then sums.
                        if (!espressione.equals(decimali.dammi_risultato())) {
                            espressione = decimali.dammi_risultato();
                        } else {
                            // Potenza intera
                            Potenza_int potenza_int = new Potenza_int(espressione);
                            if (!espressione.equals(potenza_int.dammi_risultato())) {
                                espressione = potenza_int.dammi_risultato();
                            } else {
                                // Divisioni
                                Divisione divisione = new Divisione(espressione);
                                if (!espressione.equals(divisione.dammi_risultato())) {
                                    espressione = divisione.dammi_risultato();
                                } else {
                                    // Moltiplicazioni
                                    Moltiplicazione moltiplicazione = new Moltiplicazione(espressione);
                                    if (!espressione.equals(moltiplicazione.dammi_risultato())) {
                                        espressione = moltiplicazione.dammi_risultato();
                                    } else {
                                        // Addizioni e sottrazioni
                                        AddizioneSottrazione addizionesottrazione = new AddizioneSottrazione(espressione, esponente);
                                        if (!espressione.equals(addizionesottrazione.dammi_risultato())) {
                                            espressione = addizionesottrazione.dammi_risultato();
                                        } else {
                                            // Potenza esterna alla parentesi
                                            Potenza_est potenza_est = new Potenza_est(espressione);
                                            espressione = potenza_est.dammi_risultato();
                                        }
                                    }
                                }
                            }
                        }
                        Log.d(TAG, "Elabora - Fine elaborazione parentesi ....... " + espressione);

                        // The join can leave sign pairs: "3-" plus "-2" gives "3--2", folded to
                        // "3+2", and "+-" becomes "-".
                        espressione_totale = appo_espressione_1 + espressione + appo_espressione_2;
                        espressione_totale = espressione_totale.replaceAll("--", "+");
                        espressione_totale = espressione_totale.replaceAll("\\+-", "-");
                        Log.d(TAG, "Elabora - Espressione totale ................ " + espressione_totale);

                        // The search resumes after the bracket just handled, so the remaining
                        // groups of this round are visited before restarting.
                        pos_1 = espressione_totale.indexOf("(", pos_ini);
                    } // fine loop while interno alle parentsi

                    // Scrivo in uscita il risultato trovato
                    if (!memo_testo_out.equals(espressione_totale)) {
                        Log.d(TAG, "Elabora - Testo in memoria  ................. " + memo_testo_out);
                        Log.d(TAG, "Elabora - Espressione ....................... " + espressione_totale);
                        testo_out.append(espressione_totale + "\n");
                        memo_testo_out = espressione_totale;
                        Log.d(TAG, "Elabora - Scrittura");
                    }

                    // When no "(" is left but a "[" or "{" is, every level shifts down:
                    // "{2*[4+1]}" becomes "[2*(4+1)]" and the inner loop handles it next round.
                    pos_ini = 0;
                    pos_1 = espressione_totale.indexOf("(", pos_ini);
                    if (pos_1 < 0) {
                        pos_1 = espressione_totale.indexOf("[", pos_ini);
                        if (pos_1 >= 0 || espressione_totale.indexOf("{") >= 0) {
                            espressione_totale = espressione_totale.replace('[', '(');
                            espressione_totale = espressione_totale.replace(']', ')');
                            espressione_totale = espressione_totale.replace('{', '[');
                            espressione_totale = espressione_totale.replace('}', ']');
                        } else {
                            // No bracket is left, so the bracket loop ends.
                            flag_parentesi = 0;
                        }
                    }

                } // Fine del loop delle parentesi

                // Scrivo in uscita il risultato
                if (!memo_testo_out.equals(espressione_totale)) {
                    Log.d(TAG, "Elabora - Testo in memoria  ................. " + memo_testo_out);
                    Log.d(TAG, "Elabora - Espressione ....................... " + espressione_totale);
                    testo_out.append(espressione_totale + "\n");
                    memo_testo_out = espressione_totale;
                    Log.d(TAG, "Elabora - Scrittura");
                }

                // The final loop works on the whole bracket-free text with the same step chain.
                espressione = espressione_totale;
                Log.d(TAG, "Elabora - (Loop finale) Espressione ......... " + espressione);

                // Loop per calcoli senza parentesi

                flag_finito = 1;
                // Each pass applies one step; flag_finito is raised again only when one of the
                // first five steps changed the text.
                while (flag_finito == 1) {

                    flag_finito = 0;

                    // Decimali
                    Decimali decimali = new Decimali(espressione);
                    if (!espressione.equals(decimali.dammi_risultato())) {
                        espressione = decimali.dammi_risultato();
                        flag_finito = 1;
                    } else {
                        // Potenza intera
                        Potenza_int potenza_int = new Potenza_int(espressione);
                        if (!espressione.equals(potenza_int.dammi_risultato())) {
                            espressione = potenza_int.dammi_risultato();
                            flag_finito = 1;
                        } else {
                            // Divisioni
                            Divisione divisione = new Divisione(espressione);
                            if (!espressione.equals(divisione.dammi_risultato())) {
                                espressione = divisione.dammi_risultato();
                                flag_finito = 1;
                            } else {
                                // Moltiplicazioni
                                Moltiplicazione moltiplicazione = new Moltiplicazione(espressione);
                                if (!espressione.equals(moltiplicazione.dammi_risultato())) {
                                    espressione = moltiplicazione.dammi_risultato();
                                    flag_finito = 1;
                                } else {
                                    // Addizioni e sottrazioni
                                    AddizioneSottrazione addizionesottrazione = new AddizioneSottrazione(espressione, esponente);
                                    if (!espressione.equals(addizionesottrazione.dammi_risultato())) {
                                        espressione = addizionesottrazione.dammi_risultato();
                                        flag_finito = 1;
                                    } else {
                                        // Potenza esterna alla parentesi
                                        Potenza_est potenza_est = new Potenza_est(espressione);
                                        // The Potenza_est branch does not raise flag_finito, so
                                        // reaching it always makes this the last pass, though its
                                        // result is still written if different.
                                        espressione = potenza_est.dammi_risultato();
                                    }
                                }
                            }
                        }

                    }
                    // Each changed form becomes one new line in testo_out.
                    if (!memo_testo_out.equals(espressione)) {
                        Log.d(TAG, "Elabora - Testo in memoria  ................. " + memo_testo_out);
                        Log.d(TAG, "Elabora - Espressione ....................... " + espressione);
                        testo_out.append(espressione + "\n");
                        memo_testo_out = espressione;
                        Log.d(TAG, "Elabora - Scrittura");
                    }
                }

            } catch (NumberFormatException | ArithmeticException e) {
                //(parentesi mal scritte o conprese tra[] no chiuse vicino a zeri ecc.)
                testo_in.setTextColor(Color.RED);
                // A NumberFormatException from this class or from any step class, or an
                // ArithmeticException from a division by zero or a result beyond the int range,
                // ends the evaluation with code 1. Lines already appended to testo_out stay there.
                esito = 1;
                messaggio = "Sequenza di caratteri errata" + "\n" + "Controllare il testo dell'espressione";
            }
        } // Fine if esito (messaggi per espressione sbagliata)
    }        // Fine del costruttore

    /**
     * 0 when evaluation ran; Controlla's nonzero code, or 1 after a parse or arithmetic failure.
     */
    public int dammi_esito() {
        return esito;
    }

    /**
     * Empty unless Controlla produced a message or the parse-failure text was set.
     */
    public String dammi_messaggio() {
        return messaggio;
    }
}
