// Stand-in for the game engine's Event: work queued with AppContext.pushEvent.
package com.xis.android;

public interface Event {
    void process();
}
