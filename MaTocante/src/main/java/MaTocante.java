import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;

public class MaTocante extends Applet
  implements Runnable
{

  public void init()
  {
        datas_image=createImage(180,15);
        datas_g=datas_image.getGraphics();
	this.resize(180, 20);
  }   

  public void update(Graphics g)
  {
	// Skipping the background clear avoids flicker; the buffer repaints its whole 180x15 area
	// anyway.
	paint(g);// Attention à ne pas tracer un rectangle de fond	  
  }  

public void dessin() 
{   Date actuellement = new Date();
    String lenouvelleheure;

    datas_g.setColor(Color.black);
    // Must cover the full buffer size set in init, or old time text stays visible.
    datas_g.fillRect(0, 0,180,15);
    datas_g.setColor(Color.green);
    lenouvelleheure = (actuellement.toLocaleString());
    datas_g.drawString(lenouvelleheure, 5, 10);
}

 //paint redessine l'image en mémoire puis la place sur la zone d'affichage
public final void paint(Graphics g) 
{ dessin();
  g.drawImage(datas_image, 0, 0, null);
}

// Cycle de vie de l'applet
public void   start  () {
  // Crée un nouveau processus si non déjà fait
  if (MonHorloge == null) {
    MonHorloge = new Thread(this);
    MonHorloge.start(); /* fait appel à la fonction run */
  }
}

/**
 * The run loop notices this within one 100 ms sleep and exits.
 */
public void   stop   () {
  // Oublie le processus créé, ce qui termine la boucle de run
  MonHorloge = null ;
}

/**
 * Repaints every 100 ms, so the shown time changes at most a tenth of a second late.
 */
public void   run    () {
  // Définit le processus associé
  while (MonHorloge == Thread.currentThread()) {
    // Attend ..
    try        {   Thread.sleep(100L);   }
    catch (InterruptedException e)         {   }
    // Puis active l'appel à "paint()"
    repaint();
  }
}

   private Image  datas_image;
   private Graphics datas_g;

// Déclaration du processus
volatile Thread  MonHorloge;
}
