/*
 * Animates one image from three buttons: ButtonTranslate slides it horizontally, ButtonRotate
 * turns it 45 degrees about its centre, and ButtonTutto clears the animation. onCreate binds the
 * image and registers the activity as click listener for the three buttons. onClick picks the
 * animation from the id of the clicked view.
 */
package telnolor.math;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

public class Math_trigo extends ActionBarActivity implements View.OnClickListener{
	
	private Button btnTranslate, btnRotate, btnTutto;	
	/**
	 * Replaced on each translate or rotate click by a new animation started on img.
	 */
	private Animation animation;	
	private ImageView img;
	private Animation animation2;
	
	/* I PARAMETRI della SIN,COS,TAN sono dati in radianti, cioè i gradi moltiplicati per 2*PI e diviso 360 gradi (il cerchio)
     	0 gradi = 0 radianti
     	45 = PI/4 = 0.785
     	90 = PI/2 = 1.571
     	135 = 3/4 * PI = 2.356
     	180 = PI = 3.142
     	225 = 5/4 * PI = 3.927 (il segno al seno sarà negativo)
     	270 = 3/2 * PI = 4.712 (il segno al seno sarà negativo) 
     	360 = 2*PI = 6.283
	*/
	
		    
		@Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    // setto il layout da usare
		    setContentView(R.layout.math_trigo);


		    // imposto titolo con icona
		    ActionBar ab = getSupportActionBar();
		    ab.setDisplayShowHomeEnabled(true);
		    ab.setIcon(R.drawable.logoz50);


		    // recupero l'immagine da animare
		    img = (ImageView)findViewById(R.id.ImageViewOggetto);
		    
		    // recupero i bottoni
		    btnTranslate = (Button)findViewById(R.id.ButtonTranslate);
		    btnTranslate.setOnClickListener(this);
		    btnRotate = (Button)findViewById(R.id.ButtonRotate);
		    btnRotate.setOnClickListener(this);
		    btnTutto = (Button)findViewById(R.id.ButtonTutto);
		    btnTutto.setOnClickListener(this);
		    
		    
		}

		public void onClick(View v) {
			
			// recupero la larghezza dello schermo
			int L = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		    int A = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		    
		    
		    // X0 è dove parte, X1 è dove arriva
		    int X0 = 10;						
			int X1 = 300;
		    
		    
		    int l = img.getWidth();			// larghezza oggetto
		    int l2 = img.getLeft(); 		// posizione sinistra oggetto
		    int r2 = L - ( l + l2);			// questa è la distanza dal bordo destro dello schermo
		    
		    
		    switch (v.getId()) {
		    
		    case R.id.ButtonTranslate : 
		    	
			    // in questo caso cambia solo la X, la Y rimane dov'è, cioè 0
		    	animation = new TranslateAnimation(0 , X0, 0 , X1, 0, 0.0f, 0, 0.0f);
                animation.setDuration(2000);
                animation.setFillAfter(true);
                img.startAnimation(animation); 
                break;
		        
		    case R.id.ButtonRotate:
		        
		    	// Rotates from 0 to 45 degrees around the image centre, the pivot being half its
		    	// own width and height.
		    	animation = new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(2000);
                animation.setFillAfter(true);
                img.startAnimation(animation);           
                break;
		        
		    case R.id.ButtonTutto:	      
		       // Clearing drops the kept end state, so the image is drawn again at its layout
		       // position.
		       img.clearAnimation();
		    }
		    
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_math_trigo, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle action bar item clicks here. The action bar will
			// automatically handle clicks on the Home/Up button, so long
			// as you specify a parent activity in AndroidManifest.xml.
			int id = item.getItemId();
			// The settings item is consumed without any action; other items go to the default
			// handling.
			if (id == R.id.action_settings) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}


	    
}
