// Stand-in for the Egret native player (a game engine, not rebuilt here): it runs no script. It
// holds the interfaces native registers, records what native sends, and lets the host's side
// deliver a script message.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** What native sent to the script, as "id:message". */
    public final List<String> sent = new CopyOnWriteArrayList<>();
    public String gameUrl;
    public boolean running;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public boolean initialize(String gameUrl) {
        this.gameUrl = gameUrl;
        running = gameUrl != null && !gameUrl.isEmpty();
        return running;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String id, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(id, nativeInterface);
    }

    public void callExternalInterface(String id, String message) {
        sent.add(id + ":" + message);
    }

    /** The script's side: a message to native, delivered if native registered its id. */
    public void sendToNative(String id, String message) {
        INativePlayer.INativeInterface nativeInterface = interfaces.get(id);
        if (nativeInterface != null) {
            nativeInterface.callback(message);
        }
    }

    /**
     * Pause and resume do nothing in this stub, while the Egret player suspends and resumes its
     * running game.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void exitGame() {
        running = false;
    }
}
