package com.dornerix.idea.deltautils.utils;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;

/**
 * Reformats JavaScript with Rhino: the code is compiled with source generation on and printed back
 * by the decompiler. Code that does not parse throws an EvaluatorException.
 */
public class JsFormatter {

    public static String beautify(String code) {
        Context context = Context.enter();
        try {
            context.setGeneratingSource(true);
            // -1 runs the script in interpreted mode; only the compiled script's source is needed,
            // never generated classes.
            context.setOptimizationLevel(-1);
            Script script = context.compileString(code, "selection", 1, null);
            // Initial indent 0; nested blocks get the decompiler's own 4-space gap.
            return context.decompileScript(script, 0).trim();
        } finally {
            // exit pairs with enter on this thread, even when compileString throws.
            Context.exit();
        }
    }
}
