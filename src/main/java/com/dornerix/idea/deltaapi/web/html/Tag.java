/*
 * Node of a small HTML tree rendered to a string. A node with a tagName is an element; a node
 * without one is a text node holding raw content. Children are kept in tagStack in insertion
 * order, and attributes are kept in a map. div, span, b, i, u, img and a append a new child and
 * return it, so chaining moves down into that child. text, add, attr, style, cls, id, br and nbsp
 * return this, so chaining stays on the same node.
 */
package com.dornerix.idea.deltaapi.web.html;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class Tag {

    /**
     * It is not auto-closing and has no children, so it renders as "<img src='...'></img>".
     */
    static public class Img extends Tag {
        public Img(String src) {
            super("img", false);
            attr("src", src);
        }
    }
    private String tagName = null;
    private boolean autoClose = false;
    /**
     * content is rendered only for text nodes and for elements that have no children.
     */
    private String content = "";

    protected Stack<Tag> tagStack = new Stack<Tag>();

    /**
     * In a HashMap the order of the attributes in the output is not fixed.
     */
    protected Map<String, String> attributes = new HashMap<String, String>();

    public Tag() {

    }

    public Tag(String text) {
        this.content = text;
    }

    public Tag(String tagName, boolean autoClose) {
        this.tagName = tagName;
        this.autoClose = autoClose;
    }

    /**
     * The text becomes a raw child text node with no escaping, so text("a<b") writes a<b into the
     * output.
     */
    public Tag text(String text) {
        Tag t = new Tag(text);
        tagStack.add(t);
        return this;
    }
    public Tag add(Tag tag) {
        tagStack.add(tag);
        return this;
    }

    public Tag attr(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    public Tag style(String style) {
        attr("style", style);
        return this;
    }


    public Tag cls(String cls) {
        attr("class", cls);
        return this;
    }


    public Tag id(String id) {
        attr("id", id);
        return this;
    }

    public Tag div() {
        Tag div = new Tag("div", false);
        tagStack.add(div);
        return div;
    }

    public Img img(String src) {
        Img img = new Img(src);
        tagStack.add(img);
        return img;
    }

    public Tag span() {
        Tag span = new Tag("span", false);
        tagStack.add(span);
        return span;
    }

    public Tag a(String text, String href) {
        Tag a = new Tag("a", false);
        a.text(text);
        a.attr("href", href);
        tagStack.add(a);
        return a;
    }

    public Tag b() {
        Tag b = new Tag("b", false);
        tagStack.add(b);
        return b;
    }

    public Tag i() {
        Tag i = new Tag("i", false);
        tagStack.add(i);
        return i;
    }

    public Tag u() {
        Tag u = new Tag("u", false);
        tagStack.add(u);
        return u;
    }

    public Tag br() {
        Tag br = new Tag("br", true);
        tagStack.add(br);
        return this;
    }

    /**
     * The same text node is added number times; nbsp(4) renders "&#160;" four times, and zero or a
     * negative count adds nothing.
     */
    public Tag nbsp(int number) {
        Tag nbsp = new Tag("&#160;");
        for(int i = 0; i < number; i++) {
            tagStack.add(nbsp);
        }
        return this;
    }

    public Tag nbsp() {
        return nbsp(1);
    }

    public Tag space() {
        return nbsp();
    }

    public Tag space(int number) {
        return nbsp(number);
    }

    /**
     * Each attribute is written as a leading space followed by key='value', with the value
     * inserted as given.
     */
    public String attributesToString() {
        StringBuilder builder = new StringBuilder();
        for(Map.Entry<String,String> attribute : attributes.entrySet()) {
            builder.append(" " + attribute.getKey() + "='" + attribute.getValue() + "'");
        }
        return builder.toString();
    }

    public String toString() {
        String atts = attributesToString();
        StringBuilder builder = new StringBuilder();
        // text node: children followed by the raw content
        if(tagName == null) {
            for (Tag tag : tagStack) {
                builder.append(tag.toString());
            }
            return builder.toString() + content;
        }
        // An element with children ignores content. A childless element renders as self-closing if
        // autoClose is set, for example "<br/>"; otherwise its content goes between the tags, so
        // an empty div renders as "<div></div>".
        if (!tagStack.isEmpty()) {
            builder.append("<" + tagName + atts + ">");
            for (Tag tag : tagStack) {
                builder.append(tag.toString());
            }
            builder.append("</" + tagName + ">");
            return builder.toString();
        } else {
            if (autoClose) {
                return "<" + tagName + atts + "/>";
            } else {
                return "<" + tagName + atts + ">" + content + "</" + tagName + ">";
            }
        }
    }

}
