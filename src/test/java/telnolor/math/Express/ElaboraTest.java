/*
 * Drives Elabora directly, without an activity, on Robolectric views. It checks the steps Elabora
 * writes for expressions with brackets, decimals, repeating decimals, powers, fractions and signs,
 * or the message it reports for unmatched brackets.
 */
package telnolor.math.Express;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElaboraTest {

    private EditText testo_in = new EditText(RuntimeEnvironment.getApplication());

    /** I passaggi scritti da Elabora separati da " ; ", oppure il suo messaggio d'errore. */
    private String elabora(String espressione) {
        // A new output view per call keeps the steps of one expression from piling onto the
        // previous ones, while the shared input field is simply overwritten.
        TextView testo_out = new TextView(RuntimeEnvironment.getApplication());
        testo_in.setText(espressione);
        Elabora elabora = new Elabora(testo_in, testo_out);
        // A nonzero result code means the expression was rejected, so the message is returned in
        // place of the steps.
        if (elabora.dammi_esito() != 0) {
            return elabora.dammi_messaggio();
        }
        // Trimming drops the final line break before the join, so a result reached in one step,
        // such as "1/6", has no separator.
        return testo_out.getText().toString().trim().replace("\n", " ; ");
    }

    @Test
    public void controlliDiControlla() {
        assertEquals("Parentesi quadre aperte e chiuse non corrispondenti", elabora("[(1+2)"));
        assertEquals("Parentesi graffe aperte e chiuse non corrispondenti", elabora("{[(1+2)]"));
        // spazi tolti e punto decimale come virgola
        assertEquals("3/2*2 ; 3", elabora("1.5 * 2"));
    }

    /**
     * The timeout makes a hang on any of these inputs fail after 20 seconds instead of stalling
     * the run.
     */
    @Test(timeout = 20000)
    public void decimaliEPeriodici() {
        // 1,2<3> is 1.2333...: (123-12)/90 = 111/90 = 37/30, with the angle brackets marking the
        // repeating digits.
        assertEquals("37/30", elabora("1,2<3>"));
        // periodo senza ">" a fine testo o prima di un operatore, virgola finale
        assertEquals("37/30", elabora("1,2<3"));
        assertEquals("37/30+1 ; 67/30", elabora("1,2<3+1"));
        assertEquals("2/1", elabora("2,"));
        // 0,5 becomes 1/2, and the power is applied to numerator and denominator separately.
        assertEquals("1^2/2^2 ; 1/4", elabora("0,5^2"));
        assertEquals("2^3+(37/30) ; 2^3+37/30 ; 8+37/30 ; 277/30", elabora("2^3+(1,2<3>)"));
    }

    @Test
    public void potenzeDentroEFuoriParentesi() {
        // Outside parentheses 2^3^2 gives 64, which is (2^3)^2. Inside parentheses it gives 512,
        // which is 2^(3^2).
        assertEquals("64", elabora("2^3^2"));
        assertEquals("(512) ; 512", elabora("(2^3^2)"));
        assertEquals("4/9", elabora("(2/3)^2"));
        assertEquals("(4)^2 ; 16", elabora("(2^2)^2"));
    }

    @Test
    public void frazioniESegni() {
        assertEquals("1/6", elabora("1/2:3"));
        // The sign ends up on the numerator: 7 divided by -2 is written -7/2.
        assertEquals("-7/2", elabora("7:-2"));
        assertEquals("-1/2", elabora("2*-1/4"));
        assertEquals("3/2", elabora("1/2*3"));
        assertEquals("3-3 ; 0", elabora("3-6:2"));
        assertEquals("3-8 ; -5", elabora("3-2*4"));
        assertEquals("7/2", elabora("3+1/2"));
        assertEquals("5-(-5) ; 5+5 ; 10", elabora("5-(2-7)"));
        // parentesi quadre o graffe senza tonde: il meno resta una sottrazione
        assertEquals("2-3*-1 ; 2+3 ; 5", elabora("[2]-3*-1"));
        assertEquals("2-6:-2 ; 2+3 ; 5", elabora("[2]-6:-2"));
        assertEquals("[1]-1/2*-4 ; 1-1/2*-4 ; 1+2 ; 3", elabora("{1}-1/2*-4"));
    }

    @Test
    public void parentesiTondePerOgniGruppo() {
        assertEquals("(2)+(4)*(2) ; 2+4*2 ; 2+8 ; 10", elabora("(1+1)+(2+2)*(3-1)"));
    }
}
