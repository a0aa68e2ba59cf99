/*
 * Exercises the Math_express activity through its own on-screen keyboard, touch handling, back
 * key, Elabora and Reset buttons, error dialogs and help menu. Keys are pressed by sending touch
 * events to the KeyboardView, so the tests depend on each key's code and position. Results are
 * read from the output view, one step per line, and errors from the latest alert dialog.
 */
package telnolor.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MathExpressTest {

    private Math_express express = Robolectric.setupActivity(Math_express.class);
    private EditText testo_in = (EditText) express.findViewById(R.id.testo_in);
    private KeyboardView tastiera = (KeyboardView) express.findViewById(R.id.keyboardview);

    /** Un tocco sul tasto della tastiera con quel codice. */
    private void tasto(int codice) {
        // Finds the first key whose primary code matches and touches its centre. The view padding
        // is added because key coordinates do not include it.
        for (Keyboard.Key tasto : tastiera.getKeyboard().getKeys()) {
            if (tasto.codes[0] == codice) {
                float x = tasto.x + tasto.width / 2f + tastiera.getPaddingLeft();
                float y = tasto.y + tasto.height / 2f + tastiera.getPaddingTop();
                long ora = SystemClock.uptimeMillis();
                // A down and an up 50 ms later at the same point form a single tap.
                tastiera.dispatchTouchEvent(MotionEvent.obtain(ora, ora, MotionEvent.ACTION_DOWN, x, y, 0));
                tastiera.dispatchTouchEvent(MotionEvent.obtain(ora, ora + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reaching here means no key carries that code, which fails the test with the code in the
        // message.
        fail("manca il tasto " + codice);
    }

    private void scrivi(String testo) {
        // Each character is used as a key code, so every typed character needs a key whose code
        // equals its char value, as with '2', '+' and '('.
        for (char carattere : testo.toCharArray()) {
            tasto(carattere);
        }
    }

    @Test
    public void tastieraScriveESpostaIlCursore() {
        scrivi("2+3");
        assertEquals("2+3", testo_in.getText().toString());
        // With the cursor moved left of '3', Delete removes the character before it, the '+',
        // leaving "23".
        tasto(Math_express.CodeLeft);
        tasto(Math_express.CodeDelete);
        assertEquals("23", testo_in.getText().toString());
        tasto(Math_express.CodeAllLeft);
        scrivi("(");
        tasto(Math_express.CodeAllRight);
        scrivi(")");
        assertEquals("(23)", testo_in.getText().toString());
        // All-left and then one step right puts the cursor after the first character, at position
        // 1.
        tasto(Math_express.CodeAllLeft);
        tasto(Math_express.CodeRight);
        assertEquals(1, testo_in.getSelectionStart());
        tasto(Math_express.CodeClear);
        assertEquals("", testo_in.getText().toString());
        tasto(Math_express.CodeCancel);
        assertEquals(View.GONE, tastiera.getVisibility());
    }

    @Test
    public void indietroChiudePrimaLaTastiera() {
        // In this sequence a back press first hides the custom keyboard, and the activity finishes
        // only on a back press while the keyboard is already hidden.
        express.onBackPressed();
        assertEquals(View.GONE, tastiera.getVisibility());
        assertFalse(express.isFinishing());
        testo_in.performClick();
        assertEquals(View.VISIBLE, tastiera.getVisibility());
        express.onBackPressed();
        express.onBackPressed();
        assertTrue(express.isFinishing());
    }

    @Test
    public void toccoColoraIlTestoSenzaTastieraDiSistema() {
        List<Boolean> tastiera_sistema = new ArrayList<>();
        InputMethodManager imm = (InputMethodManager) express.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Records every soft-input visibility request, so a true entry would mean the system
        // keyboard was asked to appear.
        shadowOf(imm).setSoftInputVisibilityHandler(tastiera_sistema::add);
        // Starting from red shows that the touch itself switches the text to the blu colour.
        testo_in.setTextColor(Color.RED);
        long ora = SystemClock.uptimeMillis();
        testo_in.dispatchTouchEvent(MotionEvent.obtain(ora, ora, MotionEvent.ACTION_DOWN, 1, 1, 0));
        testo_in.dispatchTouchEvent(MotionEvent.obtain(ora, ora + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the work the touch posted to the main thread before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(express.getResources().getColor(R.color.blu), testo_in.getCurrentTextColor());
        assertFalse(tastiera_sistema.contains(true));
        assertEquals(View.VISIBLE, tastiera.getVisibility());
    }

    private String elabora(String espressione) {
        testo_in.setText(espressione);
        // Text read from the output view keeps a trailing newline after each step.
        express.findViewById(R.id.btn_elabora).performClick();
        return MathPrimiTest.testo(express, R.id.testo_out);
    }

    @Test
    public void elaboraScriveUnPassaggioPerRiga() {
        assertEquals("2+12\n14\n", elabora("2+3*4"));
        assertEquals("(5)^2\n25\n", elabora("(2+3)^2"));
        // 1/2+1/3 = 3/6+2/6 = 5/6 appears as a single line, with no intermediate step.
        assertEquals("5/6\n", elabora("1/2+1/3"));
        assertEquals("7/2\n", elabora("7:2"));
        assertEquals("3/2+1\n5/2\n", elabora("1,5+1"));
        // Steps go from the inside out. (1+1) becomes (2) and its brackets are dropped. Then [4+2]
        // becomes (6), and each outer pair moves down one kind, braces to square and square to
        // round, until 12 remains.
        assertEquals("{2*[4+(2)]}\n{2*[4+2]}\n[2*(6)]\n[2*6]\n(12)\n12\n", elabora("{2*[4+(1+1)]}"));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        express.findViewById(R.id.btn_reset).performClick();
        assertEquals("", testo_in.getText().toString());
        assertEquals("", MathPrimiTest.testo(express, R.id.testo_out));
    }

    private String errore(String espressione) {
        // Setting blue first makes the red check prove that the error changed the colour.
        testo_in.setTextColor(Color.BLUE);
        elabora(espressione);
        assertEquals(Color.RED, testo_in.getCurrentTextColor());
        ShadowAlertDialog dialogo = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Express 2.0", dialogo.getTitle().toString());
        return dialogo.getMessage().toString();
    }

    @Test
    public void inputErratoMostraIlMessaggio() {
        assertEquals("Trovato carattere non ammesso (a)", errore("2+a"));
        assertEquals("Parentesi tonde aperte e chiuse non corrispondenti", errore("(2+3"));
        assertEquals("Sequenza di caratteri errata\nControllare il testo dell'espressione", errore("2++3"));
        // divisione per zero e prodotto oltre gli interi: messaggio, non un crash o un valore errato
        assertEquals("Sequenza di caratteri errata\nControllare il testo dell'espressione", errore("1:0"));
        // 100000*100000 is 10^10, above the int maximum of 2147483647.
        assertEquals("Sequenza di caratteri errata\nControllare il testo dell'espressione", errore("100000*100000"));
    }

    @Test
    public void aiutoMostraLaPaginaHtml() {
        // A PopupMenu serves only as a source of an empty Menu to pass to onCreateOptionsMenu.
        Menu menu = new PopupMenu(express, testo_in).getMenu();
        assertTrue(express.onCreateOptionsMenu(menu));
        express.onOptionsItemSelected(menu.findItem(R.id.menu_1));
        Intent aperto = shadowOf(express).getNextStartedActivity();
        assertEquals(Math_express_menu1.class.getName(), aperto.getComponent().getClassName());

        // The help activity is built with the intent that started it. The '<' and '>' of the
        // period example must appear escaped as &lt; and &gt; in the HTML loaded into its WebView.
        Math_express_menu1 aiuto = Robolectric.buildActivity(Math_express_menu1.class, aperto).setup().get();
        String html = shadowOf((WebView) aiuto.findViewById(R.id.testoview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<b>^</b> potenza"));
        assertTrue(html.contains("1,2&lt;3&gt;"));
    }
}
