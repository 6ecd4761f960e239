// Plain stand-in for AndEngine's SoundManager (no audio mixing).
package org.andengine.audio.sound;

public class SoundManager {
}
