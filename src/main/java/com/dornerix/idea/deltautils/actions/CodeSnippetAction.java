package com.dornerix.idea.deltautils.actions;

import com.intellij.codeInsight.template.impl.TemplateGroup;
import com.intellij.codeInsight.template.impl.TemplateImpl;
import com.intellij.codeInsight.template.impl.TemplateSettings;
import com.dornerix.idea.deltaapi.actions.EditorAction;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

/**
 * Base for snippet actions. All snippets live in one live-template group, found by its name.
 */
public abstract class CodeSnippetAction extends EditorAction {
	protected String SNIPPET_GROUP_NAME = "Delta Utils Snippet";
	protected String SNIPPET_PREFIX = "Snippet_";
	
	protected CodeSnippetAction(@Nullable String text, @Nullable String description, @Nullable Icon icon) {
		super(text, description, icon);
	}
	
	/**
	 * Returns the first group whose name equals SNIPPET_GROUP_NAME exactly, or null when no such
	 * group exists yet.
	 */
	protected TemplateGroup getSnippetGroup() {
		TemplateSettings templateSettings = TemplateSettings.getInstance(); 
		List<TemplateGroup> templateGroups = templateSettings.getTemplateGroups();
		for (TemplateGroup templateGroup : templateGroups) {
			if (templateGroup.getName().equals(SNIPPET_GROUP_NAME))
				return templateGroup;	
		}		
		return null;
	}
	
	/**
	 * The name is the prefix plus the element count plus one, counting on past names already in
	 * the group. With 4 snippets this gives "Snippet_5". With no group or no element list it gives
	 * "Snippet_1".
	 */
	protected String createNewSnippetName() {
		TemplateGroup templateGroup = getSnippetGroup();
		if (templateGroup != null) {
			List<TemplateImpl> list = templateGroup.getElements();
			if (list != null) {
				int size = list.size();
				Set<String> keys = new HashSet<String>();
				for (TemplateImpl template : list) keys.add(template.getKey());
				while (keys.contains(SNIPPET_PREFIX+(size+1))) size++;
				return SNIPPET_PREFIX+(size+1);
			}
		}		
		return SNIPPET_PREFIX+"1";
	}
}
