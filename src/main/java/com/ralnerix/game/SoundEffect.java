/*
 * Keeps one realized, prefetched WAV player per integer id in a table: loadSound fills it, play
 * restarts one player, and stop and VolumeLevel act on every loaded player. An id whose load
 * failed has no entry, so playing it does nothing.
 */
package com.ralnerix.game;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The game's sounds, one player for each id. A machine without sound goes on silent.
 */
public class SoundEffect {
    private Hashtable players = new Hashtable();

    public void loadSound(String path, int id) {
        try {
            Player player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/x-wav");
            player.realize();
            // Realizing and prefetching at load time moves the setup work out of the first play.
            player.prefetch();
            // A later load with the same id replaces the earlier player in the table.
            players.put(new Integer(id), player);
        } catch (Exception e) {
            System.out.println("no sound: " + e);
        }
    }

    /* Plays the sound from its start */
    public void play(int id) {
        Player player = (Player) players.get(new Integer(id));
        if (player != null) {
            try {
                // Stopping and rewinding first makes a sound that is still playing start over,
                // since start on a started player has no effect.
                player.stop();
                player.setMediaTime(0);
                player.start();
            } catch (Exception e) {
            }
        }
    }

    public void stop() {
        for (Enumeration e = players.elements(); e.hasMoreElements();) {
            try {
                ((Player) e.nextElement()).stop();
            } catch (Exception ex) {
            }
        }
    }

    public void VolumeLevel(int level) {
        for (Enumeration e = players.elements(); e.hasMoreElements();) {
            // A player without a volume control gives null and is skipped; setLevel uses
            // VolumeControl's 0 to 100 scale.
            VolumeControl control = (VolumeControl) ((Player) e.nextElement()).getControl("VolumeControl");
            if (control != null) {
                control.setLevel(level);
            }
        }
    }
}
