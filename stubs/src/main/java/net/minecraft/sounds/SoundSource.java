// Stand-in for the sound categories.
package net.minecraft.sounds;

public enum SoundSource {
	HOSTILE, PLAYERS
}
