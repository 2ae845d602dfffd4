/*
 * Root html element of a fluent HTML builder. head() and body() append child elements in call
 * order and return them for further building. toString renders the tree, pretty-printed with
 * indent 2 by default. Head adds title, inline style and stylesheet link children and returns
 * itself, so those calls chain on the head. Each call to head() or body() appends a new element,
 * so calling one twice yields two such elements.
 */
package com.dornerix.idea.deltaapi.web.html;

import com.dornerix.idea.deltaapi.ui.PopupUtils;
import com.dornerix.idea.deltaapi.xml.XmlUtils;

public class HtmlBuilder extends Tag {

    public HtmlBuilder() {
        super("html", false);
    }

    public Head head() {
        Head head = new Head();
        tagStack.add(head);
        return head;
    }

    public Tag body() {
        Tag body = new Tag("body", false);
        tagStack.add(body);
        return body;
    }

    public String toString() {
        return toString(2);
    }

    /**
     * @param indent indentation for pretty printing, or -1 for the raw html
     */
    public String toString(int indent) {
        // super.toString renders the unformatted tree. Only -1 returns it as is; any other value
        // is passed to XmlUtils.prettyHTMLFormat as the indent.
        String html = super.toString();
        if(indent == -1) {
            return html;
        }
        return XmlUtils.prettyHTMLFormat(html, indent);
    }

    static public class Head extends Tag {

        public Head() {
            super("head", false);
        }

        public Tag title(String title) {
            // text() returns the title element itself, so that element, with its text child, is
            // what gets added to the head.
            add(new Tag("title", false).text(title));
            return this;
        }

        /**
         * Overrides Tag.style, so on a Head this adds a style element rather than setting a style
         * attribute.
         */
        public Tag style(String style) {
            Tag tagStyle = new Tag("style", false);
            tagStyle.attr("type", "text/css");
            add(tagStyle.text(style));
            return this;
        }

        public Tag link(String href) {
            // autoClose is true, so the childless link renders as a self-closing "<link .../>"
            // tag.
            Tag tagLink = new Tag("link", true);
            tagLink.attr("href", href);
            tagLink.attr("rel", "stylesheet");
            tagLink.attr("type", "text/css");
            add(tagLink);
            return this;
        }
    }

    static public void main(String args[]) {
        // The double-brace anonymous subclass lets the builder methods be called directly inside
        // its initializer.
        HtmlBuilder htmlBuilder = new HtmlBuilder() {{
            Head head = head();
            head.title("ciao");
            head.style("body{font-size:24px} .test{font-style:italic; text-decoration:underline}");
            head.link("http://www.sample-host.example/web/style/style.css");
            Tag body = body();
            Tag tag = body.div();
            Tag tag1 = tag.div();
            tag1.u().b().text("Example");
            tag1.br();
            Tag span = tag.span();
            span.nbsp(4).b().text("name:");
            span.text(" Sample Person").br().br();
            span.id("123");
            span.style("font-style:italic;");
            tag.div().nbsp(4).img("http://www.sample-host.example/web/style/sample_img.jpg");
            tag.a("Img", "http://www.sample-host.example/web/style/sample_img.jpg").cls("test");
        }};

        // The raw form goes to the dialog, while the pretty-printed form from toString() is
        // printed.
        String html = htmlBuilder.toString(-1);

        System.out.println(htmlBuilder.toString());

        PopupUtils.showInfoDialog("Html", html);
    }
}
