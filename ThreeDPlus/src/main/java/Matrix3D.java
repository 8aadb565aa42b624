/**
 * Matrice de transformation 3D (3 lignes de 4 colonnes : rotation, échelle, translation).
 * Chaque appel ajoute sa transformation après celles que la matrice tient déjà.
 * Les coefficients restent en double : l'animation multiplie amat sans arrêt.
 */
public class Matrix3D
{
	double m[][];

	public Matrix3D()
	{
		unit();
	}
	private Matrix3D(double r[][])
	{
		m = r;
	}
	public void unit()
	{
		m = new double[][] {{1, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 1, 0}};
	}
	/////// ajoute la transformation r après celle de la matrice : this = r * this
	public void mult(Matrix3D r)
	{
		double a[][] = r.m, b[][] = m, n[][] = new double[3][4];
		for (int i = 0; i < 3; i++)
			for (int j = 0; j < 4; j++)
				n[i][j] = a[i][0] * b[0][j] + a[i][1] * b[1][j] + a[i][2] * b[2][j] + (j == 3 ? a[i][3] : 0);
		m = n;
	}
	public void translate(float x, float y, float z)
	{
		mult(new Matrix3D(new double[][] {{1, 0, 0, x}, {0, 1, 0, y}, {0, 0, 1, z}}));
	}
	public void scale(float x, float y, float z)
	{
		mult(new Matrix3D(new double[][] {{x, 0, 0, 0}, {0, y, 0, 0}, {0, 0, z, 0}}));
	}
	////// angles en degrés : y' = y cos + z sin, z' = z cos - y sin
	public void xrot(double theta)
	{
		double c = Math.cos(Math.toRadians(theta)), s = Math.sin(Math.toRadians(theta));
		mult(new Matrix3D(new double[][] {{1, 0, 0, 0}, {0, c, s, 0}, {0, -s, c, 0}}));
	}
	////// x' = x cos + z sin, z' = z cos - x sin
	public void yrot(double theta)
	{
		double c = Math.cos(Math.toRadians(theta)), s = Math.sin(Math.toRadians(theta));
		mult(new Matrix3D(new double[][] {{c, 0, s, 0}, {0, 1, 0, 0}, {-s, 0, c, 0}}));
	}
	////// le point p = {x, y, z} transformé, en coordonnées entières de l'écran
	public int[] transform(double p[])
	{
		double a[][] = m;
		int t[] = new int[3];
		for (int i = 0; i < 3; i++)
			t[i] = (int) (a[i][0] * p[0] + a[i][1] * p[1] + a[i][2] * p[2] + a[i][3]);
		return t;
	}
}
