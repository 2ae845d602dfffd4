// Stand-in for the IntelliJ Platform (not the real IDE): an anchor relative to another action id.
package com.intellij.openapi.actionSystem;

public class Constraints implements Cloneable {
    public Anchor myAnchor;
    public String myRelativeToActionId;

    public Constraints(Anchor anchor, String relativeToActionId) {
        myAnchor = anchor;
        myRelativeToActionId = relativeToActionId;
    }

    @Override
    public Object clone() {
        return new Constraints(myAnchor, myRelativeToActionId);
    }
}
