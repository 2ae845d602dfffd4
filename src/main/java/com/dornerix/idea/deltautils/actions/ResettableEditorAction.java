/*
 * Abstract EditorAction base that adds no members of its own. Its three constructors pass their
 * arguments straight to the matching EditorAction constructors. AddNote and GenericBrowsing extend
 * it.
 */
package com.dornerix.idea.deltautils.actions;

import com.dornerix.idea.deltaapi.actions.EditorAction;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public abstract class ResettableEditorAction extends EditorAction {	
	protected ResettableEditorAction() {
		super();
	}

	protected ResettableEditorAction(@Nullable String text) {
		super(text);
	}

	protected ResettableEditorAction(String text, @Nullable String description, @Nullable Icon icon) {
		super(text, description, icon);
	}
}
