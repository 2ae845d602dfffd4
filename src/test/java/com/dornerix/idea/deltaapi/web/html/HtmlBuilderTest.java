/*
 * Builds a small page through the chained HtmlBuilder and Tag calls and checks both renderings:
 * toString(-1) gives one line with single-quoted attributes, while toString() and toString(n)
 * indent nested tags.
 */
package com.dornerix.idea.deltaapi.web.html;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HtmlBuilderTest {

    @Test
    void htmlIsIndentedOrRaw() {
        HtmlBuilder html = new HtmlBuilder();
        html.head().title("T");
        Tag body = html.body();
        body.div().cls("c").b().text("name:");
        body.a("Img", "i.jpg").br();

        assertEquals("<html><head><title>T</title></head><body><div class='c'><b>name:</b></div>"
                + "<a href='i.jpg'>Img<br/></a></body></html>", html.toString(-1));
        String n = System.lineSeparator();
        // The default indent is two spaces per level and attributes take double quotes; a short
        // element such as <b>name:</b> stays on one line, while text next to a child tag gets a
        // line of its own.
        assertEquals(String.join(n, "<html>", "  <head>", "    <title>T</title>", "  </head>", "  <body>",
                "    <div class=\"c\">", "      <b>name:</b>", "    </div>", "    <a href=\"i.jpg\">", "      Img", "      <br/>",
                "    </a>", "  </body>", "</html>"), html.toString());
        // With 4 the indent is four spaces per level, so title at depth 2 gets eight.
        assertTrue(html.toString(4).contains(n + "        <title>T</title>" + n));
    }
}
