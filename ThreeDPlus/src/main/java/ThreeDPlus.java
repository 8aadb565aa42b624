/*
 * An applet that shows three wireframe models (cyan, red and yellow) together with a set of axes
 * tipped by the letters X, Y and Z, all in one shared view. The model text comes from the Sortie3D
 * window held in MonSortie3D. The ReStream methods parse that text into Model3DPlus objects, and
 * CalculsAxes derives one common scale and the axis extents, then builds the two axis models from
 * generated text. On every paint, dessin gives all five models the same transform and draws them
 * into an off-screen 500x500 image. The view's orientation accumulates in amat: a mouse drag
 * multiplies in a one-off rotation, while the ThreadTourner loop in run multiplies in tmat every
 * 20 ms. The colour models must be parsed before CalculsAxes runs, and CalculsAxes must have run
 * before dessin uses the axis models.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.io.StringBufferInputStream;

public class ThreeDPlus extends Applet implements Runnable
{
		/**
		 * Off-screen buffer: dessin draws into it through datas_g, and update and paint then copy
		 * the finished frame to the screen in one drawImage.
		 */
		private Image datas_image;
		private Graphics datas_g;
	/**
	 * Each of these is set to null when its text fails to parse, and dessin then shows the error
	 * message instead of the scene.
	 */
	public Model3DPlus mdCyan, mdRouge, mdJaune;
	Model3DPlus mdaxes,mdaxeslabels;
	/**
	 * Static, so it is shared by every instance; init creates it, and the Repartir methods read
	 * the current model texts from it.
	 */
	public static Sortie3D MonSortie3D;
	/**
	 * The last mouse position; mouseDrag turns the difference from it into rotation angles.
	 */
	int prevx = 250, prevy = 250;
	/**
	 * Rotation step in degrees about x and about y. It starts at 1 and 2, and each drag replaces
	 * it, so an animation started afterwards spins in the direction of the last drag.
	 */
	float xtheta = 1, ytheta = 2;
	public Thread ThreadTourner;
	//pour avoir des paramètre plus facile à gerer on invoque toujours une méthode

	double ConstanteDistance = 1.0;

	///// si on veut mettre en route le rescaling
	float scalefudge = 1.0F;

	/**
	 * Changed through Repere; when it is false, dessin skips the axes and their letters.
	 */
	boolean TraceAxes = true;

		///////////////// les axes	
	String ChainesAxes = "";
	/**
	 * The generated text of the axis model and the letter model; TexteAxes and TexteAxesLabels
	 * rebuild it on every CalculsAxes call.
	 */
	String ChainesAxesLabels = "";

		////////////////////////////x y z construction matrice Matrix3D
		Matrix3D amat = new Matrix3D();
		/**
		 * amat holds the accumulated view orientation, and tmat holds the per-step increment that
		 * the animation loop and drags multiply into it.
		 */
		Matrix3D tmat = new Matrix3D();
	/**
	 * Screen scale for x and y, set in CalculsAxes; xfacprofondeur is the matching scale for
	 * depth.
	 */
	float xfac;
	float 	xfacprofondeur;
	float xw, yw, zw,
	f1, f2,
	maxdesx,
    mindesx,
    maxdesy,
    mindesy,
    maxdesz,
    mindesz;
	/**
	 * The int cast truncates toward zero, so 1.23456 becomes 1.234 and -1.23456 becomes -1.234.
	 */
	private final static double format(double f)
		{////tronque à trois décimales pour les chaînes des axes
		return ((int)(1000 * f))/1000.0 ;
		}
	/**
	 * Writes the axes as model text, with "v x y z" vertex lines and "l i j" lines joining 1-based
	 * vertex indexes. With a window 500 pixels wide, LongueurPas is 10/500 = 0.02, so the four tip
	 * points of each axis sit 0.04 short of its max end and 0.02 off the axis.
	 */
	private final void TexteAxes()
	{
		//pour les axes les max et min sont les mêmes que la fenêtre de travail
	float LongueurPas =10.0F/ this.size().width;///10.0F ça pourrait etre automatisé

		StringBuffer	KKModeleAxes = new StringBuffer("");//concat pour les chaines

		// Vertex order is 1-2 for the x ends, 3-4 for y, 5-6 for z, 7-10 for the x tip, 11-14 for
		// the y tip and 15-18 for the z tip. The "l" lines below depend on this numbering, so
		// inserting a vertex shifts every index after it.
		KKModeleAxes =   KKModeleAxes.append("v ").append(format(maxdesx)).append(" ").append( format(0.0)).append(" ").append( format(0.0)).append(" \n")//1axe x
		 .append("v ").append(format(mindesx)).append(" ").append( format(0.0)).append(" ").append( format(0.0)).append(" \n")
		 .append("v ").append(format(0.0)).append(" ").append(format(maxdesy)).append(" ").append( format(0.0)).append(" \n")//2axe y
		 .append("v ").append(format(0.0)).append(" ").append(format(mindesy)).append(" ").append( format(0.0)).append(" \n")
		 .append("v ").append(format(0.0)).append(" ").append( format(0.0)).append(" ").append(format(maxdesz)).append(" \n")///3axes z	 
		 .append("v ").append(format(0.0)).append(" ").append( format(0.0)).append(" ").append(format(mindesz)).append(" \n")	
		 .append("v ").append(format(maxdesx-2.0f*LongueurPas)).append(" ").append(format(LongueurPas)).append(" ").append( format(0.0)).append(" \n")//// les 4 4 de la croix au bout de l'axe x
		 .append("v ").append(format(maxdesx-2.0f*LongueurPas)).append(" ").append(format(-LongueurPas)).append(" ").append( format(0.0)).append(" \n")
		 .append("v ").append(format(maxdesx-2.0f*LongueurPas)).append(" ").append( format(0.0)).append(" ").append(format(LongueurPas)).append(" \n")
		 .append("v ").append(format(maxdesx-2.0f*LongueurPas)).append(" ").append( format(0.0)).append(" ").append(format(-LongueurPas)).append(" \n")
		 .append("v ").append(format(LongueurPas)).append(" ").append(format(maxdesy-2.0f*LongueurPas)).append(" ").append( format(0.0)).append(" \n")////4 4 au bout d' axe y
		 .append("v ").append(format(-LongueurPas)).append(" ").append(format(maxdesy-2.0f*LongueurPas)).append(" ").append( format(0.0)).append(" \n")
		 .append("v ").append(format(0.0)).append(" ").append( format(maxdesy-2.0f*LongueurPas)).append(" ").append(format(LongueurPas)).append(" \n")
		 .append("v ").append(format(0.0)).append(" ").append( format(maxdesy-2.0f*LongueurPas)).append(" ").append(format(-LongueurPas)).append(" \n")
		 .append("v ").append(format(LongueurPas)).append(" ").append( format(0.0)).append(" ").append(format(maxdesz-2.0f*LongueurPas)).append(" \n")////4 4 z au bout axe z
		 .append("v ").append(format(-LongueurPas)).append(" ").append( format(0.0)).append(" ").append(format(maxdesz-2.0f*LongueurPas)).append(" \n")
		 .append("v ").append(format(0.0)).append(" ").append(format(LongueurPas)).append(" ").append( format(maxdesz-2.0f*LongueurPas)).append(" \n")
		 .append("v ").append(format(0.0)).append(" ").append(format(-LongueurPas)).append(" ").append( format(maxdesz-2.0f*LongueurPas)).append(" \n")
		////les lignes
		.append("l 1 2").append(" \n")
		.append("l 3 4").append(" \n")
		.append("l 5 6").append(" \n")
		.append("l 1 7").append(" \n")/// les lignes 1=xmax
		.append("l 1 8").append(" \n")
		.append("l 1 9").append(" \n")
		.append("l 1 10").append(" \n")
		.append("l 7 9").append(" \n")/////// la croix du bout de l'axe x
		.append("l 7 10").append(" \n")
		.append("l 8 9").append(" \n")
		.append("l 8 10").append(" \n")
		.append("l 3 11").append(" \n")//// idem axe y
		.append("l 3 12").append(" \n")
		.append("l 3 13").append(" \n")
		.append("l 3 14").append(" \n")
		.append("l 11 13").append(" \n")
		.append("l 11 14").append(" \n")
		.append("l 12 13").append(" \n")
		.append("l 12 14").append(" \n")
		.append("l 5 15").append(" \n")///idem axe z
		.append("l 5 16").append(" \n")
		.append("l 5 17").append(" \n")
		.append("l 5 18").append(" \n")
		.append("l 15 17").append(" \n")
		.append("l 15 18").append(" \n")
		.append("l 16 17").append(" \n")
		.append("l 16 18").append(" \n");

			// CalculsAxes parses this string into mdaxes straight after this call.
			ChainesAxes =KKModeleAxes.toString();//get une chaine en StringBuffer
	}
	/////////////////////lettres des axes/////////////////
	private final void TexteAxesLabels()
	{//les lettres X, Y, Z au bout des axes
		// Uses the same step as TexteAxes, so each letter sits two steps beyond the end of its
		// axis.
		float LongueurPas =10.0F/ this.size().width;///10.0F ça pourrait etre automatisé
		StringBuffer	KKModeleAxesLabels = new StringBuffer("");//concat pour les chaines
		// Vertices 1-4 draw X as two crossing strokes in the y-z plane. Vertices 5-8 draw Y, with
		// arms from 5 and 8 meeting at 6 and a stem from 6 to 7. Vertices 9-12 draw Z as top 12-9,
		// diagonal 9-10 and bottom 10-11.
		KKModeleAxesLabels =   KKModeleAxesLabels
				.append("v ").append(format(maxdesx+2.0f*LongueurPas)).append(" ").append(format(2.0f*LongueurPas)).append(" ").append( format(4.0f*LongueurPas)).append(" \n")////la lettre X
				.append("v ").append(format(maxdesx+2.0f*LongueurPas)).append(" ").append( format(0.0)).append(" ").append( format(2.0f*LongueurPas)).append(" \n")
				.append("v ").append(format(maxdesx+2.0f*LongueurPas)).append(" ").append(format(2.0f*LongueurPas)).append(" ").append( format(2.0f*LongueurPas)).append(" \n")
				.append("v ").append(format(maxdesx+2.0f*LongueurPas)).append(" ").append( format(0.0)).append(" ").append(format(4.0f*LongueurPas)).append(" \n")		
				.append("v ").append(format(2.0f*LongueurPas)).append(" ").append(format(maxdesy+2.0f*LongueurPas)).append(" ").append( format(4.0f*LongueurPas)).append(" \n")////la lettre Y
				.append("v ").append(format(LongueurPas)).append(" ").append(format(maxdesy+2.0f*LongueurPas)).append(" ").append( format(3.0f*LongueurPas)).append(" \n")
				.append("v ").append(format(LongueurPas)).append(" ").append(format(maxdesy+2.0f*LongueurPas)).append(" ").append( format(2.0f*LongueurPas)).append(" \n")				
				.append("v ").append(format(0)).append(" ").append(format(maxdesy+2.0f*LongueurPas)).append(" ").append( format(4.0f*LongueurPas)).append(" \n")					
				.append("v ").append(format(2.0f*LongueurPas)).append(" ").append(format(4.0f*LongueurPas)).append(" ").append( format(maxdesz+2.0f*LongueurPas)).append(" \n")////la lettre Z
				.append("v ").append(format(0.0f)).append(" ").append(format(2.0f*LongueurPas)).append(" ").append( format(maxdesz+2.0f*LongueurPas)).append(" \n")
				.append("v ").append(format(2.0f*LongueurPas)).append(" ").append(format(2.0f*LongueurPas)).append(" ").append( format(maxdesz+2.0f*LongueurPas)).append(" \n")				
				.append("v ").append(format(0.0f)).append(" ").append(format(4.0f*LongueurPas)).append(" ").append( format(maxdesz+2.0f*LongueurPas)).append(" \n")				
			 .append("l 1 2").append(" \n")///la lettre X
			 .append("l 3 4").append(" \n")
			 .append("l 5 6").append(" \n")///la lettre Y
			 .append("l 6 7").append(" \n")
			 .append("l 6 8").append(" \n")
			 .append("l 12 9").append(" \n")///la lettre Z
			 .append("l 9 10").append(" \n")
			 .append("l 10 11").append(" \n")
			 ;

		// Read by CalculsAxes for mdaxeslabels.
		ChainesAxesLabels =KKModeleAxesLabels.toString();//get une chaine en StringBuffer

	}
	////////////////rescaleur pour les axes et les modèles///////////////////////////////
	public final void CalculsAxes()
		{
		/////////////	les calculs///aller chercher float pour définir le passage object vers Screen

		if (mdCyan == null || mdRouge == null || mdJaune == null) return;
		xw = (float) (mdCyan.xmax - mdCyan.xmin);
		// Needs all three models loaded: a failed ReStream leaves one null, and nothing is computed
		// until it loads again. xw ends as the largest extent over every model and axis, so one
		// scale keeps the proportions.
		if (mdRouge.xmax - mdRouge.xmin > xw) xw= (float) (mdRouge.xmax	- mdRouge.xmin);
    		if (mdJaune.xmax - mdJaune.xmin > xw) xw= (float) (mdJaune.xmax	- mdJaune.xmin);
    		yw = (float) (mdCyan.ymax - mdCyan.ymin);
    		if (mdRouge.ymax - mdRouge.ymin > yw) yw= (float) (mdRouge.ymax	- mdRouge.ymin);
    		if (mdJaune.ymax - mdJaune.ymin > yw) yw= (float) (mdJaune.ymax	- mdJaune.ymin);
    		zw = (float) (mdCyan.zmax - mdCyan.zmin);
    		if (mdRouge.zmax - mdRouge.zmin > zw) zw= (float) (mdRouge.zmax	- mdRouge.zmin);
    		if (mdJaune.zmax - mdJaune.zmin > zw) zw=(float) (mdJaune.zmax	- mdJaune.zmin);	
		if (yw > xw) { xw = yw; }
		if (zw > xw) { xw = zw; }
		///////.

   		  f1 = size().width / xw;
          	  f2 = size().height / xw;
          	   // The scale fits the largest extent into 40% of the smaller window side. For
          	   // example, a 500x500 window with xw 10 gives f1 = f2 = 50, so xfac is 20 times
          	   // scalefudge and xfacprofondeur is 0.4*256*50/500 = 10.24.
          	   xfac = 0.4F * ((f1 < f2) ? f1 : f2) *scalefudge;
         	  xfacprofondeur = 0.4F *256.0F * ((f1 < f2) ? f1 : f2)/size().width;
     		////////////////////////////////////////////	   
    		maxdesx=0.0F;
		// The max bounds start at 0 and the min bounds below start at 0 as well, so the axis range
		// always includes the origin even when every model lies on one side of it.
		if (mdCyan.xmax>maxdesx) maxdesx=(float) mdCyan.xmax;
		if (mdRouge.xmax>maxdesx) maxdesx=(float) mdRouge.xmax;
		if (mdJaune.xmax>maxdesx) maxdesx=(float) mdJaune.xmax;
		maxdesy=0.0F;
		if (mdCyan.ymax>maxdesy) maxdesy=(float) mdCyan.ymax;
		if (mdRouge.ymax>maxdesy) maxdesy=(float) mdRouge.ymax;
		if (mdJaune.ymax>maxdesy) maxdesy=(float) mdJaune.ymax;
		maxdesz=0.0F;
		if (mdCyan.zmax>maxdesz) maxdesz=(float) mdCyan.zmax;
		if (mdRouge.zmax>maxdesz) maxdesz=(float) mdRouge.zmax;
		if (mdJaune.zmax>maxdesz) maxdesz=(float) mdJaune.zmax;

		////////la même chose pour le minx//////////////
		mindesx=0.0F;
		if (mdCyan.xmin<mindesx) mindesx=(float) mdCyan.xmin;
		if (mdRouge.xmin<mindesx) mindesx=(float) mdRouge.xmin;
		if (mdJaune.xmin<mindesx) mindesx=(float) mdJaune.xmin; 
		mindesy=0.0F;
		if (mdCyan.ymin<mindesy) mindesy=(float) mdCyan.ymin;
		if (mdRouge.ymin<mindesy) mindesy=(float) mdRouge.ymin;
		if (mdJaune.ymin<mindesy) mindesy=(float) mdJaune.ymin;
		mindesz=0.0F;
		if (mdCyan.zmin<mindesz) mindesz=(float) mdCyan.zmin;
		if (mdRouge.zmin<mindesz) mindesz=(float) mdRouge.zmin;
		if (mdJaune.zmin<mindesz) mindesz=(float) mdJaune.zmin;		
		///////////////////petit ajustement pour être sur du passage dans le cube sans tronque//////////////
		maxdesx=1.15F*maxdesx;
		maxdesy=1.15F*maxdesy;		
		maxdesz=1.15F*maxdesz;
		mindesx=1.15F*mindesx;
		mindesy=1.15F*mindesy;		
		mindesz=1.15F*mindesz;	
////////////////////////////////////////////////				
	/////////////////////les axes	axes			
		/////////////on charge les données en utilisant la méthode habituelle	
			TexteAxes();
// On a parse failure the model is set to null and the error text is kept in message, which dessin
// shows in place of the view.
try{
			// The axis text goes through the same constructor, findBB and compress as the colour
			// models.
			StringBufferInputStream InputAxes = new StringBufferInputStream(ChainesAxes);
			mdaxes = new Model3DPlus(InputAxes);
			InputAxes.close();
			mdaxes.findBB();
			mdaxes.compress();
			}catch (Exception e) {
				mdaxes = null;
				message = e.toString();
				}
		/////////////// les labels en bout d'Axes	labels	
		/////////////on charge les données en utilisant la méthode habituelle	
			TexteAxesLabels();
try{
			StringBufferInputStream InputAxesLabels = new StringBufferInputStream(ChainesAxesLabels);
			mdaxeslabels = new Model3DPlus(InputAxesLabels);
			InputAxesLabels.close();
			mdaxeslabels.findBB();
			mdaxeslabels.compress();
			}catch (Exception e) {
				mdaxeslabels = null;
				message = e.toString();
				}
	}////////////////////////////	
		/**
		 * Replaces the cyan model with one parsed from the given text, and findBB sets the bounds
		 * that CalculsAxes reads. This method does not recompute the scale itself, so callers
		 * follow it with CalculsAxes.
		 */
		public final void ReStreamCyan(String Chaine_3DCyan)
			{
		try{
			StringBufferInputStream InputStreamCyan = new StringBufferInputStream(Chaine_3DCyan );
			mdCyan = new Model3DPlus(InputStreamCyan);
			InputStreamCyan .close();

			mdCyan.findBB();
			mdCyan.compress();
			}catch (Exception e) {
				mdCyan = null;
				message = e.toString();
				}	
		}
		/**
		 * Same steps as ReStreamCyan, for the red model.
		 */
		public final void ReStreamRouge(String Chaine_3DRouge)
			{
		try{
			StringBufferInputStream InputStreamRouge = new StringBufferInputStream(Chaine_3DRouge );
			mdRouge = new Model3DPlus(InputStreamRouge);
			InputStreamRouge.close();
			mdRouge.findBB();
			mdRouge.compress();
			}catch (Exception e) {
				mdRouge = null;
				message = e.toString();
				}	
		}
	/**
	 * Same steps as ReStreamCyan, for the yellow model.
	 */
	public final void ReStreamJaune(String Chaine_3DJaune)
			{
		try{
			StringBufferInputStream InputStreamJaune = new StringBufferInputStream(Chaine_3DJaune );
			mdJaune = new Model3DPlus(InputStreamJaune);
			InputStreamJaune.close();
			mdJaune.findBB();
			mdJaune.compress();
			}catch (Exception e) {
				mdJaune = null;
				message = e.toString();
				}	
		}		////////////////////////////////////////////////////
	
	/**
	 * Each Repartir method reparses the named models from the current Sortie3D text, then calls
	 * CalculsAxes so the scale and axes follow the new bounds, then repaints. CalculsAxes has to
	 * come after the parse because it reads the new bounds.
	 */
	public final void RepartirCyan()
		{
			ReStreamCyan(MonSortie3D.Texte3DCyan);
			CalculsAxes();
			repaint();
		}
	public final void RepartirRouge()
		{
			ReStreamRouge(MonSortie3D.Texte3DRouge );
			CalculsAxes();
			repaint();
		}	
	public final void RepartirJaune()
		{
			ReStreamJaune(MonSortie3D.Texte3DJaune );
			CalculsAxes();
			repaint();
		}	
	public final void RepartirCyanJaune()
		{
			ReStreamCyan(MonSortie3D.Texte3DCyan);
			ReStreamJaune(MonSortie3D.Texte3DJaune);
			CalculsAxes();
			repaint();
		}	
	public final void RepartirCyanRouge()
		{
			ReStreamCyan(MonSortie3D.Texte3DCyan );
			ReStreamRouge(MonSortie3D.Texte3DRouge);
		
			CalculsAxes();
			repaint();
		}
	public final void RepartirRougeJaune()
		{
			ReStreamRouge(MonSortie3D.Texte3DRouge );
			ReStreamJaune(MonSortie3D.Texte3DJaune);
			CalculsAxes();
			repaint();
		}	
	public final void Repartir()
			{
				ReStreamCyan(MonSortie3D.Texte3DCyan);
				ReStreamRouge( MonSortie3D.Texte3DRouge);
				ReStreamJaune(MonSortie3D.Texte3DJaune);
				CalculsAxes();
				repaint();
			}		
	/**
	 * Acts only while no animation thread runs. It sets tmat to a step of speed*xtheta degrees
	 * about x, then speed*ytheta about y; with speed 0.5 and the default angles, that is 0.5 and 1
	 * degree per frame. A new Thread object is created each time because a finished thread cannot
	 * be started again.
	 */
	public final void Rotation(float vitessetourner)
	{
		if ( !ThreadTourner.isAlive())	
			{
			tmat.unit();
			tmat.xrot(vitessetourner * xtheta);
			tmat.yrot(vitessetourner * ytheta); 
			ThreadTourner = new Thread(this, "ThreadTourner");
			ThreadTourner.setPriority(Thread.MIN_PRIORITY);
		    	ThreadTourner.start();
	      		}
	}
	/**
	 * Rebuilds tmat even while the thread is running; run reads tmat on each pass, so the next
	 * frame already uses the new speed.
	 */
	public final void NouvelleRotation(float vitessetourner)
	{
			tmat.unit();
			tmat.xrot(vitessetourner * xtheta);
			tmat.yrot(vitessetourner * ytheta); 
			
	}
		/**
		 * scalefudge feeds xfac, so the axes and scale are recomputed before repainting.
		 */
		public final void ReScaling(float NewScaleFudge)
		{
			scalefudge = NewScaleFudge;
			CalculsAxes();
			repaint();

		}
	/**
	 * No recompute is needed here, because TravailModelesAxes copies ConstanteDistance into every
	 * model on each paint.
	 */
	public final void ReDistance(double NewConstanteDistance)
		{
		ConstanteDistance  = NewConstanteDistance;
		repaint();
		}
		/////////////////////////////////////////////
	public final void Repere(boolean Nouveau_Axe)
	{
		TraceAxes = Nouveau_Axe;
		repaint();
	}
	/**
	 * Also resets the Sortie3D button label that run set to "Stop animation".
	 */
	public final void StopTourner()
				{
						if (ThreadTourner.isAlive())
						{
					ThreadTourner.stop();
					MonSortie3D.TournerLabel("Start animation");
						}
				}
	/**
	 * Gives all five models the same transform: move the centre of the enlarged box to the origin,
	 * rotate by amat, scale with y negated because screen y grows downward, then move to the
	 * window centre at depth 128. It runs on every paint so that changes to amat appear, and it
	 * needs all five models to be non-null.
	 */
	public void TravailModelesAxes()
	{//put on the same possition
		////distance
		mdaxes.ConstanteDistance = ConstanteDistance;
		mdaxeslabels.ConstanteDistance =  ConstanteDistance;
		mdCyan.ConstanteDistance =  ConstanteDistance;
		mdRouge.ConstanteDistance =  ConstanteDistance;
		mdJaune.ConstanteDistance =  ConstanteDistance;
	
		////
		mdaxes.transformed = false;
	    	mdaxeslabels.transformed = false;
	   	mdCyan.transformed = false;
	    	mdRouge.transformed = false;
	    	mdJaune.transformed = false;
	    	//// Construction des matrices matrix;
	    	mdaxes.mat.unit();
		// For an x range of -2.3 to 4.6, the box centre is 1.15, so x is shifted by -1.15 before
		// rotation.
		mdaxes.mat.translate(-(mindesx+maxdesx) / 2.0F, -(mindesy+maxdesy) / 2.0F, -(mindesz+maxdesz) / 2.0F);
		mdaxes.mat.mult(amat);
		mdaxes.mat.scale(xfac, -xfac, xfacprofondeur);
		mdaxes.mat.translate(size().width / 2, size().height / 2, 128.0F);
	    	mdaxeslabels.mat.unit();
		mdaxeslabels.mat.translate(-(mindesx+maxdesx) / 2.0F, -(mindesy+maxdesy) / 2.0F, -(mindesz+maxdesz) / 2.0F);
		mdaxeslabels.mat.mult(amat);
		mdaxeslabels.mat.scale(xfac, -xfac, xfacprofondeur);
		mdaxeslabels.mat.translate(size().width / 2, size().height / 2, 128.0F);
	    	
	    	mdCyan.mat.unit();//matrice
		mdCyan.mat.translate(-(mindesx+maxdesx) / 2.0F, -(mindesy+maxdesy) / 2.0F, -(mindesz+maxdesz) / 2.0F);
		mdCyan.mat.mult(amat);// rotations axes
		mdCyan.mat.scale(xfac, -xfac, xfacprofondeur);
		mdCyan.mat.translate(size().width / 2, size().height / 2, 128.0F);

    		mdRouge.mat.unit();
		mdRouge.mat.translate(-(mindesx+maxdesx) / 2.0F, -(mindesy+maxdesy) / 2.0F, -(mindesz+maxdesz) / 2.0F);
		mdRouge.mat.mult(amat);// rotations axes
		mdRouge.mat.scale(xfac, -xfac, xfacprofondeur);
		mdRouge.mat.translate(size().width / 2, size().height / 2, 128.0F);

    		mdJaune.mat.unit();
		mdJaune.mat.translate(-(mindesx+maxdesx) / 2.0F, -(mindesy+maxdesy) / 2.0F, -(mindesz+maxdesz) / 2.0F);
		mdJaune.mat.mult(amat);// rotations axes
		mdJaune.mat.scale(xfac, -xfac, xfacprofondeur);
		mdJaune.mat.translate(size().width / 2, size().height / 2, 128.0F);
		////les vmin, vmax ,v0 choix
		mdCyan.vminvmaxv0();
		mdRouge.vminvmaxv0();
		mdJaune.vminvmaxv0();

		ChoixVMAX = mdCyan.vmax;
		if (mdRouge.vmax> ChoixVMAX) ChoixVMAX=mdRouge.vmax;
		if (mdJaune.vmax> ChoixVMAX) ChoixVMAX=mdJaune.vmax;

		ChoixVMIN = mdCyan.vmin;
		if (mdRouge.vmin< ChoixVMIN) ChoixVMIN=mdRouge.vmin;
		if (mdJaune.vmin< ChoixVMIN) ChoixVMIN=mdJaune.vmin;

		// With ConstanteDistance 1, vmax 200 and vmin 50, this gives (2*200) - 50 + 1 = 351.
		ChoixV0 = (int) ((1.0+ConstanteDistance)*ChoixVMAX-ConstanteDistance*ChoixVMIN+1.0);
		//transmettre les résultats aux modèles
		mdaxes.LireLesV(ChoixVMAX, ChoixVMIN, ChoixV0);
		mdaxeslabels.LireLesV(ChoixVMAX, ChoixVMIN, ChoixV0);
		mdCyan.LireLesV(ChoixVMAX, ChoixVMIN, ChoixV0);
		mdRouge.LireLesV(ChoixVMAX, ChoixVMIN, ChoixV0);
		mdJaune.LireLesV(ChoixVMAX, ChoixVMIN, ChoixV0);

	}
	//////////////////////////////////////////////////////
	public void dessin()
	{
		// Clears the whole 500x500 buffer created in init, because each frame redraws everything.
		datas_g.setColor(Color.black);///////////////////////////efface
		datas_g.fillRect(0, 0,500,500);///////////////////////////efface
		// A colour model is null only after a failed parse, so message holds that parse's error
		// text.
		if (mdCyan == null || mdRouge == null || mdJaune == null)
		{
			datas_g.setColor(Color.white);
			datas_g.drawString(message, 5, 15);
			return;
		}
	    //////// Construction des matrices matrix;
		TravailModelesAxes();

	if (TraceAxes)
	{
		mdaxes.paintaxes( datas_g, CouleurAxes);
		mdaxeslabels.paintaxes( datas_g, CouleurAxesLabels);
	}
		// The models are drawn after the axes, so they appear on top of them.
		mdCyan.paintCyan( datas_g);
		mdRouge.paintRouge( datas_g);
		mdJaune.paintJaune( datas_g);
	}

	//////////////////////////////////////////////////////
	public void init()
	{
		//////////////////////////////////////////////////////
		//le repere d'origine dans la donnée Mathétique
		amat.xrot( 90.0);
		// The starting view, made by composing three rotations into amat before any drag.
		amat.yrot(-135.0);
		amat.xrot(-20.0);
		///////////////////////////////////////////////////
		/////////les intruments de dessins 
	
		datas_image = createImage(500, 500);////fenêtre de dessin
		datas_g= datas_image.getGraphics();////marqueur de dessin////

		///////Sortie3D
		MonSortie3D = new Sortie3D(this);
		// Fills the Sortie3D texts so the three models can be parsed before CalculsAxes runs.
		MonSortie3D.ExempleDepart();///le fameux exemple de départ
		/////////////////////////////////////////////////////////////
		ReStreamCyan(MonSortie3D.Texte3DCyan);
		ReStreamRouge( MonSortie3D.Texte3DRouge);
		ReStreamJaune(MonSortie3D.Texte3DJaune);
		CalculsAxes();
		///////////////////////////////////////
		ThreadTourner = new Thread(this, "ThreadTourner");
		ThreadTourner.setPriority(Thread.MIN_PRIORITY);
		ThreadTourner.start();
        	if (ThreadTourner.isAlive())
			{
				ThreadTourner.stop();
				MonSortie3D.TournerLabel("Start animation");
            		}
	    }
	    //////////////////////////////////////////
	public boolean mouseDown(Event evt, int x, int y)
		{
		// A plain click stops any spin; a shift-click starts one at the scrollbar value times
		// 0.01.
		if (!evt.shiftDown())//pour la possibilité d"arreter
		{
		if (ThreadTourner.isAlive())
			{
			ThreadTourner.stop();
			MonSortie3D.TournerLabel("Start animation");
		    	}
		
		// Pour configurer la rotation simple
		}else{
            		if ( !ThreadTourner.isAlive())	{Rotation(MonSortie3D.ScrollTourner.getValue()*0.01F);} 
			}
            // on positione le prevx
		prevx = x;
		prevy = y;
		return true;
	}
	////////////////////////////////////////
	public boolean mouseDrag(Event evt, int x, int y) 
		{
		// Converts drag distance to degrees, with one full window side equal to 360 degrees. On a
		// 500-wide window, moving up 50 pixels gives xtheta = 50*360/500 = 36.
		xtheta = (float) (prevy - y) * 360 / (size()).width;
		ytheta = (float) (x - prevx) * 360 / (size()).height;
		if (!evt.shiftDown())
		{
			if (ThreadTourner.isAlive()){ThreadTourner.stop();MonSortie3D.TournerLabel("Start animation");}
			tmat.unit();
			tmat.xrot(xtheta);
			tmat.yrot(ytheta); 
			//le résultat final
			amat.mult(tmat); 
			repaint();
		}else{
            // The angles were just replaced from this drag, so a spin started here turns in the
            // drag's direction.
            if ( !ThreadTourner.isAlive())	{Rotation(MonSortie3D.ScrollTourner.getValue()*0.01F);} 
		}
		///on positione le prevx
		prevx = x;
		prevy = y;
		///	
		return true;
	}
	/////////////////////////////////////////////////////
	public void stop()
	{
	     // Stops the spin, then closes the Sortie3D window when the applet stops.
	     if (ThreadTourner.isAlive())
		{
		ThreadTourner.stop();
		MonSortie3D.TournerLabel("Start animation");
	    	}
	     MonSortie3D.setVisible(false);
	     MonSortie3D.dispose();
	}
	/////////////////////////////
	public void run()
	{
    		//Change the stop Label
		MonSortie3D.TournerLabel("Stop animation");
		///////
	        for(;;)
        	{
                //Adds the new rotation to the final rotation
			amat.mult(tmat);
			//Repaints
			repaint();
			// A step a frame; Thread.stop then lands in the sleep, not inside AWT's event locks.
			try { Thread.sleep(20L); } catch (InterruptedException e) { }
             	}          
	}
	//////////
	public final void update(Graphics g)
	{
		// Overridden so AWT does not clear the screen first; dessin repaints the whole buffer, and
		// drawing the buffer in one call avoids flicker.
		dessin();
		g.drawImage(datas_image,0,0,null);/////dessin sur l'écran
	}
	//////////////////////
	public final void paint(Graphics g)
	{	
		dessin();
		g.drawImage(datas_image,0,0,null);/////dessin sur l'écran
	}
	///////////////////////////////////////////////////
			///////////////////les axes
	int ChoixVMAX, ChoixVMIN,ChoixV0;
    String mdname;
	/**
	 * The error text from the most recent failed parse, shown by dessin.
	 */
	String message;

	/**
	 * Blue-ish colour for the axis lines; the letters use green.
	 */
	private static final Color CouleurAxes = new Color(100,100,255);
	private static final Color CouleurAxesLabels = Color.green;
	
	}
