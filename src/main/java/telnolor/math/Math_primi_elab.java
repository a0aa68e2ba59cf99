/*
 * Finds and lists the primes in a range given by the string extras "primoNumero" and
 * "ultimoNumero", with progress, count, start, end and elapsed time. onCreate reads the bounds,
 * binds the views and starts AsyncCallWS_trova through TrovaNumeri. onPreExecute handles 2 and
 * makes the start odd. doInBackground trial-divides each odd candidate and packs the primes into
 * rows of five. onPostExecute shows the totals and attaches PersonalAdapter. The task and the
 * screen share the activity fields: the bounds, perc_avanz for onProgressUpdate, and tab_numeri,
 * which is the same list the adapter holds.
 */
package telnolor.math;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Elaborazione giri per trovare numeri primi.
 *
 * In questa versione i numeri primi trovati vengono elencati.
 */
public class Math_primi_elab extends ActionBarActivity {

	// recupero il TAG x le stampe di debug
	String TAG = getClass().getSimpleName();

	// formato date
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS");

	// campi form
	ListView listview;
	PersonalAdapter adapter;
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
	 * Keeps the start as entered, because onPreExecute may raise primoNumero to 3 or to the next
	 * odd number; only the "Compresi tra" label reads it.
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

	// array
	ArrayList<String> riga_numeri;
	/**
	 * One entry per ListView row, each a list of exactly five strings, either primes or " "
	 * padding; PersonalAdapter reads indices 0 to 4 of every row.
	 */
	ArrayList<ArrayList<String>> tab_numeri;
	/**
	 * 1-based slot for the next prime in riga_numeri; when it reaches 6 the row holds five entries
	 * and is flushed.
	 */
	int z;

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

		Log.d(TAG, "Partito - primo numero: " + primoNumero + " limite: " + limite+ " numeri: " + numeri);


		// predispongo la ListView con PersonalAdapter
		tab_numeri = new ArrayList<ArrayList<String>>();
		listview = (ListView) findViewById(R.id.listanumeri);
		// The adapter is built on the still empty tab_numeri and holds the same list object, so
		// the rows the task adds are shown once onPostExecute attaches it.
		adapter = new PersonalAdapter(this, tab_numeri);


		// campi per video
		avanzamento=(ProgressBar)findViewById(R.id.avanzamento);
		avanzamento.setMax(100); // gli attribuisco valori da 0 a 100
		campo_percento = (TextView) findViewById(R.id.percento);
		campo_limite = (TextView) findViewById(R.id.limite);
		campo_inizio = (TextView) findViewById(R.id.inizio);
		campo_trovati = (TextView) findViewById(R.id.trovati);
		campo_fine = (TextView) findViewById(R.id.fine);
		campo_durata = (TextView) findViewById(R.id.durata);

		// formattazione dei numeri
		symbols= new DecimalFormatSymbols();
		symbols.setDecimalSeparator(',');
		symbols.setGroupingSeparator('.');
		formato_num="###,###.###";
		formatter=new DecimalFormat(formato_num,symbols);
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
		/**
		 * Runs on the main thread before doInBackground, so the counters, the first row and the
		 * adjusted start are in place before any candidate is tested.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// inizializzo
			perc_avanz = 0;
			trovati = 0;
			z = 1;

			riga_numeri = new ArrayList<String>();
			// se inizia con un numero inferiore a 3 va gestito 2
			if (primoNumero < 3) {
				// Below 3 the only prime is 2, which the odd-only loop skips, so it is added by
				// hand as the first entry, counted, and z moves to the second slot.
				riga_numeri.add("2");
				trovati = trovati + 1;
				z = z + 1;
				primoNumero = 3; // lo imposto su 3 (il giro successivo è il 5...)
			}

			// verifico se il primo numero è pari (quindi non è primo) ; lo incremento ed escludo i multipli di 2
			resto = primoNumero % 2;
			// An even start is raised to the next odd number, e.g. 10 becomes 11, so the loop
			// stepping by 2 visits only odd candidates.
			if ( resto == 0) {
				primoNumero=primoNumero+1;
			}

			// attivo il calendario per il tempo e aggiorno il campo "inizio"
			cal_ini = Calendar.getInstance();
			millisec_ini=cal_ini.getTimeInMillis(); // calcolo i millisecondi di partenza
			inizio = sdf.format(cal_ini.getTime());
			campo_inizio.setText("Inizio elab. " + inizio);

			// campo limite
			campo_limite.setText("Compresi tra " + formatter.format(memPrimoNumero) + " e " + formatter.format(limite));

		} // ### fine onpreexecute ###

		@Override
		protected String doInBackground(String... params) {

			// verifico solo i numeri dispari
			for (long i = primoNumero; i <= limite && !isCancelled();  i=i+2) {
				// Each odd i is tried against odd divisors from 3 up to its square root: for 9,
				// limite2 is 3+1=4, so j=3 divides it; for 3, limite2 is 2, the inner loop does
				// not run and 3 stays prime.
				flag_primo = "si";
                appoDouble = Math.sqrt(i);
				limite2 = ((long) appoDouble) + 1 ;

				for (long j = 3; j < limite2; j=j+2) {
					// l'ultimo numero da verificare dal punto di vista di multiplo è la radice del numero.
					resto = i % j;
					if (resto==0) {
						flag_primo="no";
						break;
					}
				}

				// se il numero e' primo lo inserisco nel gruppo e ne tengo conto
				if (flag_primo.equals("si")) {
					riga_numeri.add(Long.toString(i));
					trovati = trovati + 1;
					z = z + 1;
				}

				// After the fifth prime z is 6, so the full row goes into tab_numeri and a fresh
				// list is started; adding more to the stored list would change that row.
				if (z>5) {
					z = 1;
					tab_numeri.add(riga_numeri);
					// va reistanziato altrimenti comanda sempre lui e si perde quello precedente!
					riga_numeri = new ArrayList<String>();
				}

				// Progress is measured from the adjusted start over numeri in integer arithmetic;
				// for 1 to 100 the start becomes 3, so i=51 gives (51-3)*100/100 = 48.
				appoPerc = ((i-primoNumero) * 100 / numeri);
				perc_avanz = (int) appoPerc;
				// publishProgress passes no values; onProgressUpdate reads perc_avanz from the
				// field on the main thread.
				publishProgress();


			}

			// se serve va completato il gruppo.
			if (z!=1) {
				// A partly filled last row is padded with " " to five entries so getView can read
				// indices 0 to 4; when z is 1 the row is empty and is not added.
				while (z<6) {
					riga_numeri.add(" ");
					z++;
				}
				tab_numeri.add(riga_numeri);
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

			// The share of primes uses long integer division, e.g. 25 primes among 100 numbers
			// shows 25 %.
			campo_trovati.setText("Numeri primi trovati " + formatter.format(trovati) + " (" + (trovati * 100 / numeri) + " % circa)");
			campo_trovati.setVisibility(View.VISIBLE);

			// calcolo i tempi
			cal_fin = Calendar.getInstance();
			millisec_fin=cal_fin.getTimeInMillis(); // calcolo i millisecondi di arrivo
			fine = sdf.format(cal_fin.getTime());
			campo_fine.setText("Fine elab. " + fine);
			campo_fine.setVisibility(View.VISIBLE);

			// calcolo la durata in millisecondi e la formatto per h:m:s.ms
			long durata=millisec_fin - millisec_ini;
			// The duration is split into parts, e.g. 3723456 ms gives ms 456, s 3723 % 60 = 3, m
			// 62 % 60 = 2 and h 1, shown as "1:2:3 456"; hours wrap at 24.
			int ms = (int) durata % 1000;
			int s  = (int) (durata / 1000) % 60 ;
			int m  = (int) ((durata / (1000 * 60)) % 60);
			int h  = (int) ((durata / (1000 * 60 * 60)) % 24);
			String time_elab = String.valueOf(h) + ":" + String.valueOf(m) + ":" + String.valueOf(s) + " " + String.valueOf(ms);

			// aggiorno il campo "durata"
			campo_durata.setText("Durata elaborazione (h:m:s ms) " + time_elab);
			campo_durata.setVisibility(View.VISIBLE);

			// nascondo progress
			avanzamento.setVisibility(View.INVISIBLE);
			campo_percento.setVisibility(View.INVISIBLE);

			// impostazione array in ListView
			listview.setAdapter(adapter);


		} // ### fine onpostexecute ###

	} // ### fine ASYNC-TASK ###





	// FACCIO PARTIRE LA RICERCA ASINCRONA
	public class TrovaNumeri {
		public void esegui() {
			task_trova = new AsyncCallWS_trova();
			task_trova.execute() ;
		} // ## fine esegui ##
	} // ## fine TrovaNumeri ##




	// ---------------------------
	//  definizione ListView
	// ---------------------------
	private class PersonalAdapter extends ArrayAdapter<ArrayList<String>> {
		private final Context context;
		// riferimento allo STESSO array usato dall'activity, per riutilizzarlo nella ListView
		ArrayList<ArrayList<String>> tab_numeri;

		/**
		 * The list becomes ArrayAdapter's backing list, so the row count follows tab_numeri's size;
		 * the field keeps a reference to the same list for getView.
		 */
		public PersonalAdapter(Context context, ArrayList<ArrayList<String>> tab_numeri) {
			super(context, -1, tab_numeri);
			this.context = context;
			this.tab_numeri = tab_numeri;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new math_primi_elab_lista row and fills its five TextViews from
			// the row list stored at position.
			LayoutInflater inflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// devo creare il layout da utilizzare x la visualizzazione
			View rowView = inflater.inflate(R.layout.math_primi_elab_lista, parent, false);

			// ora decodifico i campi :-)
			TextView num_1= (TextView) rowView.findViewById(R.id.num_1);
			TextView num_2= (TextView) rowView.findViewById(R.id.num_2);
			TextView num_3= (TextView) rowView.findViewById(R.id.num_3);
			TextView num_4= (TextView) rowView.findViewById(R.id.num_4);
			TextView num_5= (TextView) rowView.findViewById(R.id.num_5);

			// lista che conterrà la riga da tab_numeri
			ArrayList<String> appolista = tab_numeri.get(position);

			// setto i singolo campi della riga
			num_1.setText(appolista.get(0));
			num_2.setText(appolista.get(1));
			num_3.setText(appolista.get(2));
			num_4.setText(appolista.get(3));
			num_5.setText(appolista.get(4));

			return rowView;
		}
	} // ### fine adapter per listview


} // <-- ## fine ## -->
