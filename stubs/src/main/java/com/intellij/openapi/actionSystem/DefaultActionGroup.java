// Stand-in for the IntelliJ Platform (not the real IDE): a group whose children are added with anchors.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
    private final List<AnAction> sorted = new ArrayList<>();
    // Actions whose anchor is not in the group (yet); they follow the sorted children.
    private final List<Pair<AnAction, Constraints>> parked = new ArrayList<>();

    public final void add(AnAction action) {
        add(action, new Constraints(Anchor.LAST, null));
    }

    /**
     * A duplicate action throws in this stub; IntelliJ instead logs an error and leaves the group
     * unchanged.
     */
    public final synchronized void add(AnAction action, Constraints constraints) {
        if (!(action instanceof Separator) && (sorted.contains(action) || parked.stream().anyMatch(p -> p.first.equals(action)))) {
            throw new IllegalArgumentException("cannot add an action twice: " + action);
        }
        constraints = (Constraints) constraints.clone();
        if (!place(action, constraints)) {
            parked.add(new Pair<>(action, constraints));
            return;
        }
        // The new action may be the anchor some parked actions wait for.
        for (boolean moved = true; moved; ) {
            moved = parked.removeIf(p -> place(p.first, p.second));
        }
    }

    private boolean place(AnAction action, Constraints constraints) {
        switch (constraints.myAnchor) {
            case FIRST:
                sorted.add(0, action);
                return true;
            case LAST:
                sorted.add(action);
                return true;
            default:
                ActionManager manager = ActionManager.getInstance();
                for (int i = 0; i < sorted.size(); i++) {
                    if (constraints.myRelativeToActionId != null
                            && constraints.myRelativeToActionId.equals(manager.getId(sorted.get(i)))) {
                        sorted.add(constraints.myAnchor == Anchor.BEFORE ? i : i + 1, action);
                        return true;
                    }
                }
                return false;
        }
    }

    public final synchronized void remove(AnAction action) {
        if (!sorted.remove(action)) {
            parked.removeIf(p -> p.first.equals(action));
        }
    }

    @Override
    public final synchronized AnAction[] getChildren(AnActionEvent e) {
        List<AnAction> children = new ArrayList<>(sorted);
        parked.forEach(p -> children.add(p.first));
        return children.toArray(new AnAction[0]);
    }
}
