import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Date;
import org.junit.Test;

public class MaTocanteTest
{
	static int[] pixels(BufferedImage image)
	{
		return image.getRGB(0, 0, 120, 15, null, 0, 120);
	}

	@Test
	public void drawsTheCurrentDateAndTimeInGreenOnBlackUntilStopped() throws Exception
	{
		Frame frame = new Frame();
		frame.setLayout(null);
		MaTocante clock = new MaTocante();
		clock.setBounds(0, 0, 100, 20);
		frame.add(clock);
		frame.setSize(100, 20);
		try {
			EventQueue.invokeAndWait(() -> {
				frame.setVisible(true);
				clock.init();
				clock.start();
			});
			BufferedImage shown = new BufferedImage(120, 15, BufferedImage.TYPE_INT_RGB);
			EventQueue.invokeAndWait(() -> clock.paint(shown.getGraphics()));

			BufferedImage expected = new BufferedImage(120, 15, BufferedImage.TYPE_INT_RGB);
			Graphics g = expected.getGraphics();
			g.setFont(clock.getFont());
			g.setColor(Color.green);
			g.drawString(new Date().toLocaleString(), 5, 10);
			assertArrayEquals(pixels(expected), pixels(shown));

			Thread horloge = clock.MonHorloge;
			clock.stop();
			horloge.join(500);
			assertFalse(horloge.isAlive());
		} finally {
			frame.dispose();
		}
	}
}
