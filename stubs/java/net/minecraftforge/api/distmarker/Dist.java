// Stand-in for Forge's Dist: which side the game runs.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
