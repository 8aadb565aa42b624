/*
 * Drives the ThreeDPlus applet and its control window through AWT events, and checks the results
 * in painted pixels and in the applet's fields. Each test gets a new applet in a 500 by 500 frame,
 * initialised on the event thread. The control window is read from the static MonSortie3D. Events
 * are posted to the system queue, and the test waits for the event thread to handle them before
 * checking. The last tests call Model3DPlus and Matrix3D directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ThreeDPlusTest
{
	Frame frame;
	ThreeDPlus applet;
	Sortie3D commandes;

	@Before
	public void montre() throws Exception
	{
		frame = new Frame();
		frame.setLayout(null);
		applet = new ThreeDPlus();
		applet.setBounds(0, 0, 500, 500);
		frame.add(applet);
		frame.setSize(500, 500);
		EventQueue.invokeAndWait(() -> {
			frame.setVisible(true);
			applet.init();
		});
		// Read after init has run on the event thread.
		commandes = ThreeDPlus.MonSortie3D;
	}

	@After
	public void ferme()
	{
		// stop also closes the control window, as stopClosesTheControlWindow checks.
		applet.stop();
		frame.dispose();
	}

	/** Posts the event as the toolkit does, then waits until the event thread has handled it. */
	static void envoie(AWTEvent e) throws Exception
	{
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
		// The empty task runs only after the posted event has been dispatched, so the caller sees
		// the event's effects.
		EventQueue.invokeAndWait(() -> {});
	}

	static void appuie(Button bouton) throws Exception
	{
		envoie(new ActionEvent(bouton, ActionEvent.ACTION_PERFORMED, bouton.getLabel()));
	}

	static void coche(Checkbox coche, boolean etat) throws Exception
	{
		// Posting an ItemEvent does not change the checkbox, so the state is set first for the
		// handler to read.
		coche.setState(etat);
		envoie(new ItemEvent(coche, ItemEvent.ITEM_STATE_CHANGED, coche.getLabel(), etat ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	static void glisse(Scrollbar barre, int valeur) throws Exception
	{
		// As with checkboxes, the value is set first, because the handler reads getValue.
		barre.setValue(valeur);
		envoie(new AdjustmentEvent(barre, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, valeur));
	}

	BufferedImage vue() throws Exception
	{
		BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> applet.paint(image.getGraphics()));
		return image;
	}

	static int[] pixels(BufferedImage image)
	{
		return image.getRGB(0, 0, 500, 500, null, 0, 500);
	}

	/** Pixels drawn in the base colour times some depth shading. */
	static int compte(BufferedImage image, Color base)
	{
		// For base cyan (0, 255, 255), the pixel (0, 128, 128) gives f of about 0.502, and each
		// channel is within 2 of f times the base, so it counts. Black gives f = 0 and never
		// counts.
		int n = 0;
		for (int rgb : pixels(image))
		{
			Color p = new Color(rgb);
			float f = (float) Math.max(p.getRed(), Math.max(p.getGreen(), p.getBlue()))
				/ Math.max(base.getRed(), Math.max(base.getGreen(), base.getBlue()));
			if (f > 0 && Math.abs(p.getRed() - f * base.getRed()) < 2 && Math.abs(p.getGreen() - f * base.getGreen()) < 2
				&& Math.abs(p.getBlue() - f * base.getBlue()) < 2) n++;
		}
		return n;
	}

	static long lumiere(BufferedImage image)
	{
		long somme = 0;
		// Adds the blue, green and red bytes of every pixel, a rough measure of brightness.
		for (int rgb : pixels(image)) somme += (rgb & 0xff) + (rgb >> 8 & 0xff) + (rgb >> 16 & 0xff);
		return somme;
	}

	static Model3DPlus lit(String texte) throws IOException
	{
		return new Model3DPlus(new ByteArrayInputStream(texte.getBytes()));
	}

	@Test
	public void startingViewShowsTheThreeModelsAndTheAxes() throws Exception
	{
		BufferedImage image = vue();
		// The last two colours are the ones axesCheckboxHidesAndShowsTheAxes uses for the axes.
		for (Color c : new Color[] {Color.cyan, Color.red, Color.yellow, new Color(100, 100, 255), Color.green})
			assertTrue(c.toString(), compte(image, c) > 0);
	}

	@Test
	public void redrawReloadsTheTickedModelFromItsText() throws Exception
	{
		// The reversed duplicate "l 2 1" is expected to merge into one line, and zmax 2 shows the
		// bounding box was computed.
		commandes.ZoneJaune.setText("v 0 0 0\nv 0 0 2\nl 1 2\nl 2 1\n");
		coche(commandes.CocheJaune, true);
		appuie(commandes.BoutonRedessiner);
		assertEquals(2, applet.mdJaune.sommets.size());
		assertEquals(1, applet.mdJaune.lignes.size());
		assertEquals(2, applet.mdJaune.zmax, 0);

		// "x" is not a number, so the reader throws IOException; the model is then expected to be
		// null, with the exception in the message.
		commandes.ZoneJaune.setText("v 0 0 x\n");
		appuie(commandes.BoutonRedessiner);
		assertNull(applet.mdJaune);
		assertTrue(applet.message, applet.message.startsWith("java.io.IOException"));
		// After the failed load, the view is expected to hold white pixels and no cyan ones.
		EventQueue.invokeAndWait(applet::RepartirJaune);
		BufferedImage erreur = vue();
		assertEquals(0, compte(erreur, Color.cyan));
		assertTrue(compte(erreur, Color.white) > 0);
	}

	@Test
	public void dragTurnsTheView() throws Exception
	{
		BufferedImage avant = vue();
		// Press at (250, 250), then drag 50 pixels to the right; the view must then differ.
		envoie(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, 0, 0, 250, 250, 1, false));
		envoie(new MouseEvent(applet, MouseEvent.MOUSE_DRAGGED, 0, 0, 300, 250, 1, false));
		assertFalse(java.util.Arrays.equals(pixels(avant), pixels(vue())));
	}

	@Test
	public void animationButtonStartsAndStopsTheTurning() throws Exception
	{
		appuie(commandes.BoutonTourner);
		Thread tourne = applet.ThreadTourner;
		assertTrue(tourne.isAlive());
		double avant[][] = applet.amat.m;
		// Waits at most 50 times 20 ms. It stops once mult has replaced the amat array and the
		// label has changed, because the label arrives through invokeLater.
		for (int i = 0; i < 50 && (avant == applet.amat.m || !commandes.BoutonTourner.getLabel().equals("Stop animation")); i++)
			Thread.sleep(20);
		assertEquals("Stop animation", commandes.BoutonTourner.getLabel());
		assertFalse(java.util.Arrays.deepEquals(avant, applet.amat.m));

		appuie(commandes.BoutonTourner);
		tourne.join(1000);
		assertFalse(tourne.isAlive());
		// The new label is queued through invokeLater, so the queue is drained before the label is
		// read.
		EventQueue.invokeAndWait(() -> {});
		assertEquals("Start animation", commandes.BoutonTourner.getLabel());
		double arret[][] = applet.amat.m;
		// With the thread gone, amat must keep the same values for 50 ms.
		Thread.sleep(50);
		assertTrue(java.util.Arrays.deepEquals(arret, applet.amat.m));
	}

	@Test
	public void scaleScrollbarRescalesTheView() throws Exception
	{
		float xfac = applet.xfac;
		glisse(commandes.ScrollEchelle, 20);
		// The value goes from 10 to 20, so the factor goes from 1.0 to 2.0 and xfac should double.
		assertEquals(2 * xfac, applet.xfac, 1e-3);
	}

	@Test
	public void smallerDistanceDarkensTheFarSide() throws Exception
	{
		long loin = lumiere(vue());
		glisse(commandes.ScrollDistance, 0);
		assertEquals(0, applet.ConstanteDistance, 0);
		assertTrue(lumiere(vue()) < loin);
	}

	@Test
	public void axesCheckboxHidesAndShowsTheAxes() throws Exception
	{
		coche(commandes.CocheAxes, false);
		BufferedImage sansAxes = vue();
		assertEquals(0, compte(sansAxes, new Color(100, 100, 255)));
		assertEquals(0, compte(sansAxes, Color.green));
		coche(commandes.CocheAxes, true);
		assertTrue(compte(vue(), new Color(100, 100, 255)) > 0);
	}

	@Test
	public void stopClosesTheControlWindow() throws Exception
	{
		applet.stop();
		assertFalse(commandes.isDisplayable());
	}

	@Test
	public void readerRejectsMalformedLinesAndCompressMergesReversedLines() throws Exception
	{
		// Each string fails in a different way: a bad number, a missing coordinate, vertex 2 not
		// yet declared, index 0, and an unknown key.
		for (String faux : new String[] {"v 1 2 x", "v 1 2", "v 0 0 0\nl 1 2", "v 0 0 0\nl 0 1", "w 1 2 3"})
			try {
				lit(faux);
				fail(faux);
			} catch (IOException e) {
			}
		// Blank lines are skipped, and the reader stores each line as the smaller then the larger
		// index, so all three lines become {0, 1} and compress keeps one.
		Model3DPlus modele = lit("\nv 0 0 1.0E7\n\nv 1 0 0\nl 1 2\nl 2 1\nl 1 2\n");
		modele.findBB();
		modele.compress();
		assertEquals(1.0E7, modele.zmax, 0);
		assertEquals(1, modele.lignes.size());

		// With no vertices, findBB returns at once and the box stays at zero.
		Model3DPlus vide = lit("");
		vide.findBB();
		assertEquals(0, vide.xmax, 0);
	}

	@Test
	public void startingViewHasZUpXFrontLeftYFrontRight() throws Exception
	{
		// vue paints once, so mdCyan's matrix holds the starting view.
		vue();
		Matrix3D mat = applet.mdCyan.mat;
		int o[] = mat.transform(new double[] {0, 0, 0});
		int x[] = mat.transform(new double[] {1, 0, 0});
		int y[] = mat.transform(new double[] {0, 1, 0});
		int z[] = mat.transform(new double[] {0, 0, 1});
		// Screen y grows downward, so z up means the z tip sits above the origin and more than 100
		// pixels higher.
		assertTrue(Math.abs(z[0] - o[0]) <= 1 && z[1] < o[1] - 100);
		// x goes left and y goes right, each toward the viewer, which means a larger transformed
		// z.
		assertTrue(x[0] < o[0] && x[2] > o[2]);
		assertTrue(y[0] > o[0] && y[2] > o[2]);
		assertTrue(z[2] > o[2]);
	}
}
