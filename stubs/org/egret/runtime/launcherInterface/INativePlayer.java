/* Stand-in for the Egret runtime: the player's interface to the native side. */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
	/** Receives a message that the game's script sends to a named interface. */
	interface INativeInterface {
		void callback(String message);
	}
}
