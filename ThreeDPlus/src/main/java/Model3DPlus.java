import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Modèle fil de fer lu dans le texte de TexteAxes : "v x y z" déclare un sommet, "l i j" joint
 * deux sommets déjà déclarés par leur position à partir de 1. Les lignes vides sont sautées.
 */
public class Model3DPlus
{
	double xmin, xmax, ymin, ymax, zmin, zmax;
	Matrix3D mat = new Matrix3D();
	boolean transformed;
	double ConstanteDistance = 1.0;
	int vmin, vmax, v0;
	Vector<double[]> sommets = new Vector<double[]>();
	Vector<int[]> lignes = new Vector<int[]>();
	int tsommets[][];

	public Model3DPlus(InputStream is) throws IOException
	{
		BufferedReader lecteur = new BufferedReader(new InputStreamReader(is));
		String texte;
		while ((texte = lecteur.readLine()) != null)
		{
			StringTokenizer st = new StringTokenizer(texte);
			if (!st.hasMoreTokens()) continue;
			String cle = st.nextToken();
			try {
				if (cle.equals("v"))
					sommets.addElement(new double[] {Double.parseDouble(st.nextToken()),
						Double.parseDouble(st.nextToken()), Double.parseDouble(st.nextToken())});
				else if (cle.equals("l"))
				{
					int i = Integer.parseInt(st.nextToken()), j = Integer.parseInt(st.nextToken());
					if (i < 1 || j < 1 || i > sommets.size() || j > sommets.size())
						throw new IOException("no such vertex: " + texte);
					lignes.addElement(new int[] {Math.min(i, j) - 1, Math.max(i, j) - 1});
				}
				else throw new IOException("unknown line: " + texte);
			} catch (RuntimeException e) {//nombre mal formé ou coordonnée manquante
				throw new IOException("bad line: " + texte);
			}
		}
	}
	/////// la boîte englobante des sommets
	public void findBB()
	{
		if (sommets.isEmpty()) return;
		double p[] = sommets.firstElement();
		xmin = xmax = p[0]; ymin = ymax = p[1]; zmin = zmax = p[2];
		for (double s[] : sommets)
		{
			xmin = Math.min(xmin, s[0]); xmax = Math.max(xmax, s[0]);
			ymin = Math.min(ymin, s[1]); ymax = Math.max(ymax, s[1]);
			zmin = Math.min(zmin, s[2]); zmax = Math.max(zmax, s[2]);
		}
	}
	/////// "i j" et "j i" sont une seule ligne
	public void compress()
	{
		Vector<int[]> uniques = new Vector<int[]>();
		suivante:
		for (int l[] : lignes)
		{
			for (int u[] : uniques)
				if (Arrays.equals(l, u)) continue suivante;
			uniques.addElement(l);
		}
		lignes = uniques;
	}
	void transform()
	{
		if (transformed) return;
		tsommets = new int[sommets.size()][];
		for (int i = 0; i < tsommets.length; i++)
			tsommets[i] = mat.transform(sommets.elementAt(i));
		transformed = true;
	}
	/////// la profondeur z transformée : plus grande, plus proche
	public void vminvmaxv0()
	{
		transform();
		if (tsommets.length == 0) return;
		vmin = vmax = tsommets[0][2];
		for (int t[] : tsommets)
		{
			vmin = Math.min(vmin, t[2]);
			vmax = Math.max(vmax, t[2]);
		}
		v0 = (int) ((1 + ConstanteDistance) * vmax - ConstanteDistance * vmin + 1);
	}
	public void LireLesV(int NouveauVmax, int NouveauVmin, int NouveauV0)
	{
		vmax = NouveauVmax;
		vmin = NouveauVmin;
		v0 = NouveauV0;
	}
	public void paintCyan(Graphics g)
	{
		paintaxes(g, Color.cyan);
	}
	public void paintRouge(Graphics g)
	{
		paintaxes(g, Color.red);
	}
	public void paintJaune(Graphics g)
	{
		paintaxes(g, Color.yellow);
	}
	/////// chaque ligne dans la couleur de base assombrie avec la profondeur
	public void paintaxes(Graphics g, Color couleur)
	{
		transform();
		for (int l[] : lignes)
		{
			int p[] = tsommets[l[0]], q[] = tsommets[l[1]];
			double z = (p[2] + q[2]) / 2.0;
			float f = z >= v0 ? 1 : (float) Math.max(0, Math.min(1, (v0 - vmax) / (v0 - z)));
			g.setColor(new Color((int) (f * couleur.getRed()), (int) (f * couleur.getGreen()), (int) (f * couleur.getBlue())));
			g.drawLine(p[0], p[1], q[0], q[1]);
		}
	}
}
