// Plain stand-in for AndEngine's MusicManager (no audio mixing).
package org.andengine.audio.music;

public class MusicManager {
}
