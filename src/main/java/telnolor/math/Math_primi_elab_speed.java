/*
 * Counts, without listing them, the primes in a range given by the string extras "primoNumero" and
 * "ultimoNumero", on the math_primi_elab layout with the same progress, time and percentage
 * display. onCreate reads the bounds and starts AsyncCallWS_trova through TrovaNumeri.
 * onPreExecute counts 2 and makes the start odd, doInBackground trial-divides each odd candidate
 * and publishes progress, and onPostExecute shows the count and elapsed time. The bounds, the
 * counters and perc_avanz are activity fields shared between the main thread and the background
 * loop.
 */
package telnolor.math;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Math_primi_elab_speed extends ActionBarActivity {

	// recupero il TAG x le stampe di debug
	String TAG = getClass().getSimpleName();

	// formato date
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS");

	// campi form
	TextView campo_limite;
	TextView campo_inizio;
	TextView campo_percento;
	TextView campo_trovati;
	TextView campo_fine;
	TextView campo_durata;


	Calendar cal_ini;
	long millisec_ini;
	String inizio;

	Calendar cal_fin;
	long millisec_fin;
	String fine;

	// dati per elaborazione numeri primi
	String flag_primo;
	long limite;
	long limite2;
	long primoNumero;
	/**
	 * Keeps the start as entered for the range label, since onPreExecute may move primoNumero.
	 */
	long memPrimoNumero;
	double appoDouble;
	long resto;
	int trovati;
	// ricerca in corso, interrotta quando si esce dalla schermata
	AsyncCallWS_trova task_trova;

	// formattazioni per output
	DecimalFormat formatter;
	DecimalFormatSymbols symbols;
	String formato_num = "###,###.###";

	// dati per progress bar
	long numeri;
	long appoPerc;
	int perc_avanz;
	ProgressBar avanzamento;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.math_primi_elab);

		// imposto titolo con icona
		ActionBar ab = getSupportActionBar();
		ab.setDisplayShowHomeEnabled(true);
		ab.setIcon(R.drawable.logoz50);
		ab.setElevation(0); // tolgo l'ombra
		int colore = getResources().getColor(R.color.verde);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colore));

		// recupero il "primoNumero", cioe' l'inizio dell'intervallo
		primoNumero = Integer.parseInt(getIntent().getStringExtra("primoNumero"));
		memPrimoNumero = primoNumero;

		// recupero il "limite", cioe' la fine dell'intervallo
		limite = Integer.parseInt(getIntent().getStringExtra("ultimoNumero"));

		// quanti numeri ci sono nell'intervallo
		numeri = (limite - primoNumero) + 1;

		Log.d(TAG, "Partito - primo numero: " + primoNumero + " limite: " + limite + " numeri: " + numeri);


		// campi per video
		avanzamento = (ProgressBar) findViewById(R.id.avanzamento);
		avanzamento.setMax(100); // gli attribuisco valori da 0 a 100
		campo_percento = (TextView) findViewById(R.id.percento);
		campo_limite = (TextView) findViewById(R.id.limite);
		campo_inizio = (TextView) findViewById(R.id.inizio);
		campo_trovati = (TextView) findViewById(R.id.trovati);
		campo_fine = (TextView) findViewById(R.id.fine);
		campo_durata = (TextView) findViewById(R.id.durata);

		// formattazione dei numeri
		symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		formato_num = "###,###.###";
		// With these separators 1234567 is formatted as "1.234.567".
		formatter = new DecimalFormat(formato_num, symbols);
		formatter.setGroupingSize(3);


		// rendo visibile il progress e la percentuale
		avanzamento.setVisibility(View.VISIBLE);
		campo_percento.setVisibility(View.VISIBLE);


		TrovaNumeri trovaNumeri = new TrovaNumeri();
		trovaNumeri.esegui();

	} // ## fine oncreate ##

	@Override
	protected void onDestroy() {
		super.onDestroy();
		task_trova.cancel(true);
	}

	// +++++ ASYNC-TASK +++++
	private class AsyncCallWS_trova extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// inizializzo
			perc_avanz = 0;
			trovati = 0;

			// se inizia con un numero inferiore a 3 va gestito 2
			if (primoNumero < 3) {
				// For a start below 3, 2 is counted without testing, because the loop below tests
				// only odd numbers; the start then becomes 3.
				trovati = trovati + 1;
				primoNumero = 3; // lo imposto su 3 (il giro successivo è il 5...)
			}

			// verifico se il primo numero è pari (quindi non è primo) ; lo incremento ed escludo i multipli di 2
			resto = primoNumero % 2;
			// An even start becomes the next odd number, e.g. 14 becomes 15.
			if (resto == 0) {
				primoNumero = primoNumero + 1;
			}

			// attivo il calendario per il tempo e aggiorno il campo "inizio"
			cal_ini = Calendar.getInstance();
			millisec_ini = cal_ini.getTimeInMillis(); // calcolo i millisecondi di partenza
			inizio = sdf.format(cal_ini.getTime());
			campo_inizio.setText("Inizio elab. " + inizio);

			// campo limite
			campo_limite.setText("Compresi tra " + formatter.format(memPrimoNumero) + " e " + formatter.format(limite));

		} // ### fine onpreexecute ###

		@Override
		protected String doInBackground(String... params) {

			// verifico solo i numeri dispari
			for (long i = primoNumero; i <= limite && !isCancelled(); i = i + 2) {
				flag_primo = "si";
				// The divisor bound is the integer square root plus one: for 25 it is 6, so j
				// tries 3 and 5 and 25 % 5 == 0 marks it composite; for 3, 5 and 7 the bound is 2
				// or 3 and the inner loop does not run.
				appoDouble = Math.sqrt(i);
				limite2 = ((long) appoDouble) + 1;

				for (long j = 3; j < limite2; j = j + 2) {
					// l'ultimo numero da verificare dal punto di vista di multiplo è la radice del numero.
					resto = i % j;
					if (resto == 0) {
						flag_primo = "no";
						break;
					}
				}

				// se il numero e' primo ne tengo conto
				if (flag_primo.equals("si")) {
					trovati = trovati + 1;
				}


				// Share of the way from the adjusted start, in integer division; for 5 to 14,
				// numeri is 10 and i=11 gives (11-5)*100/10 = 60.
				appoPerc = ((i - primoNumero) * 100 / numeri);
				perc_avanz = (int) appoPerc;
				// Called once per odd candidate with no value; onProgressUpdate reads perc_avanz
				// on the main thread.
				publishProgress();


			}

			return null;

		} // ### fine doinbaclground ###

		// AggiornaDati dei field di video (è fatto dal main thread quindi e in esecuzione
		// di fianco a quello in background che continua a fare i calcoli

		protected void onProgressUpdate(Void... valori) {
			campo_percento.setText(perc_avanz + " %");
			avanzamento.setProgress(perc_avanz);
		}

		@Override
		protected void onPostExecute(String result) {

			// For 5 to 14 the primes 5, 7, 11 and 13 give trovati 4, shown as 4*100/10 = 40 %.
			campo_trovati.setText("Numeri primi trovati " + formatter.format(trovati) + " (" + (trovati * 100 / numeri) + " % circa)");
			campo_trovati.setVisibility(View.VISIBLE);

			// calcolo i tempi
			cal_fin = Calendar.getInstance();
			millisec_fin = cal_fin.getTimeInMillis(); // calcolo i millisecondi di arrivo
			fine = sdf.format(cal_fin.getTime());
			campo_fine.setText("Fine elab. " + fine);
			campo_fine.setVisibility(View.VISIBLE);

			// calcolo la durata in millisecondi e la formatto per h:m:s.ms
			long durata = millisec_fin - millisec_ini;
			// E.g. 61005 ms is shown as "0:1:1 5"; hours wrap at 24.
			int ms = (int) durata % 1000;
			int s = (int) (durata / 1000) % 60;
			int m = (int) ((durata / (1000 * 60)) % 60);
			int h = (int) ((durata / (1000 * 60 * 60)) % 24);
			String time_elab = String.valueOf(h) + ":" + String.valueOf(m) + ":" + String.valueOf(s) + " " + String.valueOf(ms);

			// aggiorno il campo "durata"
			campo_durata.setText("Durata elaborazione (h:m:s ms) " + time_elab);
			campo_durata.setVisibility(View.VISIBLE);

			// nascondo progress
			avanzamento.setVisibility(View.INVISIBLE);
			campo_percento.setVisibility(View.INVISIBLE);


		} // ### fine onpostexecute ###

	} // ### fine ASYNC-TASK ###


	// FACCIO PARTIRE LA RICERCA ASINCRONA
	public class TrovaNumeri {
		public void esegui() {
			// Each call creates a new task, since an AsyncTask instance can be executed only once.
			task_trova = new AsyncCallWS_trova();
			task_trova.execute();
		} // ## fine esegui ##
	} // ## fine TrovaNumeri ##


} // <-- ## fine ## -->
