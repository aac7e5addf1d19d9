// Stand-in for the game's font: the stand-in renderer prints text and needs no glyphs.
package net.minecraft.client.gui;

public class Font {
}
