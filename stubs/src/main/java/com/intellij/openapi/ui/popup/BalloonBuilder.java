// Stand-in for the IntelliJ Platform (not the real IDE): builds a Balloon.
package com.intellij.openapi.ui.popup;

public interface BalloonBuilder {
    BalloonBuilder setFadeoutTime(long fadeoutTime);

    Balloon createBalloon();
}
