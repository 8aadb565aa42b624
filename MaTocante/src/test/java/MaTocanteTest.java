/*
 * Checks that the clock component paints the current date and time as green text on black, and
 * that stopping it ends its thread. The frame has no layout, so the component keeps its given
 * bounds. init and start run on the event thread, then paint draws into an off-screen image. Its
 * pixels are compared with a reference image drawn with the clock's own font.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;

public class MaTocanteTest
{
	static int[] pixels(BufferedImage image)
	{
		// Reads the whole 180 by 15 area row by row, with 180 ints per row, so two images compare
		// pixel for pixel.
		return image.getRGB(0, 0, 180, 15, null, 0, 180);
	}

	static int[] drawn(MaTocante clock, String text)
	{
		// A new RGB image starts black, so the reference is green text on black with its baseline
		// at y = 10.
		BufferedImage expected = new BufferedImage(180, 15, BufferedImage.TYPE_INT_RGB);
		Graphics g = expected.getGraphics();
		g.setFont(clock.getFont());
		g.setColor(Color.green);
		g.drawString(text, 5, 10);
		return pixels(expected);
	}

	@Test
	public void drawsTheCurrentDateAndTimeInGreenOnBlackUntilStopped() throws Exception
	{
		Frame frame = new Frame();
		frame.setLayout(null);
		MaTocante clock = new MaTocante();
		clock.setBounds(0, 0, 180, 20);
		frame.add(clock);
		frame.setSize(180, 20);
		try {
			EventQueue.invokeAndWait(() -> {
				frame.setVisible(true);
				clock.init();
				clock.start();
			});
			BufferedImage shown = new BufferedImage(180, 15, BufferedImage.TYPE_INT_RGB);
			String before = new Date().toLocaleString();
			EventQueue.invokeAndWait(() -> clock.paint(shown.getGraphics()));
			String after = new Date().toLocaleString();

			int[] painted = pixels(shown);
			int[] expected = drawn(clock, before);
			// The second may tick during painting, so a mismatch with the earlier string is
			// retried with the string read after painting.
			if (!Arrays.equals(expected, painted)) {
				expected = drawn(clock, after);
			}
			assertArrayEquals(expected, painted);

			// The thread is taken before stop, and join waits at most 500 ms for it to end.
			Thread horloge = clock.MonHorloge;
			clock.stop();
			horloge.join(500);
			assertFalse(horloge.isAlive());
		} finally {
			frame.dispose();
		}
	}
}
