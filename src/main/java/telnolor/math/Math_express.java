/*
 * Runs an expression screen where input comes from a custom KeyboardView rather than the system
 * keyboard, and is then passed to Elabora for processing. Key presses reach the keyboard listener,
 * which edits whichever EditText has focus: it inserts characters, deletes, clears, moves the
 * cursor or switches fields. The process button empties the output view and builds an Elabora over
 * the input and output views. A nonzero result code opens the shared dialog builder with Elabora's
 * message. Back first hides the custom keyboard if it is showing, and only closes the screen when
 * it is hidden.
 */
package telnolor.math;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import telnolor.math.Express.Elabora;

public class Math_express extends ActionBarActivity {
    String TAG = getClass().getSimpleName();
    Resources res;
    EditText testo_in;
    TextView testo_out;
    KeyboardView mia_tastieraView;
    /**
     * Reused for two colours: red for the action bar during onCreate, then blue, which the touch
     * listener and the reset button read when recolouring the input text.
     */
    private int colore;
    /**
     * Last result code from Elabora; 0 is logged as success, and any other value shows the dialog.
     */
    private int esito;
    Keyboard mia_tastiera;
    AlertDialog.Builder messaggio;
    // Tasti aggiuntivi
    public static final int CodePrev = 55000;
    /**
     * Custom key codes sent by keys in the keyboard layout. onKey tests for them before treating a
     * code as a character to insert, so none may equal a character the layout types.
     */
    public static final int CodeLeft = 55002;
    public static final int CodeAllLeft = 55001;
    public static final int CodeRight = 55003;
    public static final int CodeAllRight = 55004;
    public static final int CodeNext = 55005;
    /**
     * The platform's cancel and delete codes, so the layout's standard cancel and delete keys land
     * here.
     */
    public static final int CodeCancel = Keyboard.KEYCODE_CANCEL;
    public static final int CodeClear = 55006;
    public static final int CodeDelete = Keyboard.KEYCODE_DELETE;

    private KeyboardView.OnKeyboardActionListener mOnKeyboardActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            View focusCurrent = Math_express.this.getWindow().getCurrentFocus();
            // getClass() is compared exactly, so only a plain EditText qualifies. With no focus,
            // or a subclass instance focused, the key does nothing.
            if (focusCurrent == null || focusCurrent.getClass() != EditText.class) {
                return;
            }
            // testo_in is repointed at the focused field, so the process button later reads
            // whichever field was last typed into.
            testo_in = (EditText) focusCurrent;
            Editable editable = testo_in.getText();
            // Every edit works at the selection start; the end of a selected range is ignored.
            int start = testo_in.getSelectionStart();
            // Cancel only hides the keyboard and leaves the text as it is.
            if (primaryCode == CodeCancel) {
                hideCustomKeyboard();
            } else {
                if (primaryCode == CodeDelete) {
                    // Removes the single character before the cursor, and nothing at position 0.
                    // E.g. "12+3" with the cursor at 3 becomes "123".
                    if (editable != null && start > 0) editable.delete(start - 1, start);
                } else if (primaryCode == CodeClear) {
                    if (editable != null) editable.clear();
                } else if (primaryCode == CodeLeft) {
                    // Moves one step left or right, clamped so the cursor stays between 0 and the
                    // text length.
                    if (start > 0) testo_in.setSelection(start - 1);
                } else if (primaryCode == CodeRight) {
                    if (start < testo_in.length()) testo_in.setSelection(start + 1);
                } else if (primaryCode == CodeAllLeft) {
                    testo_in.setSelection(0);
                } else if (primaryCode == CodeAllRight) {
                    testo_in.setSelection(testo_in.length());
                } else if (primaryCode == CodePrev) {
                    // focusSearch returns null when no view lies in that direction; focus then
                    // stays where it is.
                    if ((focusCurrent = testo_in.focusSearch(View.FOCUS_BACKWARD)) != null) focusCurrent.requestFocus();
                } else if (primaryCode == CodeNext) {
                    if ((focusCurrent = testo_in.focusSearch(View.FOCUS_FORWARD)) != null) focusCurrent.requestFocus();
                } else {
                    // Any other code is inserted as that character at the cursor, e.g. code 55
                    // inserts '7'.
                    editable.insert(start, Character.toString((char) primaryCode));
                }
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_express);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.logoz50);
        getSupportActionBar().setElevation(0);
        res = getResources();
        colore = res.getColor(R.color.rosso);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colore));

        // Binds the tastiera XML layout to the view and routes its key events to the listener
        // above; key preview popups are turned off.
        mia_tastiera = new Keyboard(this, R.xml.tastiera);
        mia_tastieraView = (KeyboardView) findViewById(R.id.keyboardview);
        mia_tastieraView.setKeyboard(mia_tastiera);
        mia_tastieraView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        mia_tastieraView.setPreviewEnabled(false);

        testo_in = (EditText) findViewById(R.id.testo_in);
        testo_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap shows the custom keyboard and dismisses any system keyboard through the
                // input method manager.
                openKeyboard(v);
            }
        });
        // Disabilita tastiera standard sotto al layout
        final View.OnTouchListener disabilita_tastiera = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText edittext = (EditText) v;
                int inType = edittext.getInputType();
                // The input type is TYPE_NULL only while the EditText handles the touch itself, so
                // the cursor still moves but the system keyboard is not raised; the original type
                // is then restored.
                edittext.setInputType(InputType.TYPE_NULL);
                edittext.onTouchEvent(event);
                edittext.setInputType(inType);
                return true; // consume touch event
            }
        };

        testo_out = (TextView) findViewById(R.id.testo_out);
        testo_out.setMovementMethod(new ScrollingMovementMethod());

        // A single builder serves every failed run; the title and OK button are set once, and only
        // the message changes per run.
        messaggio = new AlertDialog.Builder(this);
        messaggio.setTitle("Express 2.0");
        messaggio.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Colora testo input
        colore = res.getColor(R.color.blu);
        testo_in.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reads colore at touch time, which is blue once onCreate has finished, then hands
                // the touch to the listener above, which keeps the system keyboard down.
                testo_in.setTextColor(colore);
                return disabilita_tastiera.onTouch(v, event);
            }
        });

        // btn elabora input
        Button elabora = (Button) findViewById(R.id.btn_elabora);
        elabora.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //  pulizia area risultato prima di una nuova elaborazione
                testo_out.setText("");

                // A fresh Elabora is built on every press from the current input and output views,
                // and its code and message are read afterwards.
                Elabora elabora = new Elabora(testo_in, testo_out);
                esito = elabora.dammi_esito();
                if (esito == 0) {
                    Log.d(TAG, "Elaborazione OK - esito:" + esito);
                } else {
                    Log.d(TAG, "Elaborazione KO - esito:" + esito);
                    // segnalazione esito KO
                    messaggio.setMessage(elabora.dammi_messaggio());
                    // show() creates a new dialog from the shared builder, carrying the message
                    // set just above.
                    messaggio.show();
                }
            }
        });
        // btn pulizia
        Button reset = (Button) findViewById(R.id.btn_reset);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset empties both views and restores the blue input colour.
                testo_in.setText("");
                colore = res.getColor(R.color.blu);
                testo_in.setTextColor(colore);
                testo_out.setText("");
            }
        });
    }

    public void openKeyboard(View v) {
        // Makes the keyboard visible and enabled. When a view is given, its window token is used
        // to dismiss any open system keyboard.
        mia_tastieraView.setVisibility(View.VISIBLE);
        mia_tastieraView.setEnabled(true);
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hideCustomKeyboard() {
        // GONE frees the keyboard's layout space; disabling it stops it taking input.
        mia_tastieraView.setVisibility(View.GONE);
        mia_tastieraView.setEnabled(false);
    }

    public void showCustomKeyboard(View v) {
        mia_tastieraView.setVisibility(View.VISIBLE);
        mia_tastieraView.setEnabled(true);
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public boolean isCustomKeyboardVisible() {
        // Only VISIBLE counts as shown; hideCustomKeyboard sets GONE.
        return mia_tastieraView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        if (isCustomKeyboardVisible()) hideCustomKeyboard();
        else finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_math_express, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent apriInfo;
        int id = item.getItemId();
        // Only menu_1 is handled, by opening the info screen; every item is still passed to the
        // superclass.
        switch (id) {
            case R.id.menu_1:
                apriInfo = new Intent(this, Math_express_menu1.class);
                startActivity(apriInfo);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
