/*
 * Static helpers that pull the editor, project, file, PSI file and selected text out of an action
 * event, and that replace the editor selection with new text. Most lookups read a DataKeys entry
 * from the event's data context and fall back to null or an empty string when the entry is absent.
 * The selection-replacing helpers run the document edit inside a write action and, within it, a
 * command-processor command carrying the given label. This places the change under the write lock
 * as one named command. The deprecated updateSelectedText performs the bare edit and depends on
 * that wrapping. The abstract class itself only forwards its constructors to AnAction.
 */
package com.dornerix.idea.deltaapi.actions;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.dornerix.idea.deltaapi.string.StringUtils;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

public abstract class EditorAction extends AnAction {
    protected EditorAction() {
    }

    protected EditorAction(@Nullable String text) {
        super(text);
    }

    protected EditorAction(String text, @Nullable String description, @Nullable Icon icon) {
        super(text, description, icon);
    }

    public static Editor extractEditor(AnActionEvent actionEvent) {
        return DataKeys.EDITOR.getData( actionEvent.getDataContext() );
    }

    /**
     * @return Get selected text, or an empty string if there is no editor
     */
    public static String extractSelectedText(AnActionEvent actionEvent) {
        Editor editor = DataKeys.EDITOR.getData( actionEvent.getDataContext() );
        if(editor!=null)
            return editor.getSelectionModel().getSelectedText();
        return "";
    }

    @Deprecated
    public static void updateSelectedText(AnActionEvent actionEvent, String string) {
        Editor editor= DataKeys.EDITOR.getData( actionEvent.getDataContext() );
        if(editor!=null){
            SelectionModel sM = editor.getSelectionModel();
            // Replaces the range from selection start to selection end; document edits need write
            // access, which runUpdateSelectedText supplies by calling this inside a write action
            // and command.
            editor.getDocument().replaceString(sM.getSelectionStart(),sM.getSelectionEnd(),string);
        }
    }

    /**
     * @return Get the project of the action event, or null if there is none
     */
    public static Project extractProject(AnActionEvent actionEvent) {
        DataContext dataContext=actionEvent.getDataContext();
        return DataKeys.PROJECT.getData( dataContext );
    }

    public static Icon extractFileIcon(AnActionEvent actionEvent) {
        VirtualFile file = DataKeys.VIRTUAL_FILE.getData( actionEvent.getDataContext() );
        // Returns the icon of the file's registered file type rather than of the particular file,
        // and null when the context holds no virtual file.
        if(file!=null)
            return file.getFileType().getIcon();
        return null;
    }

    public static String extractFileExtension(AnActionEvent actionEvent) {
        VirtualFile file = DataKeys.VIRTUAL_FILE.getData( actionEvent.getDataContext() );
        // A missing file and a file without an extension, such as one named Makefile, both yield
        // the empty string, so callers never receive null here.
        String extension = file==null?null:file.getExtension();
        return extension==null?"":extension;
    }

    public static VirtualFile extractFile(AnActionEvent actionEvent){
        return DataKeys.VIRTUAL_FILE.getData(actionEvent.getDataContext());
    }

    public static Boolean checkSelection(AnActionEvent actionEvent){
        // With no editor, StringUtils.checkString receives the empty string from
        // extractSelectedText.
        return StringUtils.checkString(extractSelectedText(actionEvent));
    }

    public static Boolean isInterface(AnActionEvent actionEvent){
        // A missing PSI file reaches the PsiFile overload as null and gives false.
        PsiFile psiFile = DataKeys.PSI_FILE.getData(actionEvent.getDataContext());
        return isInterface(psiFile);
    }

    public static Boolean isInterface(Project project,VirtualFile virtualFile){
        // findFile can return null for a file that has no PSI, which the PsiFile overload treats
        // as false.
        PsiFile psiFile= PsiManager.getInstance(project).findFile(virtualFile);
        return isInterface(psiFile);
    }

    public static Boolean isInterface(PsiFile psiFile){
        // Non-Java files and null give false; otherwise any top-level interface makes the whole
        // file count, so a file holding a class and an interface returns true.
        if(psiFile!=null && psiFile instanceof PsiJavaFile){
            PsiClass[] classes=((PsiJavaFile) psiFile).getClasses();
            for(PsiClass aClass:classes){
                if(aClass.isInterface()){
                    return true;
                }
            }
        }
        return false;
    }

    public static FileEditorManager getEditorManager(AnActionEvent actionEvent){
        // Reads the project through AnActionEvent.getProject rather than through the
        // DataKeys.PROJECT lookup that extractProject uses.
        return FileEditorManager.getInstance(actionEvent.getProject());
    }

    public static Presentation setPresentation(AnActionEvent actionEvent,String text, Icon icon){
        return ActionUtils.setPresentationOnAction(actionEvent, text, icon);
    }

    /**
     * run in runWriteAction and command processor
     */
    public static void runUpdateSelectedText(final AnActionEvent actionEvent, final String newText,
                                             String label) {
        // The project is read before the write action starts, while the event itself is captured,
        // so the selection is read from the event only when the command runs.
        final Project project = EditorAction.extractProject(actionEvent);
        ApplicationManager.getApplication().runWriteAction(new Runnable() {
            public void run() {
                // The command gives the edit an undo entry named by label, with
                // ActionGroup.EMPTY_GROUP passed as the group id object.
                CommandProcessor.getInstance().executeCommand(project, new Runnable() {
                    public void run() {
                        EditorAction.updateSelectedText(actionEvent, newText);
                    }
                }, label, ActionGroup.EMPTY_GROUP);
            }
        });
    }

    /**
     * run in runWriteAction and command processor
     */
    public static void runUpdateSelectedText(final Project project,
                                             final Editor editor, final String newText,
                                             String label) {

        // Uses the same wrapping as the event-based overload, but edits the given editor directly,
        // so no action event is needed.
        ApplicationManager.getApplication().runWriteAction(new Runnable() {
            public void run() {
                CommandProcessor.getInstance().executeCommand(project, new Runnable() {
                    public void run() {
                        SelectionModel sM = editor.getSelectionModel();
                        editor.getDocument().replaceString(sM.getSelectionStart(),sM.getSelectionEnd(),newText);
                    }
                }, label, ActionGroup.EMPTY_GROUP);
            }
        });
    }
}
