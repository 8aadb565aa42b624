/*
 * Builds the control window of ThreeDPlus and forwards its events to the applet. The three text
 * areas hold model text in the format that Model3DPlus reads. The redraw button copies that text
 * into the public strings and calls the applet's Repartir method that matches the ticked boxes.
 * The animation button starts or stops the applet's turning thread, and the scrollbars pass speed,
 * scale and distance on. Button labels coming from the turning thread are applied by run on the
 * event thread.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextArea;

/**
 * La fenêtre de commande de ThreeDPlus : les textes des trois modèles, le bouton qui les
 * redessine, l'animation, l'échelle, la distance et les axes.
 */
public class Sortie3D extends Frame implements Runnable
{
	/**
	 * Receives every command; it is set by the constructor.
	 */
	ThreeDPlus applet;
	/**
	 * Filled by ExempleDepart and again by each press of the redraw button.
	 */
	public String Texte3DCyan, Texte3DRouge, Texte3DJaune;
	/**
	 * Label waiting for run; if two calls are queued before run, both runs show the newer label.
	 */
	String LabelTourner;
	TextArea ZoneCyan = new TextArea(12, 20), ZoneRouge = new TextArea(12, 20), ZoneJaune = new TextArea(12, 20);
	Checkbox CocheCyan = new Checkbox("Cyan"), CocheRouge = new Checkbox("Red"), CocheJaune = new Checkbox("Yellow");
	Checkbox CocheAxes = new Checkbox("Axes", true);
	Button BoutonRedessiner = new Button("Redraw ticked models"), BoutonTourner = new Button("Start animation");
	////// vitesse * 0.01 (0.5 au départ), échelle et distance * 0.1 (1.0 au départ)
	public Scrollbar ScrollTourner = new Scrollbar(Scrollbar.HORIZONTAL, 50, 1, 0, 101);
	/**
	 * The visible amount of 1 makes 50 the highest value, so the scale runs from 0.1 to 5.0 and
	 * never reaches zero.
	 */
	Scrollbar ScrollEchelle = new Scrollbar(Scrollbar.HORIZONTAL, 10, 1, 1, 51);
	/**
	 * Values 0 to 100 give a distance of 0.0 to 10.0, and zero is allowed.
	 */
	Scrollbar ScrollDistance = new Scrollbar(Scrollbar.HORIZONTAL, 10, 1, 0, 101);

	public Sortie3D(ThreeDPlus applet)
	{
		super("Sortie3D");
		this.applet = applet;
		Panel coches = new Panel(new GridLayout(1, 3)), zones = new Panel(new GridLayout(1, 3));
		coches.add(CocheCyan); coches.add(CocheRouge); coches.add(CocheJaune);
		zones.add(ZoneCyan); zones.add(ZoneRouge); zones.add(ZoneJaune);
		Panel commandes = new Panel(new GridLayout(0, 2));
		commandes.add(BoutonRedessiner); commandes.add(BoutonTourner);
		commandes.add(new Label("Speed")); commandes.add(ScrollTourner);
		commandes.add(new Label("Scale")); commandes.add(ScrollEchelle);
		commandes.add(new Label("Distance")); commandes.add(ScrollDistance);
		commandes.add(CocheAxes);
		add(BorderLayout.NORTH, coches);
		add(BorderLayout.CENTER, zones);
		add(BorderLayout.SOUTH, commandes);
		// pack sizes the window to its parts before it is shown.
		pack();
		setVisible(true);
	}
	/////// un cube, une pyramide et un triangle
	public void ExempleDepart()
	{
		// A unit cube: 8 vertices, then 12 edges for the bottom square, the top square and the
		// four uprights.
		Texte3DCyan = "v 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nv 0 0 1\nv 1 0 1\nv 1 1 1\nv 0 1 1\n"
			+ "l 1 2\nl 2 3\nl 3 4\nl 4 1\nl 5 6\nl 6 7\nl 7 8\nl 8 5\nl 1 5\nl 2 6\nl 3 7\nl 4 8\n";
		Texte3DRouge = "v -1 0 0\nv 0 -1 0\nv -1 -1 0\nv -0.5 -0.5 1\n"
			+ "l 1 2\nl 2 3\nl 3 1\nl 1 4\nl 2 4\nl 3 4\n";
		Texte3DJaune = "v 0 0 -0.5\nv 1 0 -1\nv 0 1 -1\nl 1 2\nl 2 3\nl 3 1\n";
		ZoneCyan.setText(Texte3DCyan);
		ZoneRouge.setText(Texte3DRouge);
		ZoneJaune.setText(Texte3DJaune);
	}
	/**
	 * ThreadTourner calls this and may be stopped at any point: the button is relabelled later by
	 * the event thread, so a stop never lands inside the button's drawing code.
	 */
	public void TournerLabel(String Label)
	{
		LabelTourner = Label;
		EventQueue.invokeLater(this);
	}
	public void run()
	{
		BoutonTourner.setLabel(LabelTourner);
	}
	public boolean action(Event evt, Object arg)
	{
		if (evt.target == BoutonRedessiner)
		{
			Texte3DCyan = ZoneCyan.getText();
			Texte3DRouge = ZoneRouge.getText();
			Texte3DJaune = ZoneJaune.getText();
			boolean c = CocheCyan.getState(), r = CocheRouge.getState(), j = CocheJaune.getState();
			// Branches go from most boxes to fewest, so cyan and yellow ticked with red clear
			// calls RepartirCyanJaune. With no box ticked, the texts are still copied but nothing
			// is reloaded.
			if (c && r && j) applet.Repartir();
			else if (c && r) applet.RepartirCyanRouge();
			else if (c && j) applet.RepartirCyanJaune();
			else if (r && j) applet.RepartirRougeJaune();
			else if (c) applet.RepartirCyan();
			else if (r) applet.RepartirRouge();
			else if (j) applet.RepartirJaune();
		}
		else if (evt.target == BoutonTourner)
		{
			// Toggles the animation: a live turning thread is stopped, otherwise rotation starts
			// at the current speed, so a value of 50 gives 0.5.
			if (applet.ThreadTourner.isAlive()) applet.StopTourner();
			else applet.Rotation(ScrollTourner.getValue() * 0.01F);
		}
		else if (evt.target == CocheAxes) applet.Repere(CocheAxes.getState());
		// Every action counts as handled, including actions from components that no branch
		// matches.
		return true;
	}
	public boolean handleEvent(Event evt)
	{
		// Scrollbar changes arrive here rather than in action; any other event goes to the Frame's
		// own handling.
		if (evt.target == ScrollTourner) applet.NouvelleRotation(ScrollTourner.getValue() * 0.01F);
		else if (evt.target == ScrollEchelle) applet.ReScaling(ScrollEchelle.getValue() * 0.1F);
		else if (evt.target == ScrollDistance) applet.ReDistance(ScrollDistance.getValue() * 0.1);
		else return super.handleEvent(evt);
		return true;
	}
}
