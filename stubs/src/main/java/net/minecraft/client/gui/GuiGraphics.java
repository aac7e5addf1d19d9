// Stand-in for the game's renderer: each draw call prints one line instead of drawing.
package net.minecraft.client.gui;

public class GuiGraphics {
	private final int width;
	private final int height;

	public GuiGraphics(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int guiWidth() {
		return width;
	}

	public int guiHeight() {
		return height;
	}

	public void fill(int minX, int minY, int maxX, int maxY, int color) {
		System.out.printf("fill %d %d %d %d #%08X%n", minX, minY, maxX, maxY, color);
	}

	public void drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		System.out.printf("text %d %d #%06X %s%n", x, y, color, text);
	}
}
